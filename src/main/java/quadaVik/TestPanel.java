/*
 * Builds a header strip with a null layout, a white background and a black border, showing the
 * year and month as a title label. Its preferred height is 35 and its width comes from
 * calcPreferrdWidth.
 */
package quadaVik;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class TestPanel extends JPanel {
	
	static final long serialVersionUID = 0L;

	protected int startHH;
	protected int endHH;
	protected double xBase;
	protected int dayHeader1;
	protected int dayHeader2;
	
	private	class HeaderTitle extends JLabel {
		static final long serialVersionUID = 0L;

		HeaderTitle(String title, int width, int height) {
			super();
			setFont(new Font("MSゴシック", Font.PLAIN , 16));
			setText(title);
			// The layout is null, so the label's position is fixed by these bounds.
			setBounds(200, 5, 100, 15);				
			if (width - 2 < 20) {
				width = 22;
			}
			setOpaque(false);
		}
	}
	
	public TestPanel(String yyyy, String mm, int startHH, int endHH, double xBase, int dayHeader1, int dayHeader2, ArrowPanelListener apl) {
		super();
		/*
		 * フィールドの準備
		 */
		this.setLayout(null);
		this.startHH = startHH;
		this.endHH = endHH;
		this.xBase = xBase;
		this.dayHeader1 = dayHeader1;
		this.dayHeader2 = dayHeader2;
		
		/*
		 * 他レイアウトのテスト
		 */
		this.setBackground(new Color(255, 255, 255));
		this.setBorder(new LineBorder(Color.BLACK));
		this.add(new HeaderTitle(yyyy + "年" + mm + "月", 60, 10));
		this.setPreferredSize(new Dimension(calcPreferrdWidth(), 35));
	}
	
	/**
	 * Width counts one xBase per minute: dayHeader1 40, dayHeader2 30, xBase 0.5, hours 8 to 18
	 * give 40 + 30 + 300 = 370.
	 */
	protected int calcPreferrdWidth() {
		/*
		 * 表示単位は分であるので１時間＝６０分
		 */
		return dayHeader1
				+ dayHeader2
				+ (int) (xBase * (endHH - startHH) * 60);
	}
}
