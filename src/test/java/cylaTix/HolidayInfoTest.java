/*
 * Tests HolidayInfo. It writes a holiday file into a JUnit temporary folder, loads it with
 * readHolidayInfo and asks isHoliday about dates given as year, month and day strings. Listed
 * dates and Saturdays and Sundays must count as holidays, whether or not the month and day have
 * leading zeros, and with no file only weekends do.
 */
package cylaTix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 休日の判定：祝日ファイルの日付（数値で比較）、土曜日・日曜日、ファイルがない場合
 */
public class HolidayInfoTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void listedDaysAndWeekendsAreHolidays() throws Exception {
		// The file is in Windows-31J and holds a comment line, a blank line, and both padded and
		// unpadded dates with a tab before the name, so 2027/5/3 must still match "05","03".
		Files.write(new File(tmp.getRoot(), "holiday.txt").toPath(),
				"# 注釈\n\n2027/5/3\t憲法記念日\n2027/01/11\t成人の日\n".getBytes("Windows-31J"));
		HolidayInfo hi = new HolidayInfo();
		hi.readHolidayInfo(tmp.getRoot().getPath() + File.separator);
		assertTrue(hi.isHoliday("2027", "05", "03"));
		assertTrue(hi.isHoliday("2027", "1", "11"));
		assertTrue(hi.isHoliday("2027", "01", "9"));	// 土曜日
		assertTrue(hi.isHoliday("2027", "01", "10"));	// 日曜日
		assertFalse(hi.isHoliday("2027", "01", "12"));
	}

	@Test
	public void withoutFileOnlyWeekends() {
		HolidayInfo hi = new HolidayInfo();
		hi.readHolidayInfo(tmp.getRoot().getPath() + File.separator);
		// A null path after a folder with no holiday file must not throw, and weekend detection
		// must keep working.
		hi.readHolidayInfo(null);
		assertTrue(hi.isHoliday("2026", "12", "19"));
		assertFalse(hi.isHoliday("2026", "12", "18"));
	}
}
