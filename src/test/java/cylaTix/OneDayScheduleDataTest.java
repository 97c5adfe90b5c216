/*
 * Builds four schedules on 2026-12-17 with the sd helper and checks what
 * OneDayScheduleData.createOneDayScheduleData derives from them: the day's start and end, and its
 * rest time as hours, minutes and whole hours.
 */
package cylaTix;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

import commonData.YyyyMmDdHolder;
import scheduleData.DateInfo;
import scheduleData.ScheduleData;

/**
 * 1日の開始・終了・休憩：重なりは一度だけ数え、未確定の予定は入れない
 */
public class OneDayScheduleDataTest {

	private ScheduleData sd(String s, String e, boolean unFixed) {
		ScheduleData sd = new ScheduleData();
		// Times are given as "HHMM": the first two characters become the hour and the rest the
		// minute, so "0930" becomes "09","30".
		sd.setS_date(new DateInfo("2026", "12", "17", s.substring(0, 2), s.substring(2)));
		sd.setE_date(new DateInfo("2026", "12", "17", e.substring(0, 2), e.substring(2)));
		sd.setUnFixed(unFixed);
		return sd;
	}

	@Test
	public void startEndAndRestOfOneDay() {
		ArrayList<ScheduleData> list = new ArrayList<ScheduleData>();
		list.add(sd("1300", "1730", false));
		list.add(sd("0900", "1100", false));
		list.add(sd("1000", "1200", false));
		list.add(sd("0700", "2000", true));
		OneDayScheduleData odsd = new OneDayScheduleData(new YyyyMmDdHolder("2026", "12", "17"));
		odsd.createOneDayScheduleData(list);
		// The fixed spans 09:00-11:00 and 10:00-12:00 overlap into 09:00-12:00, and with
		// 13:00-17:30 the day runs 09:00-17:30, because the unfixed 07:00-20:00 would otherwise
		// widen both ends.
		assertEquals("0900-1730", odsd.getStartHH() + odsd.getStartMM() + "-" + odsd.getEndHH() + odsd.getEndMM());
		// The only gap is 12:00-13:00, which gives 1 hour and 0 minutes, or 1 whole hour.
		assertEquals("1:0 1", odsd.getRestTimeHH() + ":" + odsd.getRestTimeMM() + " " + odsd.getRestTimeByHour());
		// All four inputs stay in the list, the unfixed one included, although it does not shape
		// the times.
		assertEquals(4, odsd.getSdList().size());
	}
}
