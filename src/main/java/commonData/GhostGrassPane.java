/*
 * A transparent glass-pane panel that paints a half-transparent drag image at a stored point.
 * Callers set the image and the point, then repaint. A null image paints nothing, so setting null
 * clears the ghost.
 */
package commonData;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * DnD中のスケジュールの画像（ゴースト）を描画するグラスペイン
 */
public class GhostGrassPane extends JPanel {
	static final long serialVersionUID = 0L;

	private BufferedImage image;				// ドラッグ中の画像
	private Point point = new Point(0, 0);		// 画像の左上座標（ルートペイン座標系）

	public GhostGrassPane(){
		super();
		// Non-opaque so the components underneath stay visible around the image.
		setOpaque(false);
	}

	/**
	 * 描画する画像を設定する。nullで消去。
	 */
	public void setImage(BufferedImage image){
		this.image = image;
	}

	/**
	 * 画像の描画位置を設定する。
	 */
	public void setPoint(Point point){
		this.point = point;
	}

	@Override
	public void paintComponent(Graphics g){
		if(image == null){
			return;
		}
		Graphics2D g2 = (Graphics2D)g.create();
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		g2.drawImage(image, point.x, point.y, null);
		g2.dispose();
	}
}
