/*
 * Labelled action button that forwards each click to one SyncIthdSchedulerJButtonListener. It
 * registers itself as its own ActionListener, so actionPerformed runs buttonClicked, which calls
 * syncIthdSchedulerJButtonClicked.
 */
package talreTro;

import commonData.CommonStatic;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ITHDscheduler同期用ボタン
 *
 */
public class SyncIthdSchedulerJButton extends VectorButton implements ActionListener{
	static final long serialVersionUID = 0;
	private SyncIthdSchedulerJButtonListener sisjbl;

	/**
	 * SyncIthdSchedulerJButtonを作成する。
	 * 
	 * @param sisjbl ボタンがクリックされたことを通知するリスナ
	 */
	public SyncIthdSchedulerJButton(SyncIthdSchedulerJButtonListener sisjbl){
		super();
		setText("ITHDschedulerと同期");
		setFont(new Font("MSゴシック", Font.PLAIN, 12));
		// Uses CommonStatic.garoonButtonColor, the same colour as the Garoon and Google Calendar
		// buttons.
		setForeground(CommonStatic.garoonButtonColor);

		// Stored without a null check, so a null listener fails only on the first click.
		this.sisjbl = sisjbl;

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

		sisjbl.syncIthdSchedulerJButtonClicked();
	}
}
