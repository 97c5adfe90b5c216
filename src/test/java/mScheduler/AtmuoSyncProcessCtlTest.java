/*
 * Tests AtmuoSyncProcessCtl.add2Atmuo against an HTTP server that StandInServer runs in-process.
 * setUp points every AtmuoConfig URL at that server and fills a CylaTixJsm file with schedules for
 * April 2030. After add2Atmuo runs, the registered helper logs in again, opens one day's detail
 * page and turns its form inputs into a single string, so each assertion compares everything
 * stored for that day. A day with nothing stored renders as ":-: rest :()" because every field is
 * empty.
 */
package mScheduler;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import commonData.CommonStatic.AtMuoPhaseKind;
import commonData.CommonStatic.AtMuoWorkKind;
import commonData.UserInfo;
import commonData.YyyyMmHolder;
import configInfo.AtmuoConfig;
import cylaTix.CylaTixJsm;
import lanvaVel.AtmuoInitKintaiDetail;
import lanvaVel.AtmuoInitKintaiTable;
import lanvaVel.AtmuoLogin;
import lanvaVel.ProjectInfoMap;
import melroBex.FormAnalyser;
import melroBex.HttpHeaderInfo;
import scheduleData.DateInfo;
import scheduleData.ScheduleData;
import standin.StandInServer;

/**
 * 「@Muoへ登録」: 選んだ日の開始・終了・休憩時間と案件ごとの作業時間を @Muo のスタンドインへ登録する
 */
public class AtmuoSyncProcessCtlTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	private AtmuoConfig ac;
	private CylaTixJsm cylaTix;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and the port actually bound is read back from
		// getAddress() to build the URLs.
		server = StandInServer.start(0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/atmuo/";
		ac = new AtmuoConfig();
		ac.setUrl_login(base + "login.do");
		ac.setUrl_exec_kintai_table(base + "execKintaiTable.do");
		ac.setUrl_init_kintai_table(base + "initKintaiTable.do");
		ac.setUrl_init_kintai_detail(base + "initKintaiDetail.do");
		ac.setUrl_update_kintai_detail(base + "updateKintaiDetail.do");
		ac.setUser_id("yamada");
		// "&" を含むパスワード: ログインの値がURLエンコードされないと通らない
		ac.setPass_word("muo&pw");
		ac.setCompany_code("C01");
		ac.setCompany_name("サンプル株式会社");

		cylaTix = new CylaTixJsm(new UserInfo("yamada", "山田太郎", true, false, true), new File(tmp.getRoot(), "yamada.jsm"));
		// The file does not exist yet in the new temporary folder, and the schedules are added
		// only after this read.
		cylaTix.readScheduleData();
		// 5日: 12X3456789 は 9:00-12:00 と 13:00-15:30 で一行にまとまる。18:00からは未確定
		add("05", "09", "00", "12", "00", "12X3456789", "基本設計", "設計書作成", false);
		add("05", "13", "00", "15", "30", "12X3456789", "基本設計", "設計書作成", false);
		add("05", "15", "30", "18", "00", "12X3456790", "保守", "調査", false);
		add("05", "18", "00", "19", "00", "12X3456789", "基本設計", "設計書作成", true);
		// 6日は選ばない
		add("06", "09", "00", "17", "00", "12X3456789", "基本設計", "設計書作成", false);
		// 8日: 休憩 12:15-13:00
		add("08", "10", "00", "12", "15", "12X3456790", "保守", "調査", false);
		add("08", "13", "00", "19", "00", "12X3456789", "詳細設計", "レビュー", false);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Every schedule falls on day dd of April 2030 with WBS number "1", and its title and work are
	 * both set to the work text.
	 */
	private void add(String dd, String sHH, String sMM, String eHH, String eMM, String prjCode, String phase, String work, boolean unFixed) {
		ScheduleData sd = new ScheduleData();
		sd.setS_date(new DateInfo("2030", "04", dd, sHH, sMM));
		sd.setE_date(new DateInfo("2030", "04", dd, eHH, eMM));
		sd.setTitle(work);
		sd.setPrj_code(prjCode);
		sd.setWbsNo("1");
		sd.setPhaseName(phase);
		sd.setWork(work);
		sd.setUnFixed(unFixed);
		cylaTix.addSchedule(sd);
	}

	/** スタンドインが持つその日の実績: 開始-終了 休憩 と案件行 */
	private String registered(String dd) {
		HttpHeaderInfo hi = new HttpHeaderInfo();
		// The same HttpHeaderInfo goes through login, the table page and the detail page in that
		// order, and each step must return 0 before the form is read.
		assertEquals(0, new AtmuoLogin().execLogin(hi, ac.url_login, ac.user_id, ac.pass_word, ac.company_code, ac.company_name));
		assertEquals(0, new AtmuoInitKintaiTable().execInitKintaiTable(hi, ac.url_init_kintai_table));
		assertEquals(0, new AtmuoInitKintaiDetail().execInitKintaiDetail(hi, ac.url_init_kintai_detail, "2030", "04", dd, new ProjectInfoMap()));
		FormAnalyser fa = hi.getFormAnalyser();
		String result = v(fa, "resultStartHour") + ":" + v(fa, "resultStartMinute") + "-" + v(fa, "resultEndHour") + ":" + v(fa, "resultEndMinute")
				+ " rest " + v(fa, "resultRestHour") + ":" + v(fa, "resultRestMinute") + "(" + v(fa, "resultRest") + ")";
		// Rows are read from ls[0] upward and stop at the first index with no prjCd input.
		for (int i = 0; fa.getInputInfo(0, "ls[" + i + "].prjCd") != null; i++) {
			String ls = "ls[" + i + "].";
			result += " | " + v(fa, ls + "prjCd") + " " + v(fa, ls + "prjName") + " " + v(fa, ls + "phase") + " " + v(fa, ls + "workClassification")
					+ " " + v(fa, ls + "workTimeHour") + ":" + v(fa, ls + "workTimeMinute") + "(" + v(fa, ls + "workTime") + ")";
		}
		return result;
	}

	private static String v(FormAnalyser fa, String name) {
		// The input must exist; registered depends on the result fields being present even on a
		// day with nothing stored.
		return fa.getInputInfo(0, name).getValue();
	}

	/** 選んだ各日の開始・終了・休憩と案件ごとの作業時間が、その日のスケジュールから登録される(2日目以降も同じ社員名で) */
	@Test
	public void registersEachChosenDay() {
		AtmuoSyncProcessCtl ctl = new AtmuoSyncProcessCtl(ac);
		// Days are passed without leading zeros, and only the 5th and 8th are chosen.
		assertEquals(0, ctl.add2Atmuo(cylaTix, new YyyyMmHolder("2030", "04"), new String[] {"5", "8"}, true, true,
				AtMuoPhaseKind.PHASE, AtMuoWorkKind.WORK));

		// Day 5 uses only its fixed schedules, 09:00-12:00, 13:00-15:30 and 15:30-18:00. That
		// gives 09:00-18:00 and a 12:00-13:00 rest of 1:0 (1). 12X3456789 totals 3h + 2.5h = 5:30
		// (5.5) and 12X3456790 totals 2:30 (2.5); the unfixed 18:00-19:00 is left out.
		assertEquals("09:00-18:00 rest 1:0(1)"
				+ " | 12X3456789 在庫管理システム開発 1.基本設計 設計書作成 5:30(5.5)"
				+ " | 12X3456790 在庫管理システム保守 1.保守 調査 2:30(2.5)", registered("05"));
		// Day 6 has schedules but was not chosen, so nothing is stored for it.
		assertEquals(":-: rest :()", registered("06"));
		// Day 8 runs 10:00-12:15 (2:15) and 13:00-19:00 (6:0), with a 12:15-13:00 rest of 0:45
		// (0.75). The rows follow each code's earliest start, so 12X3456790 comes first here.
		assertEquals("10:00-19:00 rest 0:45(0.75)"
				+ " | 12X3456790 在庫管理システム保守 1.保守 調査 2:15(2.25)"
				+ " | 12X3456789 在庫管理システム開発 1.詳細設計 レビュー 6:0(6)", registered("08"));
	}

	/** 日を選ばなければ何も送らず、正常終了 */
	@Test
	public void noDayChosen() {
		assertEquals(0, new AtmuoSyncProcessCtl(ac).add2Atmuo(cylaTix, new YyyyMmHolder("2030", "04"), new String[0], true, true,
				AtMuoPhaseKind.PHASE, AtMuoWorkKind.WORK));
		assertEquals(":-: rest :()", registered("05"));
	}

	/** ログインを断られたら日の登録に進まず -1 */
	@Test
	public void refusedLogin() {
		// A password without "&" is refused at login.
		ac.setPass_word("muo");
		assertEquals(-1, new AtmuoSyncProcessCtl(ac).add2Atmuo(cylaTix, new YyyyMmHolder("2030", "04"), new String[] {"5"}, true, true,
				AtMuoPhaseKind.PHASE, AtMuoWorkKind.WORK));
		// The right password is restored so that registered can log in and show the day is still
		// empty.
		ac.setPass_word("muo&pw");
		assertEquals(":-: rest :()", registered("05"));
	}
}
