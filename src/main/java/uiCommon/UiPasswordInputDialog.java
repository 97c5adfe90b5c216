/*
 * Modal dialog with a password field and one button. Clicking the button sends the typed password
 * to the InputPasswordNoticeListener and hides the dialog.
 */
package uiCommon;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * JPasswordField用ダイアログ
 *
 */
public class UiPasswordInputDialog extends JDialog implements UiJButtonListener{
	static final long serialVersionUID = 1;
	private InputPasswordNoticeListener ipnl;
	private JPanel panel;
	private JPasswordField passwordField;
	private UiJButton button;

	/**
	 * UiPasswordInputDialogを作成する。
	 * 
	 * @param frame 親フレーム
	 * @param ipnl パスワード通知先
	 */
	public UiPasswordInputDialog(Frame frame, InputPasswordNoticeListener ipnl){
		super(frame, true);
		// Must be set before initPane: setVisible(true) on this modal dialog blocks until the
		// dialog is hidden, and a click during that wait calls ipnl.
		this.ipnl = ipnl;

		initPane();
	}

	/*
	 * ペインの初期化用
	 */
	private void initPane(){

		panel = new JPanel();
		passwordField = new JPasswordField();
		panel.add(passwordField);

		button = new UiJButton("入力", this);
		panel.add(button);
		getContentPane().add(panel);
		pack();

		// The constructor does not return until the dialog is hidden. Closing the window without
		// clicking the button never notifies the listener.
		setVisible(true);
	}

	/*
	 * @see uiCommon.UiJButtonListener#uiJButtonClicked(java.lang.String)
	 */
	@Override
	public void uiJButtonClicked(String ButtonName){

		// The char array from getPassword is turned into a String before it is handed over.
		ipnl.inputPasswordNotice(new String(passwordField.getPassword()));
		setVisible(false);
	}
}
