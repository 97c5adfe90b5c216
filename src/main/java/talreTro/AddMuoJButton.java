/*
 * Labelled action button that passes each click to one AddMuoJButtonListener. It registers itself
 * as its own ActionListener, so actionPerformed runs buttonClicked, which calls
 * addMuoJButtonClicked.
 */
package talreTro;

import commonData.CommonStatic;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * muo登録用ボタン
 *
 */
public class AddMuoJButton extends VectorButton implements ActionListener{
	static final long serialVersionUID = 0;
	private AddMuoJButtonListener amjbl;

	/**
	 * AddMuoJButtonを作成する。
	 * 
	 * @param amjbl ボタンがクリックされたことを通知するリスナ
	 */
	public AddMuoJButton(AddMuoJButtonListener amjbl){
		super();
		setText("@Muoへ登録");
		setFont(new Font("MSゴシック", Font.PLAIN, 12));
		setForeground(CommonStatic.atmuoButtonColor);

		this.amjbl = amjbl;

		// Registration comes last, so the listener field is already set before any click can be
		// delivered.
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

		amjbl.addMuoJButtonClicked();
	}
}
