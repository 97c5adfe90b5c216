/*
 * Labelled action button that hands each click to one AddGaroonJButtonListener. The button
 * registers itself as its own ActionListener, so actionPerformed runs buttonClicked, which calls
 * addGaroonJButtonClicked.
 */
package talreTro;

import commonData.CommonStatic;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Garoon登録用ボタン
 *
 */
public class AddGaroonJButton extends VectorButton implements ActionListener{
	static final long serialVersionUID = 0;
	private AddGaroonJButtonListener agjbl;

	/**
	 * AddGaroonJButtonを作成する。
	 * 
	 * @param agjbl ボタンがクリックされたことを通知するリスナ
	 */
	public AddGaroonJButton(AddGaroonJButtonListener agjbl){
		super();
		setText("Garoonへ登録");
		setFont(new Font("MSゴシック", Font.PLAIN, 12));
		setForeground(CommonStatic.garoonButtonColor);

		// Stored as given with no null check, so a null listener shows up only as a
		// NullPointerException on the first click.
		this.agjbl = agjbl;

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

		agjbl.addGaroonJButtonClicked();
	}
}
