/*
 * Tests GoogleCalendarSyncProcessCtl.sync2GoogleCalendar against the server StandInServer runs,
 * which serves a gdata calendar feed and accepts the account written to a temporary config.xml.
 * The test changes the calendar through its own gdata CalendarService and reads it back through
 * CylaTixGoogleCalendar. Both the calendar and the local CylaTixJsm file are compared as sorted
 * lists of createScheduleDataKey strings. Cases cover two-way sync with deletions and all-day
 * events, failure on a wrong password or a missing feed URL, and the time zone of the times sent
 * out.
 */
package mScheduler;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.gdata.client.calendar.CalendarService;
import com.google.gdata.data.DateTime;
import com.google.gdata.data.PlainTextConstruct;
import com.google.gdata.data.calendar.CalendarEventEntry;
import com.google.gdata.data.calendar.CalendarEventFeed;
import com.google.gdata.data.extensions.When;
import com.google.gdata.data.extensions.Where;
import com.sun.net.httpserver.HttpServer;

import calvoRix.DelSchedule;
import commonData.UserInfo;
import configInfo.GoogleCalendarConfig;
import cylaTix.CylaTixGoogleCalendar;
import cylaTix.CylaTixJsm;
import scheduleData.DateInfo;
import scheduleData.ScheduleData;
import standin.StandInServer;

/**
 * 「GoogleCalendarと同期」: Google(ClientLogin とカレンダーフィード)のスタンドインに対する双方向同期
 */
public class GoogleCalendarSyncProcessCtlTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	private UserInfo me = new UserInfo("yamada", "山田太郎", true, false, true);

	@BeforeClass
	public static void noGDataCookieHandler() {
		// CylaTixGoogleCalendar と同じく、カレンダー側のクライアントも JVM 全体の Cookie ハンドラを入れない
		System.setProperty("com.google.gdata.DisableCookieHandler", "true");
	}

	@Before
	public void setUp() throws Exception {
		// スタンドインは設定ファイルの google_calendar_config のアカウントを受け付ける
		File config = tmp.newFile("config.xml");
		// Only the google_calendar_config userid and password are written; these are the
		// credentials config() and calendar() later present.
		Files.write(config.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<j_scheduler_config><google_calendar_config>"
				+ "<userid>yamada@example.com</userid><password>googlepw</password>"
				+ "</google_calendar_config></j_scheduler_config>\n").getBytes(StandardCharsets.UTF_8));
		// The property is set only around StandInServer.start and cleared in finally, so it does
		// not outlive setUp even if start throws.
		System.setProperty("standin.config", config.getPath());
		try {
			server = StandInServer.start(0);
		} finally {
			System.clearProperty("standin.config");
		}
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private GoogleCalendarConfig config(String password) {
		GoogleCalendarConfig gcc = new GoogleCalendarConfig();
		gcc.setCalendar_url(feedUrl());
		gcc.setUserid("yamada@example.com");
		gcc.setPassword(password);
		// With "@" set, an event titled 客先訪問@本社 is expected to come back locally as title 客先訪問
		// with place 本社.
		gcc.setAdd_place_in_title("@");
		return gcc;
	}

	private String feedUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/calendar/feeds/default/private/full";
	}

	/** カレンダーを別のクライアントとして操作する */
	private CalendarService calendar() throws Exception {
		// The gdata client is aimed at host and port of the local server over http, so its login
		// and feed requests never leave the machine.
		CalendarService service = new CalendarService("test", "http", "127.0.0.1:" + server.getAddress().getPort());
		service.setUserCredentials("yamada@example.com", "googlepw");
		return service;
	}

	private void insert(String title, DateTime start, DateTime end, String place) throws Exception {
		CalendarEventEntry entry = new CalendarEventEntry();
		entry.setTitle(new PlainTextConstruct(title));
		entry.setContent(new PlainTextConstruct("memo"));
		When when = new When();
		when.setStartTime(start);
		when.setEndTime(end);
		entry.addTime(when);
		if (place != null) {
			Where where = new Where();
			where.setValueString(place);
			entry.addLocation(where);
		}
		calendar().insert(new URL(feedUrl()), entry);
	}

	private static DateTime jst(LocalDateTime t) {
		// %tF prints yyyy-MM-dd and %<tH, %<tM reuse the same argument, so 2026-03-29 09:00
		// becomes "2026-03-29T09:00:00+09:00".
		return DateTime.parseDateTime(String.format("%tFT%<tH:%<tM:00+09:00", t));
	}

	/**
	 * Every schedule built here has comment "memo", and place may be the empty string.
	 */
	static ScheduleData sd(LocalDateTime s, LocalDateTime e, String title, String place) {
		ScheduleData sd = new ScheduleData();
		sd.setS_date(new DateInfo(String.format("%04d", s.getYear()), String.format("%02d", s.getMonthValue()),
				String.format("%02d", s.getDayOfMonth()), String.format("%02d", s.getHour()), String.format("%02d", s.getMinute())));
		sd.setE_date(new DateInfo(String.format("%04d", e.getYear()), String.format("%02d", e.getMonthValue()),
				String.format("%02d", e.getDayOfMonth()), String.format("%02d", e.getHour()), String.format("%02d", e.getMinute())));
		sd.setTitle(title);
		sd.setPlace(place);
		sd.setComment("memo");
		return sd;
	}

	private static ArrayList<String> keys(ArrayList<ScheduleData> list) {
		ArrayList<String> result = new ArrayList<String>();
		for (ScheduleData sd : list) {
			result.add(sd.createScheduleDataKey());
		}
		// Natural sort order, so lists are compared regardless of the order either side returns
		// them in.
		result.sort(null);
		return result;
	}

	private ArrayList<String> calendarKeys() {
		// Each call reads the calendar through a new CylaTixGoogleCalendar with the right
		// password, and the read must return 0.
		CylaTixGoogleCalendar remote = new CylaTixGoogleCalendar(me, config("googlepw"));
		assertEquals(0, remote.readScheduleData(new DateInfo()));
		return keys(remote.getScheduleListAfterDateInfo(new DateInfo()));
	}

	@Test
	public void syncSendsAdditionsAndDeletionsAndTakesCalendarEventsIncludingAllDay() throws Exception {
		LocalDateTime tomorrow = LocalDate.now().plusDays(1).atTime(9, 0);
		// The 15th of next month at 13:30; the calendar's own event is set a day later, on the
		// 16th.
		LocalDateTime nextMonth = LocalDate.now().plusMonths(1).withDayOfMonth(15).atTime(13, 30);
		LocalDate holiday = LocalDate.now().plusDays(2);
		// カレンダー側: 自身の予定、終日の予定、手元で削除済みの予定
		insert("客先訪問@本社", jst(nextMonth.plusDays(1)), jst(nextMonth.plusDays(1).plusHours(1)), "本社");
		// An all-day event is given as date-only values, with the end on the following day.
		insert("休暇", DateTime.parseDate(holiday.toString()), DateTime.parseDate(holiday.plusDays(1).toString()), null);
		// This event is listed in delSchedule below as 中止会議 with place 5F, so the sync must remove
		// it from the calendar.
		insert("中止会議@5F", jst(tomorrow.plusHours(5)), jst(tomorrow.plusHours(5).plusMinutes(30)), "5F");

		File jsm = new File(tmp.getRoot(), "user01.jsm");
		CylaTixJsm local = new CylaTixJsm(me, jsm);
		local.readScheduleData();
		local.addSchedule(sd(tomorrow, tomorrow.plusHours(1), "打合せ", "3F"));
		local.addSchedule(sd(nextMonth, nextMonth.plusMinutes(90), "設計レビュー", ""));
		DelSchedule delSchedule = new DelSchedule();
		delSchedule.addScheduleData(sd(tomorrow.plusHours(5), tomorrow.plusHours(5).plusMinutes(30), "中止会議", "5F"));

		GoogleCalendarSyncProcessCtl ctl = new GoogleCalendarSyncProcessCtl(me, config("googlepw"), local);
		assertEquals(0, ctl.sync2GoogleCalendar(delSchedule));

		ArrayList<String> expected = new ArrayList<String>();
		// The calendar title 客先訪問@本社 is expected split at "@" into title and place.
		expected.add(sd(nextMonth.plusDays(1), nextMonth.plusDays(1).plusHours(1), "客先訪問", "本社").createScheduleDataKey());
		// The all-day event is expected locally as 00:00 to 23:59 on its own date with an empty
		// place.
		expected.add(sd(holiday.atStartOfDay(), holiday.atTime(23, 59), "休暇", "").createScheduleDataKey());
		expected.add(sd(tomorrow, tomorrow.plusHours(1), "打合せ", "3F").createScheduleDataKey());
		expected.add(sd(nextMonth, nextMonth.plusMinutes(90), "設計レビュー", "").createScheduleDataKey());
		expected.sort(null);
		// After one sync both sides hold the same four: 打合せ and 設計レビュー sent out, 客先訪問 and 休暇 taken
		// in, and 中止会議 gone.
		assertEquals(expected, calendarKeys());
		// Reading the file again with a new CylaTixJsm confirms the merged list was written to
		// disk.
		CylaTixJsm reread = new CylaTixJsm(me, jsm);
		reread.readScheduleData();
		assertEquals(expected, keys(reread.getScheduleListAfterDateInfo(new DateInfo())));

		// 2回目は何も増えない
		assertEquals(0, ctl.sync2GoogleCalendar(delSchedule));
		assertEquals(expected, calendarKeys());
		// The in-memory local store is also unchanged by the second sync.
		assertEquals(expected, keys(local.getScheduleListAfterDateInfo(new DateInfo())));
	}

	@Test
	public void wrongPasswordOrNoCalendarUrlChangesNothing() throws Exception {
		LocalDateTime tomorrow = LocalDate.now().plusDays(1).atTime(9, 0);
		insert("客先訪問", jst(tomorrow), jst(tomorrow.plusHours(1)), null);

		File jsm = new File(tmp.getRoot(), "user01.jsm");
		CylaTixJsm local = new CylaTixJsm(me, jsm);
		local.readScheduleData();
		local.addSchedule(sd(tomorrow.plusHours(2), tomorrow.plusHours(3), "打合せ", "3F"));

		GoogleCalendarSyncProcessCtl ctl = new GoogleCalendarSyncProcessCtl(me, config("wrong"), local);
		// A wrong password returns -1.
		assertEquals(-1, ctl.sync2GoogleCalendar(new DelSchedule()));
		// カレンダーのURLが未設定でも同じく失敗を返す
		GoogleCalendarConfig noUrl = config("googlepw");
		noUrl.setCalendar_url(null);
		// A null feed URL also returns -1, even with the right password.
		assertEquals(-1, new GoogleCalendarSyncProcessCtl(me, noUrl, local).sync2GoogleCalendar(new DelSchedule()));

		// Neither failure moved anything: the calendar keeps only its own event, and the local
		// store keeps only 打合せ.
		assertEquals(1, calendarKeys().size());
		assertEquals(Collections.singletonList(sd(tomorrow.plusHours(2), tomorrow.plusHours(3), "打合せ", "3F").createScheduleDataKey()),
				keys(local.getScheduleListAfterDateInfo(new DateInfo())));
	}

	@Test
	public void scheduleTimesGoOutAsJapanTime() throws Exception {
		LocalDateTime tomorrow = LocalDate.now().plusDays(1).atTime(9, 0);
		File jsm = new File(tmp.getRoot(), "user01.jsm");
		CylaTixJsm local = new CylaTixJsm(me, jsm);
		local.readScheduleData();
		local.addSchedule(sd(tomorrow, tomorrow.plusMinutes(30), "朝会", ""));

		assertEquals(0, new GoogleCalendarSyncProcessCtl(me, config("googlepw"), local).sync2GoogleCalendar(new DelSchedule()));

		CalendarEventFeed feed = calendar().getFeed(new URL(feedUrl()), CalendarEventFeed.class);
		assertEquals(1, feed.getEntries().size());
		// 09:00 日本時間 = 00:00 UTC
		assertEquals(tomorrow.toInstant(ZoneOffset.ofHours(9)).toEpochMilli(),
				feed.getEntries().get(0).getTimes().get(0).getStartTime().getValue());
	}
}
