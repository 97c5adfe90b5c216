/*
 * Runs LorleTix on SampleData's schedules for December 2026 for two users and checks the rows from
 * createLorleTixList: each user's worked hours and overtime, and each PRJ code's hours with its
 * man-month ratio. A second test feeds raw numeric strings to ManHourOneData and checks that its
 * getters round them to the shown width, one decimal for hours and two for man-months.
 */
package lorleTix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import commonData.UserInfo;
import commonData.YyyyMmHolder;
import configInfo.LorleTixConfig;
import cylaTix.HolidayInfo;
import reportTest.SampleData;
import scheduleData.DateInfo;

public class LorleTixTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** 2026年12月の工数: 利用者ごとの稼動時間・時間外、PRJコードごとの時間と人月 */
	@Test
	public void manHoursAndOvertimeOfTheMonth() throws Exception {
		SampleData data = new SampleData(tmp.getRoot());
		HolidayInfo holidayInfo = new HolidayInfo();
		holidayInfo.readHolidayInfo(data.dir.getPath() + File.separator);
		LorleTixConfig config = new LorleTixConfig();
		config.setOut_of_work_project_code("9999999106");
		// The standard day of 7.75 hours times 20 working days gives the 155.0 checked below.
		config.setStandard_work_time_of_day("7.75");
		YyyyMmHolder month = new YyyyMmHolder();
		month.setYyyy("2026");
		month.setMm("12");

		LorleTix lorleTix = new LorleTix(month, holidayInfo, config, data.projectUnitList);
		// Both users are passed, and their rows all come back in one list, in which user01's work
		// and overtime rows come first.
		lorleTix.calcLorleTix(data.aujsd, new ArrayList<UserInfo>(Arrays.asList(data.user01, data.user02)),
				new DateInfo("2027", "01", "01", "00", "00"));
		ArrayList<ManHourOneData> rows = lorleTix.createLorleTixList();

		// 稼動日 20日（土日 8日、12/29-31 休日）
		assertEquals(155.0, lorleTix.getStandardWorkTime(), 0.0);
		assertEquals("user01 稼動時間 57.0", line(rows.get(0)) + " " + rows.get(0).getWorkTimeResult());
		// Overtime is worked minus standard: 57.0 - 155.0 = -98.0.
		assertEquals("user01 時間外 -98.0", line(rows.get(1)) + " " + rows.get(1).getWorkTimeResult());
		// 人月は 時間外用コードを除いた稼動時間 48h に対する割合
		assertEquals("6.5 0.14", find(rows, "user01", "12X3456790 在庫管理システム保守"));
		assertEquals("41.5 0.86", find(rows, "user01", "12X3456789 在庫管理システム開発"));
		// Hours booked to the code set by setOut_of_work_project_code show "-" instead of a
		// man-month ratio.
		assertEquals("11.0 -", find(rows, "user02", "9999999106 工数集計対象外"));
	}

	private static String line(ManHourOneData row) {
		return row.getUserId() + " " + row.getItem();
	}

	/**
	 * Returns the first row that matches both user and item, and fails with an AssertionError
	 * naming the pair when there is none, so a missing row is reported clearly.
	 */
	private static String find(ArrayList<ManHourOneData> rows, String userId, String item) {
		for (ManHourOneData row : rows) {
			if (row.getUserId().equals(userId) && row.getItem().equals(item)) {
				return row.getWorkTimeResult() + " " + row.getManHourResult();
			}
		}
		throw new AssertionError(userId + " " + item);
	}

	/** 表示桁数に収まるよう四捨五入する（文字列の切り捨てではない） */
	@Test
	public void shownValuesAreRoundedToTheColumnWidth() {
		// Worked values: 123.456 becomes 123.5, -98.25 becomes -98.3 (the half rounds away from
		// zero), 0.1999 becomes 0.20, and exponent notation 5.0E-4 is parsed and becomes 0.00.
		ManHourOneData row = new ManHourOneData("user01", "item", "123.456", "-98.25", "0.1999", "5.0E-4");
		assertEquals("123.5", row.getWorkTimeResult());
		assertEquals("-98.3", row.getWorkTimePlan());
		assertEquals("0.20", row.getManHourResult());
		assertEquals("0.00", row.getManHourPlan());
		assertEquals("0.20", row.getManHourTotal());
	}
}
