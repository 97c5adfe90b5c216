/*
 * Tests DeliveryData.createDeliveryData against the sample schedules SampleData writes under a
 * temporary folder, reading user01's CylaTix. Each case selects schedules either by project unit
 * name or by PRJ code over a date range, then checks the OneDeliveryData rows: which days appear
 * and in what order, and each row's start, end, work and rest times and its comment. jsd is taken
 * from data.aujsd in setUp, and a schedule added to data.aujsd later in a test is expected to show
 * up through it.
 */
package deliveryData;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cylaTix.CylaTix;
import lorneZa.ProjectItem;
import reportTest.SampleData;
import scheduleData.DateInfo;
import scheduleData.ScheduleData;

public class DeliveryDataTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private SampleData data;
	private CylaTix jsd;

	@Before
	public void setUp() throws Exception {
		data = new SampleData(tmp.getRoot());
		jsd = data.aujsd.getCylaTix(data.user01);
	}

	/**
	 * start and end are {yyyy, mm, dd} arrays for SampleData.day, and the three flags go through
	 * in order. Callers pass either a unit name with an empty code or a code with an empty unit
	 * name.
	 */
	private ArrayList<OneDeliveryData> create(String code, String unit, String[] start, String[] end,
			boolean unitFlag, boolean phaseFlag, boolean workFlag) {
		ProjectItem item = new ProjectItem();
		item.setCode(code);
		DeliveryData dd = new DeliveryData();
		dd.createDeliveryData(jsd, unit, item, SampleData.day(start[0], start[1], start[2]),
				SampleData.day(end[0], end[1], end[2]), unitFlag, phaseFlag, workFlag);
		return dd.getOneDeliveryDataList();
	}

	/**
	 * Joins each row's day with spaces, so the row order shows in the string, for example "31 05"
	 * for December 31 and then January 5.
	 */
	private static String days(ArrayList<OneDeliveryData> list) {
		StringBuilder sb = new StringBuilder();
		for (OneDeliveryData odd : list) {
			sb.append(odd.getDd()).append(' ');
		}
		return sb.toString().trim();
	}

	/** 案件で集計: 1日1行、開始・終了・作業時間・休憩・備考 */
	@Test
	public void oneRowADayOfTheProjectUnit() {
		ArrayList<OneDeliveryData> list = create("", "在庫管理システム",
				new String[] {"2026", "11", "21"}, new String[] {"2026", "12", "20"}, true, true, true);

		// Seven days between 2026-11-21 and 2026-12-20 carry schedules of this unit, one row each.
		assertEquals("01 03 08 10 15 17 18", days(list));
		OneDeliveryData first = list.get(0);
		// 09:00-18:00 with 1h0 of rest gives the 8h0 work time checked next.
		assertEquals("09:00-18:00", first.getStartHH() + ":" + first.getStartMM() + "-" + first.getEndHH() + ":" + first.getEndMM());
		assertEquals("8h0", first.getWorkTimeHH() + "h" + first.getWorkTimeMM());
		assertEquals("1h0", first.getRestTimeHH() + "h" + first.getRestTimeMM());
		assertEquals("基本設計 打合せ、画面設計 作成", first.getComment());
	}

	/** PRJコードで集計、月末をまたぐ期間、未確定は除く、備考なし */
	@Test
	public void projectCodeOverAMonthEnd() {
		ScheduleData sd = new ScheduleData();
		sd.setS_date(new DateInfo("2026", "12", "31", "10", "00"));
		sd.setE_date(new DateInfo("2026", "12", "31", "12", "00"));
		sd.setTitle("年末作業");
		sd.setPrj_code("12X3456789");
		sd.setProjectUnitName("在庫管理システム");
		sd.setPhaseName("DB設計");
		data.aujsd.addScheduleData(data.user01, sd);

		// Selecting by code alone with all flags false yields rows that have no comment, and the
		// range runs into January 2027.
		ArrayList<OneDeliveryData> list = create("12X3456789", "", new String[] {"2026", "11", "25"},
				new String[] {"2027", "01", "06"}, false, false, false);

		// The schedule added above for 2026-12-31 appears as day 31, between the 22nd and January
		// 5th.
		assertEquals("01 03 08 10 15 17 22 31 05", days(list));
		// Index 6 is the seventh day in the expected list, the 22nd.
		OneDeliveryData dec22 = list.get(6);
		// 13:00-17:00 の未確定の設計レビューは入らない
		assertEquals("10:00", dec22.getEndHH() + ":" + dec22.getEndMM());
		assertEquals("", dec22.getComment());
	}

	@Test
	public void reversedOrEmptyRangeGivesNoRow() {
		// An end date before the start date yields no rows.
		assertEquals(0, create("", "在庫管理システム", new String[] {"2026", "12", "20"},
				new String[] {"2026", "12", "01"}, true, true, true).size());
		// A well-ordered range with no schedules of the unit also yields no rows.
		assertEquals(0, create("", "在庫管理システム", new String[] {"2026", "12", "05"},
				new String[] {"2026", "12", "07"}, true, true, true).size());
	}
}
