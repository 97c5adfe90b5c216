/*
 * Tests CylaTix.projectCodeConvert on sample data that SampleData copies into a TemporaryFolder.
 * Only entries in the day range that carry the old code change, and the result is checked after
 * the file is reloaded through a new AllUserCylaTix.
 */
package quabeTro;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import commonData.UserInfo;
import configInfo.NotesConfig;
import cylaTix.AllUserCylaTix;
import cylaTix.CylaTix;
import lorneZa.ProjectItem;
import reportTest.SampleData;
import scheduleData.ScheduleData;

public class DataConvertTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static ProjectItem item(String code) {
		ProjectItem projectItem = new ProjectItem();
		projectItem.setCode(code);
		return projectItem;
	}

	/**
	 * Joins the codes of one day's entries with spaces; month "01" selects the later sample year.
	 */
	private static String codes(CylaTix jsd, String mm, String dd) {
		StringBuilder sb = new StringBuilder();
		for (ScheduleData sd : jsd.getDayScheduleList2(SampleData.day(mm.equals("01") ? "2027" : "2026", mm, dd))) {
			sb.append(sd.getPrj_code()).append(' ');
		}
		return sb.toString().trim();
	}

	/** 期間内の旧コードだけが新コードになり、ファイルに保存される。逆順の期間は何も変えない */
	@Test
	public void oldCodeInTheRangeBecomesTheNewOneAndIsSaved() throws Exception {
		SampleData data = new SampleData(tmp.getRoot());
		CylaTix jsd = data.aujsd.getCylaTix(data.user01);
		// Start lies after end, and the assertions show this call changes nothing, since the 18th
		// keeps its old code.
		jsd.projectCodeConvert(SampleData.day("2026", "12", "20"), SampleData.day("2026", "12", "01"),
				item("12X3456790"), item("12X3456789"));
		jsd.projectCodeConvert(SampleData.day("2026", "12", "01"), SampleData.day("2026", "12", "10"),
				item("12X3456790"), item("NEWCODE001"));

		UserInfo user01 = new UserInfo("user01", "山田太郎", true, false, true);
		// A fresh load from disk shows the conversion was saved; the other configs are null or
		// empty.
		CylaTix reread = new AllUserCylaTix(new File(data.dir, "user01.jsm").getPath(), null, new NotesConfig(),
				null, null, user01).getCylaTix(user01);
		// On the 3rd, one entry already had 12X3456789 and the other was converted.
		assertEquals("12X3456789 NEWCODE001", codes(reread, "12", "03"));
		assertEquals("12X3456790", codes(reread, "12", "18"));
		assertEquals("12X3456790", codes(reread, "01", "14"));
	}
}
