/*
 * Labelled action button that passes each click to one DeleteGaroonJButtonListener. It listens to
 * itself, so actionPerformed runs buttonClicked, which calls deleteGaroonJButtonClicked.
 */
package talreTro;

import commonData.CommonStatic;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Garoon削除用ボタン
 *
 */
public class DeleteGaroonJButton extends VectorButton implements ActionListener{
	static final long serialVersionUID = 0;
	private DeleteGaroonJButtonListener dgjbl;

	/**
	 * DeleteGaroonJButtonを作成する。
	 * 
	 * @param dgjbl ボタンがクリックされたことを通知するリスナ
	 */
	public DeleteGaroonJButton(DeleteGaroonJButtonListener dgjbl){
		super();
		setText("Garoonから削除");
		setFont(new Font("MSゴシック", Font.PLAIN, 12));
		// Uses CommonStatic.garoonButtonColor, like the other Garoon buttons and the Google
		// Calendar and ITHDscheduler sync buttons.
		setForeground(CommonStatic.garoonButtonColor);

		// Kept without a null check, so a null listener shows up only on a click.
		this.dgjbl = dgjbl;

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

		dgjbl.deleteGaroonJButtonClicked();
	}
}
