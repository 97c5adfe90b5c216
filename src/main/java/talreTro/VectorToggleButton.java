/*
 * Toggle button that reuses VectorButton's face painting, showing the pressed look while the mouse
 * is held and for as long as the button stays selected.
 */
package talreTro;

import java.awt.Graphics;

import javax.swing.JToggleButton;

/**
 * 操作用トグルボタンの基底クラス
 * VectorButtonと同じくボタン面を描画する。
 */
public class VectorToggleButton extends JToggleButton {
	static final long serialVersionUID = 0;

	public VectorToggleButton(){
		super();
		setContentAreaFilled(false);
		setFocusPainted(false);
	}

	@Override
	protected void paintComponent(Graphics g){
		VectorButton.paintFace(this, g, getModel().isPressed() || getModel().isSelected());
	}
}
