/*
 * Loads the checked-in sample config and data step by step without opening a window, and asserts
 * the outcome of each step. The steps cover config values, the user tree built from the user index
 * and reference directories, holidays, phase and work name files, and each user's entries through
 * AllUserCylaTix. The relative path sample/config.xml needs the project root as the working
 * directory.
 */
package mScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;

import org.junit.Test;

import commonData.UserInfo;
import configInfo.JSchedulerConfig;
import configInfo.JschedulerDigesterCtl;
import configInfo.ReferenceDir;
import cylaTix.AllUserCylaTix;
import cylaTix.CylaTix;
import cylaTix.HolidayInfo;
import lorneZa.PhaseInfoListMap;
import lorneZa.ProjectUnitList;
import lorneZa.ProjectUnitListCreator;
import lorneZa.WorkInfoListMap;
import userInfoData.UserIndexCreator;
import userInfoData.UserIndexes;
import userInfoData.UserInfoData;

/**
 * 起動：サンプルの設定とデータを MSchedulerMain と同じ順に読み込む（画面は開かない）
 */
public class MSchedulerMainStartTest {

	@Test
	public void readsSampleConfigAndEveryUsersData() {
		JSchedulerConfig jsc = new JschedulerDigesterCtl().configRead("sample/config.xml");
		// A negative result marks a failed read.
		assertTrue(jsc.getResult() >= 0);
		assertEquals("user01", jsc.getJSchedulerDataConfig().getUserId());
		assertEquals("sample/data/", jsc.getJSchedulerDataConfig().getDirInfo());
		UserInfo current = new UserInfo(jsc.getJSchedulerDataConfig().getUserId(),
				jsc.getJSchedulerDataConfig().getUserName(), true, false, true);

		UserIndexes userIndexes = new UserIndexCreator().createUserIndex(jsc.getJSchedulerDataConfig().getDirInfo());
		UserInfoData userInfoData = new UserInfoData(current);
		// Users from the user index go in first, and each reference directory then adds its own
		// users under its userspace name.
		userInfoData.createUserInfoList(jsc.getJSchedulerDataConfig().getFileName(), userIndexes.getUserIndex());
		Iterator<ReferenceDir> i = jsc.getJSchedulerDataConfig().getReferenceDirs().getReferenceDirList().iterator();
		while (i.hasNext()) {
			ReferenceDir rdir = i.next();
			userInfoData.createUserInfoListByDirpath(rdir.getUserspaceName(), rdir.getDirName());
		}

		HolidayInfo holidayInfo = new HolidayInfo();
		// readHolidayInfo must return a positive value.
		assertTrue(holidayInfo.readHolidayInfo(jsc.getJSchedulerDataConfig().getDirInfo()) > 0);
		assertTrue(holidayInfo.isHoliday("2027", "01", "11"));

		ProjectUnitList pul = new ProjectUnitListCreator().createProjectUnitList(jsc.getProjectUnitConfigs());
		PhaseInfoListMap phaseInfoListMap = new PhaseInfoListMap();
		// Both name readers must return 0.
		assertEquals(0, phaseInfoListMap.readPhaseNames(pul.getAllPhaseNameFileList()));
		WorkInfoListMap workInfoListMap = new WorkInfoListMap();
		assertEquals(0, workInfoListMap.readWorkInfo(pul.getAllWorkNameFileList()));
		assertEquals("在庫管理システム開発", pul.getProjectName("12X3456789"));

		AllUserCylaTix aujsd = new AllUserCylaTix(jsc.getJSchedulerDataConfig().getFileName(),
				jsc.getGaroonConfig(), jsc.getNotesConfig(), jsc.getGoogleCalendarConfig(),
				jsc.getIthdSchedulerConfig(), current);
		CylaTix mine = aujsd.getCylaTix(current);
		assertEquals(40, mine.getJScheduleHeader().getMainFramePoint().x);
		// Entry counts for two months of the current user's sample file.
		assertEquals(17, mine.getMonthSchedule("2026", "12").size());
		assertEquals(7, mine.getMonthSchedule("2027", "01").size());

		// 同じディレクトリのユーザーは user_index.xml どおりカレントユーザーの下（カレントユーザーは一度だけ）、参照ディレクトリのユーザーはその名前の下
		UserInfo root = userInfoData.getRootUserInfo();
		// user02 is looked up under root.get(0), and root must have exactly two children.
		UserInfo user02 = root.get(0).serchUserInfoByUserId("user02");
		assertNotNull(user02);
		assertEquals("佐藤花子", user02.getUserName());
		assertEquals(2, root.size());
		assertEquals(11, aujsd.getCylaTix(user02).getMonthSchedule("2026", "12").size()
				+ aujsd.getCylaTix(user02).getMonthSchedule("2027", "01").size());
		UserInfo groupB = root.serchUserInfoByUserId("groupB");
		assertEquals(4, aujsd.getCylaTix(groupB.get(0)).getMonthSchedule("2026", "12").size());
		// The groupB node itself has no entries, while its first child has 4.
		assertEquals(0, aujsd.getCylaTix(groupB).getMonthSchedule("2026", "12").size());
		// Asking twice for the same user must return the very same object.
		assertTrue(aujsd.getCylaTix(user02) == aujsd.getCylaTix(user02));
	}
}
