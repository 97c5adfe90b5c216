/*
 * Exercises the month panel over a temporary copy of the sample user01 schedule file. Each test
 * builds a fresh panel through panel(), and the listener records add and drag-move callbacks as
 * text in notified, in call order. The drop test sets ggpPoint before calling
 * calcDropedScheduleData. It then plants a drop result through reflection before requestRemove,
 * since requestRemove acts on what a drop left in the panel.
 */
package quadaVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;
import configInfo.MonthPanelConfig;
import configInfo.NotesConfig;
import cylaTix.AllUserCylaTix;
import cylaTix.HolidayInfo;
import scheduleData.ScheduleData;

/**
 * 月表示パネル：月ごとの日数の行、ドロップ位置からの移動・コピー・時刻変更
 */
public class MonthSchedulePanel3ImpTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final UserInfo me = new UserInfo("user01", "山田太郎", true, false, true);
	private AllUserCylaTix aujsd;
	private final List<String> notified = new ArrayList<String>();

	private final MonthSchedulePanel3Listener listener = new MonthSchedulePanel3Listener() {
		public void notifyScheduleSelectOn(ScheduleData sd, UserInfo userInfo) {}
		public void notifyScheduleSelectOff() {}
		public void notifyRightClicked() {}
		public void notifyAddSchedule(ScheduleData sd, UserInfo userInfo) {
			notified.add("add " + text(sd));
		}
		public void notifyDndMoveSchedule(ScheduleData sd, UserInfo userInfo) {
			notified.add("remove " + text(sd));
		}
		public void notifyCreateSchedule(ScheduleData sd, ArrayList<UserInfo> toUserInfoList) {}
		public void notifyDaySchduleClicked(int dd, int monthX, int monthY) {}
		public Point getLocationOfmsp3() {
			return new Point();
		}
		public void notifyLeftClicked() {}
	};

	@Before
	public void setUp() throws Exception {
		File jsm = tmp.newFile("user01.jsm");
		// newFile has already created the target, so without REPLACE_EXISTING Files.copy would
		// throw FileAlreadyExistsException; changes a test makes stay out of sample/data.
		Files.copy(new File("sample/data/user01.jsm").toPath(), jsm.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		aujsd = new AllUserCylaTix(jsm.getPath(), null, new NotesConfig(), null, null, me);
	}

	private MonthSchedulePanel3Imp panel(String yyyy, String mm) {
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();
		users.add(me);
		return new MonthSchedulePanel3Imp(new MonthPanelConfig(), 0.5, 20., 48, 20, 8, 22, yyyy, mm, me, users, aujsd, new HolidayInfo(), listener);
	}

	// 実行日が29～31日のとき、日を固定しないと短い月が翌月に繰り上がる
	@Test
	public void eachMonthGetsItsOwnNumberOfDayRows() {
		assertEquals(28, panel("2027", "02").monthDays);
		assertEquals(29, panel("2028", "02").monthDays);
		assertEquals(30, panel("2026", "11").monthDays);
		assertEquals(31, panel("2026", "12").monthDays);
	}

	@Test
	public void dropMovesCopiesAndRetimesKeepingTheRest() throws Exception {
		MonthSchedulePanel3Imp p = panel("2026", "12");
		ScheduleData dbDesign = null;
		for (ScheduleData sd : aujsd.getCylaTix(me).getDayScheduleList2(new YyyyMmDdHolder("2026", "12", "03"))) {
			if (sd.getTitle().equals("DB設計")) {
				dbDesign = sd;
			}
		}
		// ラベルの(4,3)をつかんで 12/10 14:00 の位置（日付欄 48+20、0.5px/分、1日 20px）へ
		p.ggpPoint = new Point(4, 3);
		// x = 68 + 180 + 4, and 180 px at 0.5 px per minute is 360 minutes, giving 14:00; y = 180
		// + 3, and nine 20 px rows below 12/01 is 12/10. The +4 and +3 match the grab point, and
		// the 150-minute 09:30-12:00 schedule keeps its length and ends at 16:30.
		ScheduleData moved = p.calcDropedScheduleData(68 + 6 * 30 + 4, 9 * 20 + 3, dbDesign, "MOVE_OR_COPY");
		assertEquals("2026/12/10 14:00-16:30", text(moved));
		assertEquals(10, moved.getProgressRatio());
		// 30 px is 60 minutes and moves only the start to 09:00; the next assertion still sees the
		// 09:30 start, so dbDesign itself is not changed by these calls.
		assertEquals("2026/12/03 09:00-12:00", text(p.calcDropedScheduleData(68 + 30, 2 * 20 + 5, dbDesign, "S_TIME_UPDATE")));
		assertEquals("2026/12/03 09:30-13:00", text(p.calcDropedScheduleData(68 + 5 * 30, 2 * 20 + 5, dbDesign, "E_TIME_UPDATE")));

		// ドロップ後：移動は移動先の追加のあとに移動元の削除、コピーは追加だけ
		dropped(p, moved);
		// false moves: the add of the dropped schedule is notified before the removal of the
		// original, which still shows its 12/03 times.
		p.requestRemove(p.getSjl3(dbDesign, me), false);
		assertEquals("[add 2026/12/10 14:00-16:30, remove 2026/12/03 09:30-12:00]", notified.toString());
		notified.clear();
		dropped(p, moved);
		p.requestRemove(p.getSjl3(dbDesign, me), true);
		assertEquals("[add 2026/12/10 14:00-16:30]", notified.toString());
		// A copy leaves the original label in the panel.
		assertTrue(p.getSjl3(dbDesign, me) != null);
	}

	// drop() が記録するのと同じ値を置く
	private void dropped(MonthSchedulePanel3Imp p, ScheduleData sd) throws Exception {
		Field data = MonthSchedulePanel3Imp.class.getDeclaredField("dropedScheduleData");
		Field user = MonthSchedulePanel3Imp.class.getDeclaredField("dropedUserInfo");
		data.setAccessible(true);
		user.setAccessible(true);
		data.set(p, sd);
		user.set(p, me);
	}

	/**
	 * Prints the start date with both times; the end date is left out, so a schedule ending on
	 * another day prints like a same-day one.
	 */
	private static String text(ScheduleData sd) {
		return sd.getS_date().getYyyy() + "/" + sd.getS_date().getMm() + "/" + sd.getS_date().getDd() + " "
				+ sd.getS_date().getHH() + ":" + sd.getS_date().getMM() + "-" + sd.getE_date().getHH() + ":" + sd.getE_date().getMM();
	}
}
