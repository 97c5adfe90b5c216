/*
 * A button that shows its label and, on each action event, reports that same label to the listener
 * given at construction.
 */
package belveVo;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * ＠Muoボタン
 *
 */


public class MuoCtlJButton extends JButton implements ActionListener
{
	static final long			serialVersionUID = 0L;
	private MuoCtlJButtonListener	mcbl; // この部品が配置されているクラス（呼び元）
	private String				buttonName;      // ボタン表示文字列
	public MuoCtlJButton(String buttonName, MuoCtlJButtonListener mcbl) // 呼び元とボタン文字列
	{
		this.buttonName = buttonName;
		this.mcbl       = mcbl; // 保管
		setFont(new Font("ＭＳゴシック", Font.PLAIN, 12));
		setText(buttonName);
		// Registering itself sends each click through actionPerformed to mcbl.
		addActionListener(this); // 自分が受ける
	}
	@Override
	public void actionPerformed(ActionEvent e)
	{
		buttonClicked();
	}
	private void buttonClicked()
	{
		mcbl.muoJButtonClicked(buttonName);
	}
}
