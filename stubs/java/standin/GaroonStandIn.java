/*
 * スタンドイン: Garoon の代わりをする HTTP ハンドラ(StandInServer が登録する)。
 * 本物の Garoon には届かないため、ログイン(クッキー CB_SID、path=/)を確かめ、利用者(uid)ごとの予定を
 * メモリに持ち、obviLio のクラスが読む形でログイン後ページ、月表示、登録画面、削除確認画面を返し、
 * command_add で登録(event を採番)、command_delete で予定を削除する。
 * 誤ったパスワードのログインは 401 で断り、セッションや csrf_ticket の無い要求は 403 で断る。
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Garoon のスタンドイン <br>
 * 登録1件ごとに event を振り、予定は参加者(uid)の開始日の月表示に出る
 */
public class GaroonStandIn {
	/** Garoon のパス */
	private static final String BASE = "/cgi-bin/cbgrn/grn.cgi/";

	/** アカウント 1件 */
	private static class Account {
		final String password;
		final String uid;
		final String gid;
		Account(String password, String uid, String gid) {
			this.password = password;
			this.uid = uid;
			this.gid = gid;
		}
	}

	/** ログインセッション 1件 */
	private static class Session {
		Account account;
		String csrfTicket;
		String refererKey;
	}

	/** 予定1件 */
	private static class Entry {
		int event;
		String uid;
		LocalDateTime start;
		LocalDateTime end;
		String title;
		boolean closed;
	}

	/** 既知のアカウント(ログイン名 → アカウント)。sample/config.xml と sample/conf/garoon_users.xml の利用者 */
	private static final Map<String, Account> ACCOUNTS = new HashMap<String, Account>();
	static {
		ACCOUNTS.put("yamada", new Account("garoonpw", "101", "10"));
		ACCOUNTS.put("suzuki", new Account("suzukipw", "102", "10"));
		ACCOUNTS.put("sato", new Account("satopw", "103", "10"));
	}

	private final SecureRandom random = new SecureRandom();
	/** セッションID → セッション */
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	/** event → 予定 */
	private final TreeMap<Integer, Entry> entries = new TreeMap<Integer, Entry>();
	private int lastEvent = 1000;

	/**
	 * ハンドラを登録する
	 * @param server	サーバ
	 */
	public static void register(HttpServer server) {
		// Schedules and sessions live only in this instance, and the six seeded entries are made
		// again relative to today on each start, unlike the real service, which keeps schedules
		// across restarts.
		final GaroonStandIn garoon = new GaroonStandIn();
		garoon.seed();
		server.createContext(BASE, ex -> garoon.handle(ex));
	}

	/** 起動時の予定: 今日から数日後の、Garoon 側だけにある予定 */
	private synchronized void seed() {
		LocalDate today = LocalDate.now();
		addEntry("101", today.plusDays(1).atTime(10, 0), today.plusDays(1).atTime(11, 0), "部内定例", false);
		addEntry("101", today.plusDays(3).atTime(15, 0), today.plusDays(3).atTime(16, 30), "客先打合せ", false);
		addEntry("102", today.plusDays(1).atTime(10, 0), today.plusDays(1).atTime(11, 0), "部内定例", false);
		addEntry("102", today.plusDays(2).atTime(13, 0), today.plusDays(2).atTime(17, 0), "設計レビュー", false);
		addEntry("103", today.plusDays(1).atTime(9, 0), today.plusDays(1).atTime(12, 0), "出張", false);
		addEntry("103", today.plusDays(4).atTime(14, 0), today.plusDays(4).atTime(15, 0), "面談", true);
	}

	private synchronized Entry addEntry(String uid, LocalDateTime start, LocalDateTime end, String title, boolean closed) {
		Entry e = new Entry();
		e.event = ++lastEvent;
		e.uid = uid;
		e.start = start;
		e.end = end;
		e.title = title;
		e.closed = closed;
		entries.put(e.event, e);
		return e;
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(BASE.length());
			Map<String, String> query = StandInServer.parseForm(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
			Map<String, String> form = StandInServer.parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			if (path.equals("index")) {
				login(ex, form);
			} else {
				Session session = session(ex.getRequestHeaders().getFirst("Cookie"));
				if (session == null) {
					reply(ex, 403, "<p>ログインしてください</p>");
				} else if (path.equals("schedule/personal_month")) {
					month(ex, session, query);
				} else if (path.equals("schedule/add")) {
					addPage(ex, session, query);
				} else if (path.equals("schedule/command_add")) {
					commandAdd(ex, session, form);
				} else if (path.equals("schedule/delete")) {
					deletePage(ex, session, query);
				} else if (path.equals("schedule/command_delete")) {
					commandDelete(ex, session, form);
				} else {
					reply(ex, 404, "<p>not found</p>");
				}
			}
		} catch (RuntimeException e) {
			reply(ex, 400, "<p>bad request: " + e + "</p>");
		}
		ex.close();
	}

	/** ログイン: 名前とパスワードが合えばセッションクッキーを発行してポータルを返す */
	private void login(HttpExchange ex, Map<String, String> form) throws IOException {
		Account account = ACCOUNTS.get(form.get("_account"));
		if (!"POST".equals(ex.getRequestMethod()) || account == null || !account.password.equals(form.get("_password"))) {
			reply(ex, 401, "<p>ログイン名またはパスワードが正しくありません</p>");
			return;
		}
		Session session = new Session();
		session.account = account;
		session.csrfTicket = token();
		session.refererKey = token();
		String sid = token();
		synchronized (this) {
			sessions.put(sid, session);
		}
		ex.getResponseHeaders().add("Set-Cookie", "CB_SID=" + sid + "; path=/");
		StringBuilder b = new StringBuilder();
		b.append("<form name=\"search\" method=\"get\" action=\"" + BASE + "search\"><input type=\"hidden\" name=\"csrf_ticket\" value=\"" + session.csrfTicket + "\">\n");
		b.append("</form>\n");
		b.append("<form name=\"logout\" method=\"post\" action=\"" + BASE + "command_logout\">\n");
		b.append("<input type=\"hidden\" name=\"csrf_ticket\" value=\"" + session.csrfTicket + "\">\n");
		b.append("</form>\n");
		b.append(scheduleLink(session, LocalDate.now().withDayOfMonth(1), account.uid, account.gid));
		reply(ex, 200, b.toString());
	}

	/** 月表示: uid の予定のうち bdate の月に始まるもの(1件1行) */
	private void month(HttpExchange ex, Session session, Map<String, String> query) throws IOException {
		LocalDate first = LocalDate.parse(query.get("bdate")).withDayOfMonth(1);
		String uid = query.get("uid");
		String gid = query.get("gid");
		StringBuilder b = new StringBuilder();
		b.append(scheduleLink(session, first, uid, gid));
		b.append("<table class=\"calendar\">\n");
		for (Entry e : entriesOf(uid, first)) {
			b.append("<tr><td><a href=\"" + BASE + "schedule/view?event=" + e.event + "&amp;bdate=" + e.start.toLocalDate()
					+ "&amp;uid=" + uid + "&amp;gid=" + gid + "&amp;referer_key=" + session.refererKey + "\" class=\"event\">"
					+ e.start.getHour() + ":" + two(e.start.getMinute()) + "-" + e.end.getHour() + ":" + two(e.end.getMinute())
					+ e.title.replace("<", "&lt;") + "</a></td></tr>\n");
		}
		b.append("</table>\n");
		reply(ex, 200, b.toString());
	}

	/** 登録画面: 3つ目のフォームに csrf_ticket */
	private void addPage(HttpExchange ex, Session session, Map<String, String> query) throws IOException {
		LocalDate bdate = LocalDate.parse(query.get("bdate"));
		StringBuilder b = new StringBuilder();
		b.append("<form name=\"search\" method=\"get\" action=\"" + BASE + "search\">\n</form>\n");
		b.append("<form name=\"logout\" method=\"post\" action=\"" + BASE + "command_logout\">\n</form>\n");
		b.append("<form name=\"schedule/add\" method=\"post\" action=\"command_add\">\n");
		b.append("<input type=\"hidden\" name=\"csrf_ticket\" value=\"" + session.csrfTicket + "\">\n");
		b.append("<input type=\"text\" name=\"title\" value=\"\">\n");
		b.append("</form>\n");
		b.append(scheduleLink(session, bdate, query.get("uid"), query.get("gid")));
		reply(ex, 200, b.toString());
	}

	/** 登録: 参加者 sUID[](無ければ uid)ごとに予定を作り、最初の event を返す */
	private void commandAdd(HttpExchange ex, Session session, Map<String, String> form) throws IOException {
		if (!"POST".equals(ex.getRequestMethod()) || !session.csrfTicket.equals(form.get("csrf_ticket"))) {
			reply(ex, 403, "<p>不正なリクエストです</p>");
			return;
		}
		String title = form.get("title");
		if (title == null || title.length() == 0) {
			reply(ex, 400, "<p>タイトルがありません</p>");
			return;
		}
		LocalDateTime start = LocalDateTime.of(num(form, "start_year"), num(form, "start_month"), num(form, "start_day"),
				num(form, "start_hour"), num(form, "start_minute"));
		LocalDateTime end = LocalDateTime.of(num(form, "end_year"), num(form, "end_month"), num(form, "end_day"),
				num(form, "end_hour"), num(form, "end_minute"));
		if (end.isBefore(start)) {
			reply(ex, 400, "<p>終了日時が開始日時より前です</p>");
			return;
		}
		String uid = form.containsKey("sUID[]") ? form.get("sUID[]") : form.get("uid");
		if (uid == null || uid.length() == 0) {
			reply(ex, 400, "<p>参加者がいません</p>");
			return;
		}
		Entry e = addEntry(uid, start, end, title, "1".equals(form.get("private")));
		StringBuilder b = new StringBuilder();
		b.append("<form name=\"schedule/view\" method=\"post\" action=\"" + BASE + "schedule/view\">\n");
		b.append("<input type=\"hidden\" name=\"event\" value=\"" + e.event + "\">\n");
		b.append("</form>\n");
		b.append(scheduleLink(session, start.toLocalDate(), form.get("uid"), form.get("gid")));
		reply(ex, 200, b.toString());
	}

	/** 削除確認画面: 2つ目のフォームに csrf_ticket と event */
	private void deletePage(HttpExchange ex, Session session, Map<String, String> query) throws IOException {
		if (!session.csrfTicket.equals(query.get("csrf_ticket"))) {
			reply(ex, 403, "<p>不正なリクエストです</p>");
			return;
		}
		Entry e = entry(query.get("event"), query.get("uid"));
		if (e == null) {
			reply(ex, 404, "<p>予定がありません</p>");
			return;
		}
		StringBuilder b = new StringBuilder();
		b.append("<form name=\"search\" method=\"get\" action=\"" + BASE + "search\">\n</form>\n");
		b.append("<form name=\"schedule/delete\" method=\"post\" action=\"command_delete\">\n");
		b.append("<input type=\"hidden\" name=\"csrf_ticket\" value=\"" + session.csrfTicket + "\">\n");
		b.append("<input type=\"hidden\" name=\"event\" value=\"" + e.event + "\">\n");
		b.append("</form>\n");
		b.append("<p>" + e.title.replace("<", "&lt;") + " を削除しますか?</p>\n");
		reply(ex, 200, b.toString());
	}

	/** 削除 */
	private void commandDelete(HttpExchange ex, Session session, Map<String, String> form) throws IOException {
		if (!"POST".equals(ex.getRequestMethod()) || !session.csrfTicket.equals(form.get("csrf_ticket"))) {
			reply(ex, 403, "<p>不正なリクエストです</p>");
			return;
		}
		Entry e = entry(form.get("event"), form.get("uid"));
		if (e == null) {
			reply(ex, 404, "<p>予定がありません</p>");
			return;
		}
		synchronized (this) {
			entries.remove(e.event);
		}
		reply(ex, 200, scheduleLink(session, e.start.toLocalDate(), form.get("uid"), form.get("gid")));
	}

	/** uid の予定 event、無ければ null */
	private synchronized Entry entry(String event, String uid) {
		Entry e = entries.get(Integer.valueOf(event));
		return (e != null && e.uid.equals(uid)) ? e : null;
	}

	/** uid の予定のうち first の月に始まるもの(開始順) */
	private synchronized ArrayList<Entry> entriesOf(String uid, LocalDate first) {
		ArrayList<Entry> list = new ArrayList<Entry>();
		for (Entry e : entries.values()) {
			if (e.uid.equals(uid) && e.start.getYear() == first.getYear() && e.start.getMonthValue() == first.getMonthValue()) {
				list.add(e);
			}
		}
		list.sort((a, b) -> a.start.compareTo(b.start));
		return list;
	}

	/** クッキーのセッション、無ければ null */
	private synchronized Session session(String cookie) {
		if (cookie == null) {
			return null;
		}
		for (String part : cookie.split(";")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2 && kv[0].equals("CB_SID") && sessions.containsKey(kv[1])) {
				return sessions.get(kv[1]);
			}
		}
		return null;
	}

	/** 予定画面へのリンク(uid、gid、referer_key を持つ) */
	private static String scheduleLink(Session session, LocalDate bdate, String uid, String gid) {
		return "<a href=\"" + BASE + "schedule/index?bdate=" + bdate + "&amp;uid=" + uid + "&amp;gid=" + gid
				+ "&amp;referer_key=" + session.refererKey + "\">スケジュール</a>\n";
	}

	private String token() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	private static String two(int n) {
		return (n < 10 ? "0" : "") + n;
	}

	private static int num(Map<String, String> form, String name) {
		return Integer.parseInt(form.get(name));
	}

	private static void reply(HttpExchange ex, int status, String body) throws IOException {
		StandInServer.reply(ex, status, "text/html; charset=UTF-8",
				("<html><head><meta charset=\"UTF-8\"><title>Garoon</title></head><body>\n" + body + "</body></html>\n")
						.getBytes(StandardCharsets.UTF_8));
	}
}
