/*
 * Labelled action button that passes each click to one SyncGaroonJButtonListener. It listens to
 * itself, so actionPerformed runs buttonClicked, which calls syncGaroonJButtonClicked.
 */
package talreTro;

import commonData.CommonStatic;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ガルーン同期用ボタン
 *
 */
public class SyncGaroonJButton extends VectorButton implements ActionListener{
	static final long serialVersionUID = 0;
	private SyncGaroonJButtonListener sgjbl;

	/**
	 * SyncGaroonJButtonを作成する。
	 * 
	 * @param sgjbl ボタンがクリックされたことを通知するリスナ
	 */
	public SyncGaroonJButton(SyncGaroonJButtonListener sgjbl){
		super();
		setText("Garoonと同期");
		setFont(new Font("MSゴシック", Font.PLAIN, 12));
		// Shares CommonStatic.garoonButtonColor with the other Garoon buttons and the Google
		// Calendar and ITHDscheduler sync buttons.
		setForeground(CommonStatic.garoonButtonColor);

		// Kept as given, so a null listener throws only when clicked.
		this.sgjbl = sgjbl;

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

		sgjbl.syncGaroonJButtonClicked();
	}
}
