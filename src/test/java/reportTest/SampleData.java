/*
 * Copies user01.jsm, user02.jsm and holiday.txt into the given folder and builds the objects the
 * report tests share. user01's schedules become the AllUserCylaTix, and user02 points at its own
 * copy. The project units and their phase names are read from the given list file.
 */
package reportTest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;
import configInfo.NotesConfig;
import configInfo.ProjectUnitConfig;
import configInfo.ProjectUnitConfigs;
import cylaTix.AllUserCylaTix;
import lorneZa.PhaseInfoListMap;
import lorneZa.ProjectUnitList;
import lorneZa.ProjectUnitListCreator;

/**
 * 帳票のテスト用に、サンプルデータ（sample/data）を一時フォルダへ複写して
 * MSchedulerMain と同じ手順で読み込む。
 */
public class SampleData {

	public final File dir;
	public final UserInfo user01;
	public final UserInfo user02;
	public final AllUserCylaTix aujsd;
	public final ProjectUnitList projectUnitList;
	public final PhaseInfoListMap phaseInfoListMap;

	public SampleData(File dir) throws IOException {
		this(dir, "sample/conf/project_unit_list.xml");
	}

	public SampleData(File dir, String projectUnitListFile) throws IOException {
		this.dir = dir;
		for (String name : new String[] {"user01.jsm", "user02.jsm", "holiday.txt"}) {
			// There is no REPLACE_EXISTING, so the folder must not already hold these names and
			// each instance needs a fresh folder.
			Files.copy(Paths.get("sample/data", name), new File(dir, name).toPath());
		}
		user01 = new UserInfo("user01", "山田太郎", true, false, true);
		aujsd = new AllUserCylaTix(new File(dir, "user01.jsm").getPath(), null, new NotesConfig(), null, null, user01);
		user02 = new UserInfo("user02", "佐藤花子", false, true, true);
		user02.setJsmFile(new File(dir, "user02.jsm"));

		ProjectUnitConfig puc = new ProjectUnitConfig();
		puc.setFile_name(projectUnitListFile);
		ProjectUnitConfigs pucs = new ProjectUnitConfigs();
		pucs.set_project_unit_config(puc);
		projectUnitList = new ProjectUnitListCreator().createProjectUnitList(pucs);
		phaseInfoListMap = new PhaseInfoListMap();
		// This must follow the unit list, since the phase files come from the units just read.
		phaseInfoListMap.readPhaseNames(projectUnitList.getAllPhaseNameFileList());
	}

	public static YyyyMmDdHolder day(String yyyy, String mm, String dd) {
		return new YyyyMmDdHolder(yyyy, mm, dd);
	}
}
