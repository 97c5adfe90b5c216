/*
 * JButton that labels itself with the name it is given and sends that same name to its
 * UiJButtonListener on every click. This lets one listener serve several buttons and tell them
 * apart by name.
 */
package uiCommon;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * JButton
 *
 */
public class UiJButton extends JButton implements ActionListener{
	static final long serialVersionUID = 0;
	private UiJButtonListener dsbl;
	private String buttonName;

	/**
	 * UiJButtonを作成する。
	 * 
	 * @param buttonName ボタン名
	 * @param dsbl ボタンクリックの通知先
	 */
	public UiJButton(String buttonName, UiJButtonListener dsbl){
		super();

		// The name is both the visible text and the identifier sent to the listener, so two
		// buttons with the same name cannot be told apart.
		this.buttonName = buttonName;
		this.dsbl = dsbl;

		setFont(new Font("ＭＳゴシック", Font.PLAIN, 12));
		setText(buttonName);

		addActionListener(this);
	}

	/*
	 * JButtonをクリック
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e){

		dsbl.uiJButtonClicked(buttonName);
	}
}
