/*
 * Runs CylaTixIthdScheduler against a local HTTP server from StandInServer.start(0), with the
 * IthdSchedulerConfig URLs built from that server's port. Each test first posts entries with
 * IthdAddSchedule, in one case later removing some with IthdDeleteSchedule, then reads them back
 * with readScheduleData, which must return 0. Entries are placed next month so they fall after the
 * current date passed to getScheduleListAfterDateInfo.
 */
package cylaTix;

import static org.junit.Assert.assertEquals;

import java.time.LocalDateTime;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import commonData.UserInfo;
import configInfo.IthdSchedulerConfig;
import galteVan.IthdAddSchedule;
import galteVan.IthdDeleteSchedule;
import scheduleData.DateInfo;
import scheduleData.ScheduleData;
import standin.StandInServer;

/**
 * 社内スケジューラの読込(当月・翌月)
 */
public class CylaTixIthdSchedulerTest {
	private HttpServer server;
	private IthdSchedulerConfig isc;
	private UserInfo me = new UserInfo("yamada", "山田太郎", true, false, true);

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress to build the
		// URLs.
		server = StandInServer.start(0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/ibis/servlet/";
		isc = new IthdSchedulerConfig();
		isc.setUserid("u001");
		isc.setPassword("ithdpw");
		isc.setCompany("C01");
		isc.setBusho("B10");
		isc.setcAkubun("1");
		isc.setcSite("01");
		isc.setUrl_month(base + "w0027.PageMonth?cScheduleInfo=");
		isc.setUrl_insert(base + "w0027.Insert");
		isc.setUrl_delete(base + "w0027.Delete");
	}

	@After
	public void tearDown() {
		// Stops with no delay; setUp starts a new server for every test.
		server.stop(0);
	}

	/**
	 * Builds a 10:00 to 11:00 entry on the day of s; only the date part of s is used.
	 */
	private static ScheduleData sd(LocalDateTime s, String title) {
		ScheduleData sd = new ScheduleData();
		sd.setS_date(new DateInfo(String.format("%04d", s.getYear()), String.format("%02d", s.getMonthValue()),
				String.format("%02d", s.getDayOfMonth()), "10", "00"));
		sd.setE_date(new DateInfo(String.format("%04d", s.getYear()), String.format("%02d", s.getMonthValue()),
				String.format("%02d", s.getDayOfMonth()), "11", "00"));
		sd.setTitle(title);
		return sd;
	}

	/** 日ごとの読込スレッドの終了を待ってから一覧を返す(予定が1日だけでも) */
	@Test
	public void readWaitsForTheDayReader() {
		ArrayList<ScheduleData> list = new ArrayList<ScheduleData>();
		list.add(sd(LocalDateTime.now().plusMonths(1).withDayOfMonth(3), "予定"));
		new IthdAddSchedule(isc).addSchedules(list);

		// 読込スレッドより先に待ちが終わるかどうかは実行ごとに違うので数回読む
		for (int i = 0; i < 5; i++) {
			CylaTixIthdScheduler remote = new CylaTixIthdScheduler(me, isc);
			assertEquals(0, remote.readScheduleData(new DateInfo()));
			assertEquals(1, remote.getScheduleListAfterDateInfo(new DateInfo()).size());
		}
	}

	/** 読み直すとサーバで消えた予定は消え、残りは重複しない */
	@Test
	public void rereadDropsEntriesDeletedOnTheServer() {
		LocalDateTime day = LocalDateTime.now().plusMonths(1).withDayOfMonth(10);
		ArrayList<ScheduleData> list = new ArrayList<ScheduleData>();
		list.add(sd(day, "残す"));
		list.add(sd(day.plusDays(1), "消す"));
		new IthdAddSchedule(isc).addSchedules(list);

		CylaTixIthdScheduler remote = new CylaTixIthdScheduler(me, isc);
		// The first read loads both entries; the one to remove is taken from that list so the
		// delete call receives the entries as they were read.
		assertEquals(0, remote.readScheduleData(new DateInfo()));
		ArrayList<ScheduleData> gone = new ArrayList<ScheduleData>();
		for (ScheduleData sd : remote.getScheduleListAfterDateInfo(new DateInfo())) {
			if (sd.getTitle().equals("消す")) {
				gone.add(sd);
			}
		}
		new IthdDeleteSchedule(isc).deleteSchedule(gone);

		// A second read on the same instance must replace its lists, leaving one entry and no
		// duplicates.
		assertEquals(0, remote.readScheduleData(new DateInfo()));
		ArrayList<ScheduleData> after = remote.getScheduleListAfterDateInfo(new DateInfo());
		assertEquals(1, after.size());
		assertEquals("残す", after.get(0).getTitle());
		String yyyy = String.format("%04d", day.getYear()), mm = String.format("%02d", day.getMonthValue());
		// The day list for the kept entry must also hold one entry, so the per-day index is
		// rebuilt as well.
		assertEquals(1, remote.getDayScheduleList(yyyy, mm, String.format("%02d", day.getDayOfMonth())).size());
	}
}
