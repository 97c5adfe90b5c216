/*
 * Labelled action button whose clicks go through actionPerformed and buttonClicked to
 * syncGoogleCalendarJButtonClicked on one SyncGoogleCalendarJButtonListener.
 */
package talreTro;

import commonData.CommonStatic;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * グーグルカレンダー同期用ボタン
 *
 */
public class SyncGoogleCalendarJButton extends VectorButton implements ActionListener{
	static final long serialVersionUID = 0;
	private SyncGoogleCalendarJButtonListener sgcjbl;

	/**
	 * SyncGoogleCalendarJButtonを作成する。
	 * 
	 * @param sgcjbl ボタンがクリックされたことを通知するリスナ
	 */
	public SyncGoogleCalendarJButton(SyncGoogleCalendarJButtonListener sgcjbl){
		super();
		setText("GoogleCalendarと同期");
		setFont(new Font("MSゴシック", Font.PLAIN, 12));
		// This button is not a Garoon button, yet it uses CommonStatic.garoonButtonColor, so it
		// shows in the same colour as the Garoon buttons.
		setForeground(CommonStatic.garoonButtonColor);

		// There is no null check, so a null listener shows up only as a NullPointerException on
		// click.
		this.sgcjbl = sgcjbl;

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

		sgcjbl.syncGoogleCalendarJButtonClicked();
	}
}
