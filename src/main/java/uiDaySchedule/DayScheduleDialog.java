package uiDaySchedule;

import commonData.UserInfo;

import cylaTix.AllUserCylaTix;
import cylaTix.HolidayInfo;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

import quadaVik.MonthSchedulePanel3Listener;

/**
 * 一日の全表示ユーザのスケジュールを表示するダイアログ
 */
public class DayScheduleDialog extends JDialog {
	static final long serialVersionUID = 0L;

	private DaySchedulePanel dsp;

	/**
	 * コンストラクタ
	 * @param owner 親フレーム
	 * @param title タイトル
	 * @param x 表示位置（スクリーン座標）
	 * @param y 表示位置（スクリーン座標）
	 * @param yyyy 年
	 * @param mm 月
	 * @param dd 日
	 * @param msp3l 選択・右クリック等の通知先
	 */
	public DayScheduleDialog(Frame owner, String title, int x, int y,
			double xBase, double yBase, int dayHeader1, int dayHeader2, int startHH, int endHH,
			String yyyy, String mm, String dd,
			UserInfo currentUserInfo, ArrayList<UserInfo> userInfoList,
			AllUserCylaTix aujsd, HolidayInfo holidayInfo,
			MonthSchedulePanel3Listener msp3l) {
		super(owner, title + " " + yyyy + "/" + mm + "/" + dd);

		dsp = new DaySchedulePanel(xBase, yBase, dayHeader1, dayHeader2, startHH, endHH,
				yyyy, mm, dd, currentUserInfo, userInfoList, aujsd, holidayInfo, msp3l);
		add(new JScrollPane(dsp));

		pack();
		setLocation(x, y);
		setVisible(true);
	}

	/**
	 * 一日のスケジュールパネルを返す。
	 */
	public DaySchedulePanel getDaySchedulePanel() {
		return dsp;
	}

	/**
	 * ダイアログを閉じる。
	 */
	public void reqestRemoveNotify() {
		removeNotify();
	}
}
