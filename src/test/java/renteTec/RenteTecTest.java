/*
 * Checks the work-result CSV that RenteTec writes for two users over a date range. csv() builds
 * the report from a SampleData, writes it to a new temporary file, requires a return of 0 and
 * reads the lines back with the platform charset. One test uses the sample schedules. The other
 * supplies its own three-level WBS through the second SampleData constructor and adds one
 * schedule.
 */
package renteTec;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import commonData.UserInfo;
import reportTest.SampleData;
import scheduleData.DateInfo;
import scheduleData.ScheduleData;

public class RenteTecTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private List<String> csv(SampleData data, String[] start, String[] end) throws Exception {
		RenteTec renteTec = new RenteTec(data.aujsd, new ArrayList<UserInfo>(Arrays.asList(data.user01, data.user02)),
				data.projectUnitList, data.phaseInfoListMap,
				SampleData.day(start[0], start[1], start[2]), SampleData.day(end[0], end[1], end[2]));
		File file = tmp.newFile();
		assertEquals(0, renteTec.writeCsvFile(file));
		return Files.readAllLines(file.toPath(), Charset.defaultCharset());
	}

	/** 期間内の2人分のスケジュールが1件1行で書かれる。逆順・空の期間は見出しだけ */
	@Test
	public void workResultCsvOfTheRange() throws Exception {
		SampleData data = new SampleData(tmp.newFolder());
		List<String> lines = csv(data, new String[] {"2026", "12", "01"}, new String[] {"2026", "12", "10"});

		// One header line, then 8 rows for user01 and 5 for user02, so index 9 is the first user02
		// row.
		assertEquals(1 + 8 + 5, lines.size());
		assertEquals("user,yyyy,mm,dd,HH,MM,project_unit_name,project_code,project_name,title,upper_phase,"
				+ "phase,work,workTime,progressRatio,comment", lines.get(0));
		assertEquals("user01,2026,12,01,09,00,在庫管理システム,12X3456789,在庫管理システム開発,定例会議,2.基本設計,"
				+ "2.基本設計,打合せ,1.0,100.0,\"週次の進捗確認\"", lines.get(1));
		assertEquals("user02", lines.get(9).split(",")[0]);

		assertEquals(1, csv(data, new String[] {"2026", "12", "10"}, new String[] {"2026", "12", "01"}).size());
		assertEquals(1, csv(data, new String[] {"2026", "12", "05"}, new String[] {"2026", "12", "06"}).size());
	}

	/** upper_phase は WBS 2階層目の親工程 */
	@Test
	public void upperPhaseIsTheSecondLevelAncestor() throws Exception {
		File conf = tmp.newFolder();
		File phaseFile = new File(conf, "phase.xml");
		// The three levels are linked by parent_id: 1, then 1.1, then 1.1.1.
		write(phaseFile, "<phase_info_list>"
				+ "<phase_info><uniqueid>1</uniqueid><wbs_no>1</wbs_no><name>設計</name></phase_info>"
				+ "<phase_info><uniqueid>2</uniqueid><wbs_no>1.1</wbs_no><name>画面設計</name><parent_id>1</parent_id></phase_info>"
				+ "<phase_info><uniqueid>3</uniqueid><wbs_no>1.1.1</wbs_no><name>画面一覧</name><parent_id>2</parent_id></phase_info>"
				+ "</phase_info_list>");
		File unitFile = new File(conf, "project_unit_list.xml");
		write(unitFile, "<project_unit_list><project_unit><name>UnitT</name>"
				+ "<phaseListFiles><phaseListFile><file_name>" + phaseFile.getPath() + "</file_name></phaseListFile></phaseListFiles>"
				+ "</project_unit></project_unit_list>");
		// The unit file names the phase file by its path, so SampleData reads this WBS rather than
		// the sample list.
		SampleData data = new SampleData(tmp.newFolder(), unitFile.getPath());

		ScheduleData sd = new ScheduleData();
		sd.setS_date(new DateInfo("2026", "12", "05", "10", "00"));
		sd.setE_date(new DateInfo("2026", "12", "05", "11", "00"));
		sd.setTitle("一覧作成");
		sd.setProjectUnitName("UnitT");
		sd.setPhaseName("画面一覧");
		sd.setWbsNo("1.1.1");
		// Added only in memory for user01; 12/05 has no sample schedules, so this is the only data
		// row.
		data.aujsd.addScheduleData(data.user01, sd);

		List<String> lines = csv(data, new String[] {"2026", "12", "05"}, new String[] {"2026", "12", "05"});
		assertEquals(2, lines.size());
		String[] fields = lines.get(1).split(",");
		// Index 10 is upper_phase: for 1.1.1 it names the level-two ancestor 1.1, not the top
		// level 1, written as WBS number, dot, name.
		assertEquals("1.1.画面設計", fields[10]);
		assertEquals("1.1.1.画面一覧", fields[11]);
	}

	private static void write(File file, String body) throws Exception {
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>" + body).getBytes("MS932"));
	}
}
