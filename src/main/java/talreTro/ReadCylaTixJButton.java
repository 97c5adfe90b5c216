/*
 * Labelled action button that forwards each click to one ReadCylaTixJButtonListener. It registers
 * itself as its own ActionListener, so actionPerformed runs buttonClicked, which calls
 * readCylaTixJButtonClicked.
 */
package talreTro;

import commonData.CommonStatic;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 再読込用ボタン
 *
 */
public class ReadCylaTixJButton extends VectorButton implements ActionListener{
	static final long serialVersionUID = 0;
	private ReadCylaTixJButtonListener rjsdjbl;

	/**
	 * ReadCylaTixJButtonを作成する。
	 * 
	 * @param rjsdjbl ボタンがクリックされたことを通知するリスナ
	 */
	public ReadCylaTixJButton(ReadCylaTixJButtonListener rjsdjbl){
		super();
		setText("再読込");
		setFont(new Font("MSゴシック", Font.PLAIN, 12));
		// Uses CommonStatic.otherButtonColor, the same colour as the online/offline toggle in its
		// ON-LINE state.
		setForeground(CommonStatic.otherButtonColor);

		// There is no null check, so a null listener fails only on click.
		this.rjsdjbl = rjsdjbl;

		addActionListener(this);
	}

	/*
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e){

		buttonClicked();
	}

	/*
	 * ボタンクリック時の参照先
	 */
	private void buttonClicked(){

		rjsdjbl.readCylaTixJButtonClicked();
	}
}
