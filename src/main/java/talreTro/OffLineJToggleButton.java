/*
 * Toggle button that flips between an online and an offline look on each click and then reports
 * the new mode to one OffLineJToggleButtonListener. The boolean offLineMode holds the mode, and
 * getOffLineMode reads it. The key listener passed in is attached to the button itself.
 */
package talreTro;

import commonData.CommonStatic;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

/**
 * オンライン/オフライン用ボタン
 *
 */
public class OffLineJToggleButton extends VectorToggleButton implements ActionListener{
	static final long serialVersionUID = 0;
	private OffLineJToggleButtonListener oljtbl;

	/**
	 * OffLineJToggleButtonを作成する。
	 * 
	 * @param oljtbl ボタンがクリックされたことを通知するリスナ
	 * @param keyListener キーボードイベント処理リスナ
	 */
	public OffLineJToggleButton(OffLineJToggleButtonListener oljtbl, KeyListener keyListener){
		super();
		setText("ON-LINE");
		setFont(new Font("MSゴシック", Font.PLAIN, 12));
		setForeground(CommonStatic.otherButtonColor);
		// The field initializer has already set false by this point, because initializers run
		// after super() and before the constructor body.
		offLineMode = false;

		this.oljtbl = oljtbl;

		addKeyListener(keyListener);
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

		// The look is changed before the listener is called. For example, the first click shows
		// OFF-LINE in bold with Color(180, 0, 20), and the listener then receives true.
		if(offLineMode){
			setText("ON-LINE");
			setFont(new Font("MSゴシック", Font.PLAIN, 12));
			setForeground(CommonStatic.otherButtonColor);
			offLineMode = false;
		}else{
			setText("OFF-LINE");
			setFont(new Font("MSゴシック", Font.BOLD, 12));
			setForeground(new Color(180, 0, 20));
			offLineMode = true;
		}

		// The value passed is the mode after the flip, not the mode before it.
		oljtbl.offLineJToggleButtonClicked(offLineMode);
	}

	/**
	 * オフラインモードの状態を取得する。
	 * 
	 * @return オフラインモードの場合、真
	 */
	public boolean getOffLineMode(){
		return offLineMode;
	}

	private boolean offLineMode = false;
}
