/*
 * Checks that IthdSchedulerSyncProcessCtl.sync2IthdScheduler merges a local .jsm schedule file
 * with the scheduler reached over HTTP, in both directions, and that it changes neither side when
 * login fails. Every test starts a new server from StandInServer on a free port and stops it
 * afterwards, so remote entries never carry over between tests, and local files go to a
 * TemporaryFolder. Remote entries are seeded with IthdAddSchedule and local ones with CylaTixJsm.
 * Both sides are then compared as sorted "title|place" strings. The last test serves fixed pages
 * from its own HttpServer to check how IthdMonthScheduleByDay reads a row that has no place cell.
 */
package mScheduler;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import calvoRix.DelSchedule;
import commonData.UserInfo;
import commonData.YyyyMmHolder;
import configInfo.IthdSchedulerConfig;
import cylaTix.CylaTixIthdScheduler;
import cylaTix.CylaTixJsm;
import galteVan.IthdAddSchedule;
import galteVan.IthdMonthScheduleByDay;
import scheduleData.DateInfo;
import scheduleData.ScheduleData;
import standin.StandInServer;

/**
 * 「ITHDschedulerと同期」: 社内スケジューラのスタンドインに対する双方向同期
 */
public class IthdSchedulerSyncProcessCtlTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	private UserInfo me = new UserInfo("yamada", "山田太郎", true, false, true);

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, and config reads the real one back through
		// getAddress.
		server = StandInServer.start(0);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Points every URL at the given server's port. The password is a parameter so a test can build
	 * a second config that differs only in it, and the last test reuses this method for its own
	 * server.
	 */
	static IthdSchedulerConfig config(HttpServer server, String password) {
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/ibis/servlet/";
		IthdSchedulerConfig isc = new IthdSchedulerConfig();
		isc.setUserid("u001");
		isc.setPassword(password);
		isc.setCompany("C01");
		isc.setBusho("B10");
		isc.setcAkubun("1");
		isc.setcSite("01");
		isc.setUrl_month(base + "w0027.PageMonth?cScheduleInfo=");
		isc.setUrl_insert(base + "w0027.Insert");
		isc.setUrl_delete(base + "w0027.Delete");
		isc.setAdd_place_in_title("@");
		return isc;
	}

	/**
	 * The end is the start plus minutes, so 90 minutes from 13:30 ends at 15:00; serverTitles
	 * passes 0 only to get a start DateInfo.
	 */
	static ScheduleData sd(LocalDateTime s, int minutes, String title, String place) {
		return GoogleCalendarSyncProcessCtlTest.sd(s, s.plusMinutes(minutes), title, place);
	}

	/**
	 * Sorting with a null comparator uses natural String order, so lists compare equal whatever
	 * order the readers return them in; an empty place still leaves the bar, as in "客先訪問|".
	 */
	private static ArrayList<String> titles(ArrayList<ScheduleData> list) {
		ArrayList<String> result = new ArrayList<String>();
		for (ScheduleData sd : list) {
			result.add(sd.getTitle() + "|" + sd.getPlace());
		}
		result.sort(null);
		return result;
	}

	private ArrayList<String> serverTitles(IthdSchedulerConfig isc) {
		// A new reader on each call keeps this check apart from any state the sync controller
		// holds. Asserting 0 makes a failed read fail the test instead of looking like an empty
		// server.
		CylaTixIthdScheduler remote = new CylaTixIthdScheduler(me, isc);
		// 今月から再来月まで読む
		assertEquals(0, remote.readScheduleData(sd(LocalDateTime.now().plusMonths(2), 0, "", "").getS_date()));
		return titles(remote.getScheduleListAfterDateInfo(new DateInfo()));
	}

	/**
	 * The remote side starts with one entry of its own and one that the local side has deleted,
	 * and the local side has three new entries, so after one sync both sides must hold the same
	 * four titles.
	 */
	@Test
	public void syncSendsAdditionsAndDeletionsAndTakesRemoteEntries() throws Exception {
		IthdSchedulerConfig isc = config(server, "ithdpw");
		LocalDateTime tomorrow = LocalDateTime.now().plusDays(1).withHour(9).withMinute(0);
		// Day 15 exists in every month, so withDayOfMonth cannot throw, and the remote-only entry
		// one day later stays in the same month.
		LocalDateTime nextMonth = LocalDateTime.now().plusMonths(1).withDayOfMonth(15).withHour(13).withMinute(30);
		// 社内スケジューラ側: 自身の予定と、手元で削除済みの予定
		ScheduleData remoteOnly = sd(nextMonth.plusDays(1), 60, "客先訪問", "");
		ScheduleData deleted = sd(tomorrow.plusHours(5), 30, "中止会議", "5F");
		ArrayList<ScheduleData> remote = new ArrayList<ScheduleData>();
		remote.add(remoteOnly);
		remote.add(deleted);
		new IthdAddSchedule(isc).addSchedules(remote);

		File jsm = new File(tmp.getRoot(), "user01.jsm");
		CylaTixJsm local = new CylaTixJsm(me, jsm);
		local.readScheduleData();
		local.addSchedule(sd(tomorrow, 60, "打合せ", "3F"));
		local.addSchedule(sd(nextMonth, 90, "設計レビュー", ""));
		// 来月より後の予定も、2回目の同期で重ねて送らない
		local.addSchedule(sd(nextMonth.plusMonths(1), 60, "製造キックオフ", ""));
		DelSchedule delSchedule = new DelSchedule();
		// A separate object with the same values as deleted goes on the deletion list, so the
		// expected result cannot depend on object identity.
		delSchedule.addScheduleData(sd(tomorrow.plusHours(5), 30, "中止会議", "5F"));

		// The controller gets the same local object whose in-memory list is checked again at the
		// end.
		IthdSchedulerSyncProcessCtl ctl = new IthdSchedulerSyncProcessCtl(me, isc, local);
		assertEquals(0, ctl.sync2IthdScheduler(delSchedule));

		ArrayList<String> expected = new ArrayList<String>();
		expected.add("客先訪問|");
		expected.add("打合せ|3F");
		expected.add("設計レビュー|");
		expected.add("製造キックオフ|");
		expected.sort(null);
		assertEquals(expected, serverTitles(isc));
		// A fresh reader on the same file shows that the sync saved the merged list to disk, not
		// only to memory.
		CylaTixJsm reread = new CylaTixJsm(me, jsm);
		reread.readScheduleData();
		assertEquals(expected, titles(reread.getScheduleListAfterDateInfo(new DateInfo())));

		// 2回目は何も増えない
		assertEquals(0, ctl.sync2IthdScheduler(delSchedule));
		assertEquals(expected, serverTitles(isc));
		assertEquals(expected, titles(local.getScheduleListAfterDateInfo(new DateInfo())));
	}

	@Test
	public void wrongPasswordChangesNothing() throws Exception {
		IthdSchedulerConfig isc = config(server, "ithdpw");
		LocalDateTime tomorrow = LocalDateTime.now().plusDays(1).withHour(9).withMinute(0);
		ArrayList<ScheduleData> remote = new ArrayList<ScheduleData>();
		remote.add(sd(tomorrow, 60, "客先訪問", ""));
		new IthdAddSchedule(isc).addSchedules(remote);

		File jsm = new File(tmp.getRoot(), "user01.jsm");
		CylaTixJsm local = new CylaTixJsm(me, jsm);
		local.readScheduleData();
		local.addSchedule(sd(tomorrow.plusHours(2), 60, "打合せ", "3F"));

		// Only the controller gets the wrong password. serverTitles still logs in with the right
		// one, so the checks can see that nothing was pushed or pulled.
		IthdSchedulerSyncProcessCtl ctl = new IthdSchedulerSyncProcessCtl(me, config(server, "wrong"), local);
		assertEquals(-1, ctl.sync2IthdScheduler(new DelSchedule()));

		// Size 1 means the local entry was not pushed, and the local list below holds only its own
		// entry, so the remote one was not pulled.
		assertEquals(1, serverTitles(isc).size());
		assertEquals(Collections.singletonList("打合せ|3F"), titles(local.getScheduleListAfterDateInfo(new DateInfo())));
	}

	/** 日の画面で場所の欄に CLASS="COL" が無い予定も、場所を空にして読む */
	@Test
	public void dayEntryWithoutPlaceCellIsRead() throws Exception {
		// Its own server because the test needs fixed page bodies. The "/" context answers every
		// path: a raw query containing ",4," gets the row page, and every other request gets the
		// month page linking to cNum=7.
		HttpServer ibis = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		ibis.createContext("/", ex -> {
			// The row page has a title cell ending in &nbsp;, two time cells, a place cell with
			// only &nbsp; and no CLASS="COL", and a CLASS="COL" cell holding memo.
			byte[] body = (ex.getRequestURI().getRawQuery().contains(",4,")
					? "<TR><TD><A HREF=\"w0027.PageDetail?cSite=01&cNum=7&cEda=000\">Review&nbsp;</A></TD>\n"
						+ "<TD>09:30</TD>\n<TD>10:00</TD>\n<TD>&nbsp;</TD>\n<TD CLASS=\"COL\">memo</TD></TR>\n"
					: "<TR><TD><FONT COLOR=\"#000000\">5</FONT></TD></TR>\n<TR><TD><A HREF=\"w0027.PageDetail?cNum=7\">Review</A></TD></TR>\n")
					.getBytes("US-ASCII");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		ibis.start();
		// finally stops this server even when an assertion fails, because tearDown stops only the
		// shared one.
		try {
			IthdMonthScheduleByDay month = new IthdMonthScheduleByDay();
			month.setConfig(config(ibis, "ithdpw"), me);
			assertEquals(0, month.read(new YyyyMmHolder("2027", "01")));
			assertEquals(1, month.getScheduleDataList().size());
			ScheduleData read = month.getScheduleDataList().get(0);
			// Expected "Review||memo|7": the trailing &nbsp; is gone from the title, the place is
			// empty, the COL cell becomes the comment and cNum comes from the link.
			assertEquals("Review||memo|7", read.getTitle() + "|" + read.getPlace() + "|" + read.getComment() + "|" + read.getCNum());
		} finally {
			ibis.stop(0);
		}
	}
}
