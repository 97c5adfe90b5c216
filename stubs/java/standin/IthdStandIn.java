/*
 * スタンドイン: 社内スケジューラ(IBIS/Ithd)の代わりをする HTTP ハンドラ(StandInServer が登録する)。
 * 本物のサーバには届かないため、Basic 認証を確かめ、利用者(会社+利用者ID)ごとの予定をメモリに持ち、
 * w0027.PageMonth(cScheduleInfo の第7項目 3=月間、4=日)を galteVan のクラスが読む形で返し、
 * w0027.Insert で登録(cNum を採番)、w0027.Delete で cNum の予定を削除する。
 */
package standin;

import java.io.IOException;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * 社内スケジューラのスタンドイン <br>
 * 登録1件ごとに cNum を振り、予定は開始日の月間・日ページに出る
 */
public class IthdStandIn {
	/** ページの文字コード */
	private static final Charset SJIS = Charset.forName("Shift_JIS");

	/** 既知のアカウント(会社_利用者ID → パスワード)。sample/config.xml と sample/conf/ithd_users.xml の利用者 */
	private static final Map<String, String> ACCOUNTS = new HashMap<String, String>();
	static {
		ACCOUNTS.put("C01_u001", "ithdpw");
		ACCOUNTS.put("C01_u002", "u002pw");
	}

	/** 予定1件 */
	private static class Entry {
		int cNum;
		LocalDateTime start;
		LocalDateTime end;
		String title;
		String place;
		String comment;
		boolean open;
	}

	/** 利用者(会社_利用者ID) → cNum → 予定 */
	private final Map<String, TreeMap<Integer, Entry>> calendars = new HashMap<String, TreeMap<Integer, Entry>>();
	private int lastCNum = 10000;

	/**
	 * ハンドラを登録する
	 * @param server	サーバ
	 */
	public static void register(HttpServer server) {
		final IthdStandIn ithd = new IthdStandIn();
		server.createContext("/ibis/servlet/w0027.PageMonth", ex -> ithd.handle(ex, "GET"));
		server.createContext("/ibis/servlet/w0027.Insert", ex -> ithd.handle(ex, "POST"));
		server.createContext("/ibis/servlet/w0027.Delete", ex -> ithd.handle(ex, "POST"));
	}

	private void handle(HttpExchange ex, String method) throws IOException {
		try {
			String viewer = authorizedUser(ex.getRequestHeaders().getFirst("Authorization"));
			if (viewer == null) {
				ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"ibis\"");
				reply(ex, 401, "認証に失敗しました");
			} else if (!ex.getRequestMethod().equals(method)) {
				reply(ex, 405, "method not allowed");
			} else {
				String path = ex.getRequestURI().getPath();
				if (path.endsWith("PageMonth")) {
					Map<String, String> query = StandInServer.parseForm(ex.getRequestURI().getRawQuery(), SJIS);
					page(ex, viewer, query.get("cScheduleInfo"));
				} else {
					Map<String, String> form = StandInServer.parseForm(new String(ex.getRequestBody().readAllBytes(), "ISO-8859-1"), SJIS);
					String owner = owner(form.get("cScheduleInfo"));
					if (path.endsWith("Insert")) {
						insert(ex, owner, form);
					} else {
						delete(ex, owner, form.get("cNum"));
					}
				}
			}
		} catch (RuntimeException e) {
			reply(ex, 400, "bad request: " + e);
		}
		ex.close();
	}

	/** Basic 認証の利用者(会社_利用者ID)、合わなければ null */
	private String authorizedUser(String authorization) {
		if (authorization == null || !authorization.startsWith("Basic ")) {
			return null;
		}
		String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), Charset.defaultCharset());
		int colon = pair.indexOf(':');
		if (colon < 0) {
			return null;
		}
		String user = pair.substring(0, colon);
		return pair.substring(colon + 1).equals(ACCOUNTS.get(user)) ? user : null;
	}

	/** cScheduleInfo(会社,部署,サイト,部署,区分,利用者ID,…)の会社_利用者ID */
	private static String owner(String scheduleInfo) {
		String[] f = scheduleInfo.split(",");
		return f[0] + "_" + f[5];
	}

	private synchronized TreeMap<Integer, Entry> calendar(String owner) {
		TreeMap<Integer, Entry> cal = calendars.get(owner);
		if (cal == null) {
			cal = new TreeMap<Integer, Entry>();
			calendars.put(owner, cal);
		}
		return cal;
	}

	/** 開始日が day の予定(開始時刻順) */
	private synchronized ArrayList<Entry> entriesOf(String owner, LocalDate day) {
		ArrayList<Entry> list = new ArrayList<Entry>();
		for (Entry e : calendar(owner).values()) {
			if (e.start.toLocalDate().equals(day)) {
				list.add(e);
			}
		}
		list.sort((a, b) -> a.start.compareTo(b.start));
		return list;
	}

	/** 月間(種別3)または日(種別4)のページ */
	private void page(HttpExchange ex, String viewer, String scheduleInfo) throws IOException {
		String[] f = scheduleInfo.split(",");
		String owner = owner(scheduleInfo);
		String site = f[2];
		String date = f[7];
		LocalDate day = LocalDate.of(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)),
				Integer.parseInt(date.substring(6)));
		StringBuilder sb = new StringBuilder("<HTML><BODY>\n<TABLE>\n");
		if (f[6].equals("3")) {
			for (int d = 1; d <= day.lengthOfMonth(); d++) {
				sb.append("<TR><TD><FONT COLOR=\"#000000\">").append(d).append("</FONT></TD></TR>\n");
				for (Entry e : entriesOf(owner, day.withDayOfMonth(d))) {
					sb.append("<TR><TD><A HREF=\"w0027.PageDetail?cSite=").append(site).append("&cNum=").append(e.cNum)
						.append("&cEda=000\">").append(e.open || viewer.equals(owner) ? e.title : "非公開").append("</A></TD></TR>\n");
				}
			}
		} else if (f[6].equals("4")) {
			for (Entry e : entriesOf(owner, day)) {
				// 非公開の予定は本人以外には題名・場所・内容を見せない
				boolean shown = e.open || viewer.equals(owner);
				if (shown) {
					sb.append("<TR><TD><A HREF=\"w0027.PageDetail?cSite=").append(site).append("&cNum=").append(e.cNum)
						.append("&cEda=000\">").append(e.title).append("&nbsp;</A></TD>\n");
				} else {
					sb.append("<TR><TD>非公開</TD>\n");
				}
				sb.append(String.format("<TD>%02d:%02d</TD>\n", e.start.getHour(), e.start.getMinute()));
				sb.append(String.format("<TD>%02d:%02d</TD>\n", e.end.getHour(), e.end.getMinute()));
				sb.append("<TD CLASS=\"COL\">").append(shown && !e.place.equals("") ? e.place : "&nbsp;").append("</TD>\n");
				sb.append("<TD CLASS=\"COL\">").append(shown ? e.comment : "").append("</TD></TR>\n");
			}
		} else {
			throw new IllegalArgumentException("kind " + f[6]);
		}
		sb.append("</TABLE>\n</BODY></HTML>\n");
		reply(ex, 200, sb.toString());
	}

	/** w0027.Insert: 1件登録して cNum を振る */
	private void insert(HttpExchange ex, String owner, Map<String, String> form) throws IOException {
		Entry e = new Entry();
		e.start = dateTime(form, "1");
		e.end = dateTime(form, "2");
		e.title = form.get("cTitle") == null ? "" : form.get("cTitle");
		e.place = form.get("cPlace") == null ? "" : form.get("cPlace");
		e.comment = form.get("cNaiyou") == null ? "" : form.get("cNaiyou");
		e.open = !"0".equals(form.get("cSyokai"));
		synchronized (this) {
			e.cNum = ++lastCNum;
			calendar(owner).put(e.cNum, e);
		}
		reply(ex, 200, "登録しました cNum=" + e.cNum);
	}

	private static LocalDateTime dateTime(Map<String, String> form, String n) {
		return LocalDateTime.of(Integer.parseInt(form.get("cDate" + n + "Y")), Integer.parseInt(form.get("cDate" + n + "M")),
				Integer.parseInt(form.get("cDate" + n + "D")), Integer.parseInt(form.get("cTime" + n + "H")),
				Integer.parseInt(form.get("cTime" + n + "M")));
	}

	/** w0027.Delete: cNum の予定を削除する */
	private void delete(HttpExchange ex, String owner, String cNum) throws IOException {
		Entry removed;
		synchronized (this) {
			removed = calendar(owner).remove(Integer.valueOf(cNum));
		}
		if (removed == null) {
			reply(ex, 404, "予定がありません cNum=" + cNum);
		} else {
			reply(ex, 200, "削除しました cNum=" + cNum);
		}
	}

	private static void reply(HttpExchange ex, int status, String html) throws IOException {
		StandInServer.reply(ex, status, "text/html; charset=Shift_JIS", html.getBytes(SJIS));
	}
}
