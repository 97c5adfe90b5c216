/*
 * The month panel's column header. On top of the TestPanel base it places two clickable arrows
 * that report -1 and 1 to the arrow listener, and a clickable version label that notifies the
 * version listener. It also paints an hour scale. The hour range and the scale given to the base
 * come from the config.
 */
package quadaVik;

import configInfo.MonthPanelConfig;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * 月表示パネルの列ヘッダ
 * 年月、前月／翌月の矢印、時刻目盛、バージョン情報表示エリアを持つ。
 */
public class MonthScheduleHeader extends TestPanel {

	static final long serialVersionUID = 0L;

	/**
	 * 時刻の倍率・表示開始／終了時刻は月表示パネルと同じく設定から取る。
	 */
	public MonthScheduleHeader(MonthPanelConfig monthPanelConfig, String yyyy, String mm, int startHH, int endHH, double xBase, int dayHeader1, int dayHeader2,
			final ArrowPanelListener apl, final VersionInfoPanelListener vipl) {
		super(yyyy, mm, monthPanelConfig.getStartHHint(), monthPanelConfig.getEndHHint(), monthPanelConfig.getHolizontai_ratio_double(), dayHeader1, dayHeader2, apl);

		/*
		 * 前月／翌月の矢印
		 */
		this.add(createClickLabel("◀", 175, 5, 20, 15, new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// The listener reads any value other than 1 as the previous month; -1 is passed
				// here.
				apl.notifyClicked(-1);
			}
		}));
		this.add(createClickLabel("▶", 305, 5, 20, 15, new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				apl.notifyClicked(1);
			}
		}));

		/*
		 * バージョン情報エリア
		 */
		JLabel versionLabel = createClickLabel("mScheduler", 3, 3, dayHeader1 + dayHeader2 - 4, 15, new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				vipl.notifyVersionInfoClicked();
			}
		});
		// Replaces the 14-point font set by createClickLabel, so the version text is smaller than
		// the arrows.
		versionLabel.setFont(new Font("Dialog", Font.PLAIN, 10));
		versionLabel.setToolTipText("Version");
		this.add(versionLabel);
	}

	private JLabel createClickLabel(String text, int x, int y, int width, int height, MouseAdapter ma) {
		JLabel label = new JLabel(text);
		label.setFont(new Font("Dialog", Font.PLAIN, 14));
		label.setBounds(x, y, width, height);
		label.setCursor(new Cursor(Cursor.HAND_CURSOR));
		label.addMouseListener(ma);
		return label;
	}

	/**
	 * 時刻目盛の描画（MonthSchedulePanel3.drawXLineと同じ位置）
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setFont(new Font("Times New Roman", Font.PLAIN, 11));
		for (int hh = startHH; hh <= endHH; hh++) {
			// Hours are xBase × 60 pixels apart, after the two day-header columns. Example: with
			// xBase 0.5 and headers of 30 and 40, hour startHH + 2 lands at 0.5 × 120 + 70 = 130.
			int x = (int) (xBase * (hh - startHH) * 60 + (dayHeader1 + dayHeader2));
			g.setColor(Color.LIGHT_GRAY);
			g.drawLine(x, 27, x, 35);
			g.setColor(Color.BLACK);
			g.drawString(Integer.toString(hh), x + 2, 32);
		}
	}
}
