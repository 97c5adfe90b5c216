/*
 * Swing button that paints its own face instead of using the look-and-feel: the constructor turns
 * off content-area fill and focus painting, and paintComponent hands all drawing to the static
 * paintFace, which VectorToggleButton calls too. paintFace chooses face and text colors from how
 * bright the foreground is, then draws a rounded gradient face, a gray outline and the centered
 * label.
 */
package talreTro;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.JButton;

/**
 * 操作ボタンの基底クラス
 * 前景色（ボタン種の色）でボタン面を描画する。
 */
public class VectorButton extends JButton {
	static final long serialVersionUID = 0;

	public VectorButton(){
		super();
		setContentAreaFilled(false);
		setFocusPainted(false);
	}

	@Override
	protected void paintComponent(Graphics g){
		paintFace(this, g, getModel().isPressed());
	}

	/**
	 * ボタン面と文字を描画する。
	 * 淡い色はボタン面の色、濃い色は文字色として使う。
	 */
	static void paintFace(AbstractButton b, Graphics g, boolean pressed){
		// Drawing happens on a copy of the Graphics, so the rendering hints and paint set here do
		// not reach the caller; the copy is disposed at the end.
		Graphics2D g2 = (Graphics2D)g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		Color color = b.getForeground();
		// The foreground counts as pale when its three channels sum above 480. For example,
		// (200,200,200) sums to 600 and becomes the face color with black text, while (0,0,255)
		// sums to 255 and becomes the text color on a light gray face.
		boolean pale = (color.getRed() + color.getGreen() + color.getBlue()) > 3 * 160;
		Color face = pale ? color : new Color(240, 240, 240);
		Color text = pale ? Color.BLACK : color;
		int w = b.getWidth();
		int h = b.getHeight();
		// Pressing swaps the gradient ends, so the white end moves from the top to the bottom.
		Color top = pressed ? face : Color.WHITE;
		Color bottom = pressed ? Color.WHITE : face;
		g2.setPaint(new GradientPaint(0, 0, top, 0, h, bottom));
		// The 1-pixel offset and the w-3, h-3 size keep the rounded outline inside the component
		// bounds.
		g2.fillRoundRect(1, 1, w - 3, h - 3, 8, 8);
		g2.setColor(b.isEnabled() ? Color.GRAY : Color.LIGHT_GRAY);
		g2.drawRoundRect(1, 1, w - 3, h - 3, 8, 8);
		g2.setFont(b.getFont());
		FontMetrics fm = g2.getFontMetrics();
		String s = b.getText();
		g2.setColor(b.isEnabled() ? text : Color.GRAY);
		// The x value centers the text horizontally; the y value centers a line box of font height
		// and adds the ascent to reach the baseline.
		g2.drawString(s, (w - fm.stringWidth(s)) / 2, (h - fm.getHeight()) / 2 + fm.getAscent());
		g2.dispose();
	}
}
