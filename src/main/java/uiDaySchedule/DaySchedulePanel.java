/*
 * Draws one day as a grid with one row per user and time along the x axis, and places a
 * ScheduleJLabel4 for each of that day's schedules. The constructor copies the user list, fixes
 * the preferred size and loads each user's day list from AllUserCylaTix. Labels are kept by user
 * id in allUserSjl4, which addSchedule, delSchedule, selectOn, selectOff and checkOverlap all use.
 * Left and right clicks on labels are passed on to the MonthSchedulePanel3Listener; the other
 * listener events do nothing.
 */
package uiDaySchedule;

import commonData.CommonStatic;
import commonData.GhostGrassPane;
import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import cylaTix.AllUserCylaTix;
import cylaTix.HolidayInfo;
import cylaTix.CylaTix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JLayeredPane;
import javax.swing.border.LineBorder;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import lorbeVo.ScheduleJLabel3;
import lorbeVo.ScheduleJLabel3Listener;
import lorbeVo.ScheduleJLabel4;

import quadaVik.MonthSchedulePanel3Listener;

/**
 * 一日のスケジュールをユーザごとに一行で表示するパネル
 * X軸（時刻）は月表示パネルと同じ。
 */
public class DaySchedulePanel extends JLayeredPane implements ScheduleJLabel3Listener {
	static final long serialVersionUID = 0L;

	private double xBase;
	private double yBase;
	private int dayHeader1;
	private int dayHeader2;
	private int startHH;
	private int endHH;
	private YyyyMmDdHolder targetDay;						// 表示日
	private UserInfo currentUserInfo;
	private ArrayList<UserInfo> userInfoList;				// 表示ユーザ（行の並び）
	private AllUserCylaTix aujsd;
	private HolidayInfo holidayInfo;
	private MonthSchedulePanel3Listener msp3l;
	/**
	 * Labels by user id, in insertion order; checkOverlap compares them in pairs and getSjl4
	 * returns the first match.
	 */
	private HashMap<String, ArrayList<ScheduleJLabel4>> allUserSjl4 = new HashMap<String, ArrayList<ScheduleJLabel4>>();

	public DaySchedulePanel(double xBase, double yBase, int dayHeader1, int dayHeader2, int startHH, int endHH,
			String yyyy, String mm, String dd,
			UserInfo currentUserInfo, ArrayList<UserInfo> userInfoList,
			AllUserCylaTix aujsd, HolidayInfo holidayInfo,
			MonthSchedulePanel3Listener msp3l) {
		this.xBase = xBase;
		this.yBase = yBase;
		this.dayHeader1 = dayHeader1;
		this.dayHeader2 = dayHeader2;
		this.startHH = startHH;
		this.endHH = endHH;
		this.targetDay = new YyyyMmDdHolder(yyyy, mm, dd);
		this.currentUserInfo = currentUserInfo;
		// 行の並びを固定するため、開いた時点のユーザリストを保持する
		this.userInfoList = new ArrayList<UserInfo>(userInfoList);
		this.aujsd = aujsd;
		this.holidayInfo = holidayInfo;
		this.msp3l = msp3l;

		setLayout(null);
		setOpaque(true);
		setBackground(new Color(250, 250, 255));
		setBorder(new LineBorder(CommonStatic.borderColor));
		// Width is both header columns plus xBase pixels per minute over the hour range. For
		// example, headers of 80 and 20, xBase 0.5 and hours 8 to 20 give 100 + 0.5*12*60 = 460
		// pixels. Height is yBase per row.
		setPreferredSize(new Dimension(
				(int)(dayHeader1 + dayHeader2 + xBase * (endHH - startHH) * 60),
				(int)(yBase * this.userInfoList.size())));

		// 各ユーザの当日のスケジュールを追加する
		for (UserInfo userInfo : this.userInfoList) {
			CylaTix jsd = aujsd.getCylaTix(userInfo);
			// A user with no data in aujsd keeps an empty row.
			if (jsd == null) {
				continue;
			}
			Iterator<ScheduleData> i = jsd.getDayScheduleList2(targetDay).iterator();
			while (i.hasNext()) {
				// Passing false defers the overlap check, so it runs once per user after the whole
				// day is loaded instead of once per label.
				addSchedule(i.next(), userInfo, false);
			}
			checkOverlap(userInfo);
		}
	}

	/**
	 * スケジュールを追加する。表示日・表示ユーザ以外のものは無視する。
	 * @param initMode 真の場合、その日の重なりを再チェックする
	 */
	public void addSchedule(ScheduleData sd, UserInfo userInfo, boolean initMode) {
		int userNo = getUserNo(userInfo);
		// A user missing from the copied list, or a schedule that starts on another day, is
		// dropped. Only the start date is tested, so a schedule that ends on a later day still
		// shows.
		if (userNo < 0 || !isTargetDay(sd.getS_date())) {
			return;
		}
		ScheduleJLabel4 sjl4 = new ScheduleJLabel4(this, sd, userInfo,
				xBase, yBase, dayHeader1, dayHeader2, startHH, endHH, userNo, currentUserInfo);
		if (!allUserSjl4.containsKey(userInfo.getUserId())) {
			allUserSjl4.put(userInfo.getUserId(), new ArrayList<ScheduleJLabel4>());
		}
		allUserSjl4.get(userInfo.getUserId()).add(sjl4);
		add(sjl4);
		// A new label is raised to the front, so the latest label is on top where labels overlap.
		moveToFront(sjl4);
		if (initMode) {
			checkOverlap(userInfo);
		}
		repaint();
	}

	/**
	 * スケジュールを削除する（一致する最初のひとつ）。
	 */
	public void delSchedule(ScheduleData sd, UserInfo userInfo) {
		// Only the given user's labels are searched, and the first whose ScheduleData.compare
		// matches is removed.
		ScheduleJLabel4 sjl4 = getSjl4(sd, userInfo);
		if (sjl4 != null) {
			allUserSjl4.get(userInfo.getUserId()).remove(sjl4);
			remove(sjl4);
			// Removing a label can end another label's overlap, so the whole list for that user is
			// checked again.
			checkOverlap(userInfo);
			revalidate();
			repaint();
		}
	}

	/**
	 * スケジュールラベルを選択状態にして最前面にする。
	 */
	public void selectOn(ScheduleData sd, UserInfo userInfo) {
		ScheduleJLabel4 sjl4 = getSjl4(sd, userInfo);
		if (sjl4 != null) {
			sjl4.selectOn();
			moveToFront(sjl4);
		}
	}

	public void selectOff(ScheduleData sd, UserInfo userInfo) {
		ScheduleJLabel4 sjl4 = getSjl4(sd, userInfo);
		if (sjl4 != null) {
			sjl4.selectOff();
			// A deselected label goes to the back, beneath the unselected ones.
			moveToBack(sjl4);
		}
	}

	private ScheduleJLabel4 getSjl4(ScheduleData sd, UserInfo userInfo) {
		if (sd == null || userInfo == null || !allUserSjl4.containsKey(userInfo.getUserId())) {
			return null;
		}
		for (ScheduleJLabel4 sjl4 : allUserSjl4.get(userInfo.getUserId())) {
			if (sjl4.getScheduleData().compare(sd)) {
				return sjl4;
			}
		}
		return null;
	}

	// ユーザの行番号（表示対象でなければ-1）
	private int getUserNo(UserInfo userInfo) {
		for (int i = 0; i < userInfoList.size(); i++) {
			// The row index is the position in the list copied at construction, so users added to
			// the caller's list later have no row.
			if (userInfoList.get(i).compareUserId(userInfo)) {
				return i;
			}
		}
		return -1;
	}

	private boolean isTargetDay(DateInfo di) {
		return di.getYyyy().equals(targetDay.getYyyy())
				&& di.getMm().equals(targetDay.getMm())
				&& di.getDd().equals(targetDay.getDd());
	}

	// 当日の重なりチェック（MonthSchedulePanel3.checkOverlapInDayと同じ判定）
	private void checkOverlap(UserInfo userInfo) {
		if (!allUserSjl4.containsKey(userInfo.getUserId())) {
			return;
		}
		ArrayList<ScheduleJLabel4> sjl4List = allUserSjl4.get(userInfo.getUserId());
		// All marks are cleared first, so a label whose overlapping partner is gone loses its
		// mark. Then each pair i<j is compared once and both members are marked, which is
		// quadratic in the user's label count.
		for (ScheduleJLabel4 sjl4 : sjl4List) {
			sjl4.setOverlapMode(false);
		}
		for (int index = 0; index < sjl4List.size(); index++) {
			for (int target = index + 1; target < sjl4List.size(); target++) {
				if (sjl4List.get(index).getScheduleData().checkOverlap(sjl4List.get(target).getScheduleData())) {
					sjl4List.get(index).setOverlapMode(true);
					sjl4List.get(target).setOverlapMode(true);
				}
			}
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// These match the preferred-size formulas, so the fills below cover exactly the grid.
		int width = (int)(dayHeader1 + dayHeader2 + xBase * (endHH - startHH) * 60);
		int height = (int)(yBase * userInfoList.size());
		// 休日・本日
		if (holidayInfo.isHoliday(targetDay.getYyyy(), targetDay.getMm(), targetDay.getDd())) {
			g.setColor(CommonStatic.colorOfHoliday);
			g.fillRect(0, 0, width, height);
		}
		if (isTargetDay(new DateInfo())) {
			g.setColor(CommonStatic.colorOfToday);
			g.fillRect(dayHeader1, 0, width - dayHeader1, height);
		}
		// 昼休み
		g.setColor(CommonStatic.colorOfLunchTime);
		// The lunch band starts 60*xBase pixels per hour after startHH and is one hour wide. With
		// startHH 8 and xBase 0.5 it starts 120 pixels after the headers and is 30 pixels wide.
		g.fillRect((int)(dayHeader1 + dayHeader2 + 60 * xBase * (12 - startHH)), 0, (int)(60 * xBase), height);
		// 時刻の縦線
		g.setColor(Color.LIGHT_GRAY);
		g.drawLine(dayHeader1, 0, dayHeader1, height);
		// hh runs up to endHH inclusive, so there is one line more than there are hours and the
		// last line closes the right edge.
		for (int hh = startHH; hh <= endHH; hh++) {
			int x = (int)(xBase * (hh - startHH) * 60 + dayHeader1 + dayHeader2);
			g.drawLine(x, 0, x, height);
		}
		// ユーザごとの横線と名前
		g.setFont(new Font("Dialog", Font.PLAIN, 11));
		for (int i = 0; i < userInfoList.size(); i++) {
			g.setColor(new Color(0, 0, 30));
			// Row i's bottom line sits at yBase*(i+1), and the user's name is drawn with its
			// baseline 5 pixels above it.
			g.drawLine(0, (int)(yBase * (i + 1)), width, (int)(yBase * (i + 1)));
			g.setColor(CommonStatic.weekDay);
			g.drawString(userInfoList.get(i).getUserName(), 3, (int)(yBase * (i + 1) - 5));
		}
	}

	/*
	 * ScheduleJLabel3Listener
	 */
	@Override
	public void notifyLeftSelected(ScheduleJLabel3 sjl3) {
		// Only the selection is passed on; this method does not change the label itself.
		msp3l.notifyScheduleSelectOn(sjl3.getScheduleData(), sjl3.getUserInfo());
	}

	@Override
	public void notifyRightSelected(ScheduleJLabel3 sjl3, int x, int y) {
		msp3l.notifyRightClicked();
	}

	@Override
	public void notifyMiddleDoubleClicked(ScheduleJLabel3 sjl3) {
	}

	// 一日表示のラベルはドラッグしない
	@Override
	public void requestRemove(ScheduleJLabel3 sjl3, boolean copyOrMove) {
	}

	@Override
	public void notifyDndStart(String updateMode, GhostGrassPane glassPane, Point tabPt) {
	}
}
