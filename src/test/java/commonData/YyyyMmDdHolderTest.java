/*
 * Moves YyyyMmDdHolder forward 65 days with inclementDd and records each first day of a month and
 * each day 28 or later. The expected string therefore shows a year change, a 31-day month end and
 * a 28-day February rolling into the next month.
 */
package commonData;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * 日付を1日ずつ進めると、月の長さが変わっても正しく月をまたぐ
 */
public class YyyyMmDdHolderTest {

	@Test
	public void inclementDdFollowsEachMonthsLength() {
		YyyyMmDdHolder ymd = new YyyyMmDdHolder("2026", "12", "30");
		StringBuilder walked = new StringBuilder();
		for (int i = 0; i < 65; i++) {
			ymd.inclementDd();
			// A text comparison works here because days are two zero-padded digits, so "28" to
			// "31" sort the same way as numbers.
			if (ymd.getDd().equals("01") || ymd.getDd().compareTo("28") >= 0) {
				walked.append(ymd.getYyyyMmDdKey()).append(' ');
			}
		}
		assertEquals("20261231 20270101 20270128 20270129 20270130 20270131 20270201 20270228 20270301 ",
				walked.toString());
	}
}
