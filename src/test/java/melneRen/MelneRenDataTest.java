/*
 * Checks two failure paths of MelneRenData against the local server from StandInServer: one bad
 * entry in a batch add, and a month page cut off mid-response. setUp builds a GaroonConfig with
 * every URL on the server's free port, and read fetches the current month again to see what the
 * server holds.
 */
package melneRen;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import configInfo.GaroonConfig;
import scheduleData.DateInfo;
import scheduleData.ScheduleData;
import standin.StandInServer;

/**
 * Garoon の登録と月の読込の失敗時
 */
public class MelneRenDataTest {
	private HttpServer server;
	private GaroonConfig gc;
	/**
	 * Tomorrow at 9:00, so the entries lie ahead of now.
	 */
	private LocalDateTime day = LocalDateTime.now().plusDays(1).withHour(9).withMinute(0);

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/cgi-bin/cbgrn/grn.cgi/";
		gc = new GaroonConfig();
		gc.setUrl_login(base + "index");
		gc.setUrl_month(base + "schedule/personal_month");
		gc.setUrl_get_add(base + "schedule/add");
		gc.setUrl_add(base + "schedule/command_add");
		gc.setUser_id("yamada");
		gc.setPassword("garoonpw");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Zero-pads each part to a fixed width, so month 3 becomes "03" and 9 o'clock becomes "09".
	 */
	private static DateInfo di(LocalDateTime t) {
		return new DateInfo(String.format("%04d", t.getYear()), String.format("%02d", t.getMonthValue()),
				String.format("%02d", t.getDayOfMonth()), String.format("%02d", t.getHour()), String.format("%02d", t.getMinute()));
	}

	/**
	 * A one-hour entry with nothing set but its times and title.
	 */
	private static ScheduleData sd(LocalDateTime start, String title) {
		ScheduleData sd = new ScheduleData();
		sd.setS_date(di(start));
		sd.setE_date(di(start.plusHours(1)));
		sd.setTitle(title);
		return sd;
	}

	/**
	 * A separate MelneRenData reads the server state, and asserting 0 turns a failed read into a
	 * test failure rather than an empty list.
	 */
	private ArrayList<String> read() {
		MelneRenData read = new MelneRenData(gc, di(day));
		DateInfo now = new DateInfo();
		assertEquals(0, read.schedule_read(now.getYyyy(), now.getMm(), now.getDd()));
		ArrayList<String> titles = new ArrayList<String>();
		for (ScheduleData sd : read.getScheduleList()) {
			titles.add(sd.getTitle());
		}
		return titles;
	}

	/** 登録に失敗した予定は一覧に入らず、続く予定はログインのセッションで登録される */
	@Test
	public void failedAddDoesNotSpoilTheRestOfTheBatch() {
		MelneRenData data = new MelneRenData(gc, di(day));
		// The first entry has an empty title. List.of is immutable, so it is wrapped in the
		// ArrayList that addSchedule takes.
		data.addSchedule(new ArrayList<ScheduleData>(List.of(sd(day, ""), sd(day.plusHours(2), "実装"))));

		assertEquals(List.of("実装"), data.getScheduleList().stream().map(ScheduleData::getTitle).toList());
		// Exactly once on the server, so the second entry was neither lost nor sent twice.
		assertEquals(1, read().stream().filter(t -> t.equals("実装")).count());
	}

	/** 月のページが途中で切れたら読込は失敗 */
	@Test
	public void brokenMonthPageIsAFailedRead() {
		server.createContext("/broken/personal_month", ex -> {
			byte[] part = "<html><body>\n<table>\n".getBytes(StandardCharsets.UTF_8);
			// Declares 10000 bytes but writes about twenty, so the body is short at close;
			// HttpServer's close then throws an IOException, which is ignored.
			ex.sendResponseHeaders(200, 10000);
			OutputStream out = ex.getResponseBody();
			out.write(part);
			out.flush();
			try {
				out.close();	// 残りを送らずに接続を閉じる
			} catch (java.io.IOException e) {
			}
		});
		gc.setUrl_month("http://127.0.0.1:" + server.getAddress().getPort() + "/broken/personal_month");
		MelneRenData data = new MelneRenData(gc, di(day));
		DateInfo now = new DateInfo();

		// -2 is the result the test requires for a truncated month page.
		assertEquals(-2, data.schedule_read(now.getYyyy(), now.getMm(), now.getDd()));
	}
}
