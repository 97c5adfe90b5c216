/*
 * Tests GaroonSyncProcessCtl's sync, register-only, delete-only and read operations, and
 * CylaTixGaroon for another user's lane, against the server that StandInServer runs. Dates are
 * relative to LocalDate.now(), so the schedules fall in the current month or the next. Local
 * schedules live in a CylaTixJsm file in a fresh temporary directory. The remote side is checked
 * through garoonTitles, which logs in separately and reads month views. The assertions expect the
 * server to already hold schedules the test never adds, such as 部内定例 and 客先打合せ for user01 and
 * 設計レビュー for uid 102.
 */
package mScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import calvoRix.DelSchedule;
import commonData.UserInfo;
import configInfo.GaroonConfig;
import cylaTix.CylaTix;
import cylaTix.CylaTixGaroon;
import cylaTix.CylaTixJsm;
import melneRen.MelneRenData;
import obviLio.GaroonHttpResult;
import obviLio.GaroonLightMonthSchedule;
import obviLio.GaroonLogin;
import scheduleData.DateInfo;
import scheduleData.ScheduleData;
import standin.StandInServer;

/**
 * Garoonと同期・Garoonへ登録・Garoonから削除・Garoon読込(スタンドインに対して)
 */
public class GaroonSyncProcessCtlTest {
	private HttpServer server;
	private GaroonConfig gc;
	private File jsm;
	private CylaTix local;
	private UserInfo me = new UserInfo("user01", "山田太郎", true, false, true);
	private LocalDate today = LocalDate.now();

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0);
		gc = config("garoonpw");
		// The directory comes from Files.createTempDirectory, so tearDown removes the file, its
		// ".bak" sibling and then the directory, since File.delete only removes an empty
		// directory.
		jsm = new File(Files.createTempDirectory("garoon").toFile(), "user01.jsm");
		local = new CylaTixJsm(me, jsm);
		local.readScheduleData();
	}

	@After
	public void tearDown() {
		server.stop(0);
		jsm.delete();
		new File(jsm.getPath() + ".bak").delete();
		jsm.getParentFile().delete();
	}

	private GaroonConfig config(String password) {
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/cgi-bin/cbgrn/grn.cgi/";
		GaroonConfig c = new GaroonConfig();
		c.setUrl_login(base + "index");
		c.setUrl_month(base + "schedule/personal_month");
		c.setUrl_get_add(base + "schedule/add");
		c.setUrl_add(base + "schedule/command_add");
		c.setUrl_del(base + "schedule/delete");
		c.setUrl_del_confirm(base + "schedule/command_delete");
		c.setUser_id("yamada");
		c.setPassword(password);
		return c;
	}

	/**
	 * Zero-pads every field, so 2026-03-07 09:05 becomes "2026","03","07","09","05".
	 */
	private static DateInfo di(LocalDateTime t) {
		return new DateInfo(String.format("%04d", t.getYear()), String.format("%02d", t.getMonthValue()),
				String.format("%02d", t.getDayOfMonth()), String.format("%02d", t.getHour()), String.format("%02d", t.getMinute()));
	}

	/**
	 * The end is start plus minutes, so a span past midnight rolls the end onto the next day.
	 */
	private static ScheduleData sd(LocalDateTime start, int minutes, String title) {
		ScheduleData sd = new ScheduleData();
		sd.setS_date(di(start));
		sd.setE_date(di(start.plusMinutes(minutes)));
		sd.setTitle(title);
		return sd;
	}

	/** Garoon にある予定の題名(今月から until の月まで、別のログインで月ごとに読む。同じ予定が2件あれば2件) */
	private ArrayList<String> garoonTitles(LocalDateTime until) {
		// The password is written here rather than read from gc, so the remote side can still be
		// read after a test sets a wrong password in gc.
		GaroonHttpResult login = new GaroonLogin().garoon_login(gc.getUrl_login(), gc.getUser_id(), "garoonpw");
		assertEquals(0, login.result);
		ArrayList<String> titles = new ArrayList<String>();
		// m is always the 1st of a month, so the loop covers every month up to and including the
		// one holding until, for example March and April when until is April 2.
		for (LocalDate m = today.withDayOfMonth(1); !m.isAfter(until.toLocalDate()); m = m.plusMonths(1)) {
			GaroonLightMonthSchedule month = new GaroonLightMonthSchedule();
			assertEquals(0, month.read(gc.getUrl_month(), login.headerInfo.getCookieManager(), login.headerInfo.uid,
					login.headerInfo.gid, String.format("%04d", m.getYear()), String.format("%02d", m.getMonthValue()), "01").result);
			titles.addAll(titles(month.getScheduleList()));
		}
		return titles;
	}

	private static ArrayList<String> titles(ArrayList<ScheduleData> list) {
		ArrayList<String> titles = new ArrayList<String>();
		for (ScheduleData sd : list) {
			titles.add(sd.getTitle());
		}
		return titles;
	}

	/**
	 * 同期: 手元の追加は Garoon に登録(未確定は除く)、手元の削除は Garoon から削除、Garoon だけの予定は手元に入る。
	 * Garoon は場所を持たないので、場所のある予定も2回目の同期では何も変わらない
	 */
	@Test
	public void syncAddsDeletesAndCopiesBack() {
		LocalDateTime last = today.plusDays(5).atTime(9, 0);
		// Puts 取消済み straight onto the remote side, without a place, so the sync has something to
		// delete.
		new MelneRenData(gc, di(last)).addSchedule(new ArrayList<ScheduleData>(List.of(
				sd(today.plusDays(2).atTime(11, 0), 60, "取消済み"))));
		ScheduleData placed = sd(today.plusDays(1).atTime(14, 0), 60, "実装");
		placed.setPlace("3F");
		local.addSchedule(placed);
		local.addSchedule(sd(last, 60, "レビュー準備"));
		ScheduleData unfixed = sd(today.plusDays(4).atTime(9, 0), 60, "未確定");
		unfixed.setUnFixed(true);
		local.addSchedule(unfixed);
		DelSchedule deleted = new DelSchedule();
		ScheduleData cancelled = sd(today.plusDays(2).atTime(11, 0), 60, "取消済み");
		// The deletion entry carries 5F but the remote copy has no place, and it is still expected
		// to go.
		cancelled.setPlace("5F");
		deleted.addScheduleData(cancelled);
		GaroonSyncProcessCtl ctl = new GaroonSyncProcessCtl(gc, local);

		assertEquals(0, ctl.sync2Garoon(deleted));
		// The second sync must return 0 and add nothing; the exact counts below would catch a
		// second copy of 実装.
		assertEquals(0, ctl.sync2Garoon(deleted));

		ArrayList<String> garoon = garoonTitles(last);
		assertTrue(garoon.containsAll(List.of("実装", "レビュー準備", "部内定例", "客先打合せ")));
		assertFalse(garoon.contains("取消済み"));
		assertFalse(garoon.contains("未確定"));
		// Four means the two fixed local schedules plus the two the server held, with neither 取消済み
		// nor 未確定 among them.
		assertEquals(4, garoon.size());
		CylaTix reread = new CylaTixJsm(me, jsm);
		reread.readScheduleData();
		ArrayList<String> mine = titles(reread.getScheduleListAfterDateInfo(new DateInfo()));
		assertTrue(mine.containsAll(List.of("実装", "レビュー準備", "部内定例", "客先打合せ", "未確定")));
		// The unfixed schedule stays local, so the file holds five: four shared schedules plus
		// 未確定.
		assertEquals(5, mine.size());
	}

	/** 登録のみ: Garoon に無い手元の予定だけを登録し、手元には何も取り込まない */
	@Test
	public void registerAddsOnlyMissingSchedules() {
		LocalDateTime last = today.plusDays(5).atTime(9, 0);
		// This local 部内定例 is expected to match the one the server already holds, so registering
		// must not send it again.
		local.addSchedule(sd(today.plusDays(1).atTime(10, 0), 60, "部内定例"));
		local.addSchedule(sd(last, 30, "朝会"));

		assertEquals(0, new GaroonSyncProcessCtl(gc, local).add2Garoon());

		ArrayList<String> garoon = garoonTitles(last);
		assertEquals(1, garoon.stream().filter(t -> t.equals("部内定例")).count());
		assertTrue(garoon.contains("朝会"));
		// Register-only brings nothing back, so the local list stays at the two schedules added
		// here.
		assertEquals(2, local.getScheduleListAfterDateInfo(new DateInfo()).size());
	}

	/** 2回目以降の登録で読み直せなければ -1、範囲はそのままで、次の登録で読み直して重複なく登録する */
	@Test
	public void registerAfterFailedRereads() {
		LocalDateTime first = today.plusDays(1).atTime(8, 0);
		// later is one month ahead on the 10th at the same 08:00, for example 2026-03-29 08:00
		// becomes 2026-04-10 08:00, so reading must reach the next month to see it.
		LocalDateTime later = first.plusMonths(1).withDayOfMonth(10);
		// 翌月会議 is on the remote side before it is added locally at the next step, so the final
		// register must find it and skip it.
		new MelneRenData(gc, di(later)).addSchedule(new ArrayList<ScheduleData>(List.of(sd(later, 60, "翌月会議"))));
		GaroonSyncProcessCtl ctl = new GaroonSyncProcessCtl(gc, local);
		local.addSchedule(sd(first, 30, "朝会"));
		assertEquals(0, ctl.add2Garoon());
		local.addSchedule(sd(later, 60, "翌月会議"));

		gc.setPassword("wrong");
		// First failure: the login itself is refused.
		assertEquals(-1, ctl.add2Garoon());
		gc.setPassword("garoonpw");
		String month = gc.getUrl_month();
		gc.setUrl_month(month.replace("personal_month", "no_such_page"));
		// Second failure: login succeeds but reading the month page fails.
		assertEquals(-1, ctl.add2Garoon());
		gc.setUrl_month(month);
		// With both settings restored, the same ctl registers again, and the counts below show
		// nothing was sent twice.
		assertEquals(0, ctl.add2Garoon());

		ArrayList<String> garoon = garoonTitles(later);
		assertEquals(1, garoon.stream().filter(t -> t.equals("朝会")).count());
		assertEquals(1, garoon.stream().filter(t -> t.equals("翌月会議")).count());
	}

	/** 削除のみ: 削除リストの予定を、場所のあるものも含めてすべて Garoon から削除する */
	@Test
	public void deleteRemovesEveryListedSchedule() {
		LocalDateTime last = today.plusDays(5).atTime(9, 0);
		local.addSchedule(sd(last, 30, "朝会"));
		DelSchedule deleted = new DelSchedule();
		// These deletion entries are not in the local store; they match the two schedules the
		// server already held.
		deleted.addScheduleData(sd(today.plusDays(1).atTime(10, 0), 60, "部内定例"));
		ScheduleData placed = sd(today.plusDays(3).atTime(15, 0), 90, "客先打合せ");
		placed.setPlace("A社");
		deleted.addScheduleData(placed);

		assertEquals(0, new GaroonSyncProcessCtl(gc, local).deleteMelneRen(deleted));

		// Nothing is left in range, not even the local 朝会, because delete-only does not register.
		assertEquals(0, garoonTitles(last).size());
	}

	/** 読込: 今月から手元の最終予定の月までの Garoon の予定を数える */
	@Test
	public void readCountsGaroonSchedules() {
		local.addSchedule(sd(today.plusDays(5).atTime(9, 0), 30, "朝会"));

		// Two is the number of schedules the server held from this month through the month of the
		// local last schedule.
		assertEquals(2, new GaroonSyncProcessCtl(gc, local).readMelneRen());
	}

	/** パスワードが違えば同期も登録も -1 で、手元も Garoon も変わらない */
	@Test
	public void wrongPasswordFailsWithoutChanges() {
		LocalDateTime last = today.plusDays(5).atTime(9, 0);
		local.addSchedule(sd(last, 30, "朝会"));
		// Only this ctl's config is wrong; gc stays correct, so garoonTitles can still check the
		// remote side.
		GaroonSyncProcessCtl ctl = new GaroonSyncProcessCtl(config("wrong"), local);

		assertEquals(-1, ctl.sync2Garoon(new DelSchedule()));
		assertEquals(-1, ctl.add2Garoon());

		// The local store still holds only 朝会 after both failed calls.
		assertEquals(1, local.getScheduleListAfterDateInfo(new DateInfo()).size());
		assertFalse(garoonTitles(last).contains("朝会"));
	}

	/** 他の Garoon ユーザの欄は、その uid の今月と翌月を読む */
	@Test
	public void otherUsersLaneShowsTheirSchedules() {
		UserInfo suzuki = new UserInfo("102", "鈴木一郎", false, true, true);
		// The lane reads with this user's uid 102 and gid 10 and must return 0.
		suzuki.setGaoonUser(true);
		suzuki.setGaroonUid("102");
		suzuki.setGaroonGid("10");
		CylaTixGaroon lane = new CylaTixGaroon(suzuki, gc);

		assertEquals(0, lane.readScheduleData(new DateInfo()));

		assertTrue(titles(lane.getScheduleListAfterDateInfo(new DateInfo())).contains("設計レビュー"));
	}
}
