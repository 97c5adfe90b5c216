/*
 * スタンドイン: Google の代わりをする HTTP ハンドラ(StandInServer が登録する)。
 * ClientLogin(POST /accounts/ClientLogin)と Google カレンダーのイベントフィード
 * (/calendar/feeds/<ユーザ|default>/private/full)を受け持ち、イベントはメモリに持つ。
 * アカウントは設定ファイル(システムプロパティ standin.config、省略時 sample/config.xml)の
 * google_calendar_config の userid / password を読む。
 * 時刻はオフセットを解釈して実時刻で比べ、フィードではカレンダーのタイムゾーン(+09:00)で返す。
 * オフセットの無い時刻は UTC とみなす(GData の DateTime と同じ)。日付だけの時刻は終日イベント
 * (検索の start-min/start-max ではカレンダーのタイムゾーンのその日の 0 時)。
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class GoogleStandIn {
	/** カレンダーのタイムゾーン */
	static final ZoneOffset CALENDAR_ZONE = ZoneOffset.ofHours(9);
	private static final String ATOM = "http://www.w3.org/2005/Atom";
	private static final String GD = "http://schemas.google.com/g/2005";
	private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

	/** メールアドレス → パスワード */
	private final Map<String, String> accounts = new HashMap<>();
	/** 認証トークン → メールアドレス */
	private final Map<String, String> tokens = new HashMap<>();
	/** メールアドレス → (イベントID → イベント) */
	private final Map<String, Map<String, Event>> calendars = new HashMap<>();
	private long lastId = 0;

	/**
	 * 一件のイベント。時刻は実時刻(終日イベントは日付)で持つ
	 */
	private static class Event {
		String id;
		String title = "";
		String content = "";
		String authorName;
		String authorEmail;
		OffsetDateTime start;
		OffsetDateTime end;
		LocalDate startDate;
		LocalDate endDate;
		List<String> wheres = new ArrayList<>();
		OffsetDateTime updated;

		boolean isAllDay() {
			return startDate != null;
		}
		OffsetDateTime startInstant() {
			return isAllDay() ? startDate.atStartOfDay().atOffset(CALENDAR_ZONE) : start;
		}
		OffsetDateTime endInstant() {
			if (isAllDay()) {
				return (endDate != null ? endDate : startDate.plusDays(1)).atStartOfDay().atOffset(CALENDAR_ZONE);
			}
			return end != null ? end : start;
		}
	}

	/**
	 * ハンドラを登録する
	 * @param server	サーバ
	 */
	public static void register(HttpServer server) {
		GoogleStandIn google = new GoogleStandIn();
		google.loadAccount(new File(System.getProperty("standin.config", "sample/config.xml")));
		server.createContext("/accounts/ClientLogin", google::clientLogin);
		server.createContext("/calendar/feeds/", google::feed);
	}

	/**
	 * 設定ファイルの google_calendar_config からアカウントを読む(無ければ誰もログインできない)
	 * @param config	設定ファイル
	 */
	private void loadAccount(File config) {
		if (!config.isFile()) {
			System.out.println("GoogleStandIn: no account (" + config + " not found)");
			return;
		}
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(config);
			NodeList sections = doc.getElementsByTagName("google_calendar_config");
			for (int i = 0; i < sections.getLength(); i++) {
				Element section = (Element) sections.item(i);
				String userid = childText(section, null, "userid");
				String password = childText(section, null, "password");
				if (userid != null && password != null) {
					accounts.put(userid, password);
				}
			}
		} catch (Exception e) {
			System.out.println("GoogleStandIn: cannot read " + config + ": " + e);
		}
	}

	/**
	 * ClientLogin: Email と Passwd が合えばトークンを返し、違えば 403 BadAuthentication
	 */
	private synchronized void clientLogin(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod())) {
			reply(ex, 405, "text/plain", "Error=Unknown\n");
			return;
		}
		Map<String, String> form = StandInServer.parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		// Only Email and Passwd are read. Google's ClientLogin also takes accountType, service and
		// source; this stub ignores them, so a token is issued whatever service is named.
		String email = form.get("Email");
		String password = form.get("Passwd");
		if (email == null || password == null || !password.equals(accounts.get(email))) {
			reply(ex, 403, "text/plain", "Error=BadAuthentication\n");
			return;
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, email);
		// SID, LSID and Auth all carry the same token here, whereas Google's ClientLogin returns
		// three different values.
		reply(ex, 200, "text/plain", "SID=" + token + "\nLSID=" + token + "\nAuth=" + token + "\n");
	}

	/**
	 * カレンダーフィード: GET(検索、一件)、POST(追加)、DELETE(削除)
	 */
	private synchronized void feed(HttpExchange ex) throws IOException {
		String[] parts = ex.getRequestURI().getPath().split("/");
		// "", "calendar", "feeds", user, "private", "full" [, id]
		if (parts.length < 6 || parts.length > 7 || !"private".equals(parts[4]) || !"full".equals(parts[5])) {
			reply(ex, 404, "text/plain", "Not found\n");
			return;
		}
		String user = tokenUser(ex);
		if (user == null) {
			reply(ex, 401, "text/plain", "Token invalid\n");
			return;
		}
		if (!"default".equals(parts[3]) && !user.equals(URLDecoder.decode(parts[3], StandardCharsets.UTF_8))) {
			reply(ex, 403, "text/plain", "Forbidden\n");
			return;
		}
		String feedUrl = "http://" + ex.getRequestHeaders().getFirst("Host") + String.join("/", List.of(parts).subList(0, 6));
		Map<String, Event> calendar = calendars.computeIfAbsent(user, k -> new LinkedHashMap<>());
		String method = ex.getRequestMethod();
		if (parts.length == 6 && "GET".equals(method)) {
			query(ex, calendar, feedUrl);
		} else if (parts.length == 6 && "POST".equals(method)) {
			insert(ex, calendar, feedUrl, user);
		} else if (parts.length == 7 && calendar.containsKey(parts[6]) && "GET".equals(method)) {
			reply(ex, 200, "application/atom+xml; charset=UTF-8",
					"<?xml version='1.0' encoding='UTF-8'?>\n" + entryXml(calendar.get(parts[6]), feedUrl, true));
		} else if (parts.length == 7 && calendar.containsKey(parts[6]) && "DELETE".equals(method)) {
			calendar.remove(parts[6]);
			reply(ex, 200, "text/plain", "");
		} else if (parts.length == 7) {
			reply(ex, 404, "text/plain", "Not found\n");
		} else {
			reply(ex, 405, "text/plain", "Method not allowed\n");
		}
	}

	/**
	 * 検索: start-min より後に終わり、start-max より前に始まるイベントを開始時刻順に max-results 件まで返す
	 */
	private void query(HttpExchange ex, Map<String, Event> calendar, String feedUrl) throws IOException {
		Map<String, String> params = StandInServer.parseForm(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
		OffsetDateTime startMin;
		OffsetDateTime startMax;
		int maxResults;
		try {
			startMin = params.containsKey("start-min") ? parseInstant(params.get("start-min")) : null;
			startMax = params.containsKey("start-max") ? parseInstant(params.get("start-max")) : null;
			maxResults = params.containsKey("max-results") ? Integer.parseInt(params.get("max-results")) : 25;
		} catch (DateTimeParseException | NumberFormatException e) {
			reply(ex, 400, "text/plain", "Bad request: " + e.getMessage() + "\n");
			return;
		}
		List<Event> hits = new ArrayList<>();
		for (Event ev : calendar.values()) {
			if (startMin != null && !ev.endInstant().isAfter(startMin)) {
				continue;
			}
			if (startMax != null && !ev.startInstant().isBefore(startMax)) {
				continue;
			}
			hits.add(ev);
		}
		// Hits are always sorted by start time. The orderby, sortorder and other query parameters
		// that Google Calendar honours are never read here.
		hits.sort((a, b) -> a.startInstant().compareTo(b.startInstant()));
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='UTF-8'?>\n");
		sb.append("<feed xmlns='").append(ATOM).append("' xmlns:gd='").append(GD).append("'>\n");
		sb.append("<id>").append(esc(feedUrl)).append("</id>");
		sb.append("<updated>").append(OffsetDateTime.now(ZoneOffset.UTC).format(TIME_FORMAT)).append("</updated>\n");
		sb.append("<title type='text'>").append(esc(feedUrl.split("/")[5])).append("</title>\n");
		sb.append("<link rel='http://schemas.google.com/g/2005#post' type='application/atom+xml' href='").append(esc(feedUrl)).append("'/>\n");
		for (int i = 0; i < hits.size() && i < maxResults; i++) {
			sb.append(entryXml(hits.get(i), feedUrl, false));
		}
		sb.append("</feed>\n");
		reply(ex, 200, "application/atom+xml; charset=UTF-8", sb.toString());
	}

	/**
	 * 追加: 送られた entry を読んで保存し、作ったイベントを 201 で返す
	 */
	private void insert(HttpExchange ex, Map<String, Event> calendar, String feedUrl, String user) throws IOException {
		Event ev = new Event();
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			Element entry = dbf.newDocumentBuilder()
					.parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes())).getDocumentElement();
			if (!"entry".equals(entry.getLocalName()) || !ATOM.equals(entry.getNamespaceURI())) {
				throw new IllegalArgumentException("not an Atom entry");
			}
			String title = childText(entry, ATOM, "title");
			String content = childText(entry, ATOM, "content");
			ev.title = title != null ? title : "";
			ev.content = content != null ? content : "";
			NodeList authors = entry.getElementsByTagNameNS(ATOM, "author");
			if (authors.getLength() > 0) {
				ev.authorName = childText((Element) authors.item(0), ATOM, "name");
				ev.authorEmail = childText((Element) authors.item(0), ATOM, "email");
			}
			NodeList whens = entry.getElementsByTagNameNS(GD, "when");
			// An entry that has gd:recurrence but no gd:when is rejected with 400 here, while
			// Google Calendar accepted gd:recurrence for repeating events.
			if (whens.getLength() == 0) {
				throw new IllegalArgumentException("no gd:when");
			}
			Element when = (Element) whens.item(0);
			String startTime = when.getAttribute("startTime");
			String endTime = when.getAttribute("endTime");
			if (startTime.length() == 10) {
				ev.startDate = LocalDate.parse(startTime);
				ev.endDate = endTime.isEmpty() ? null : LocalDate.parse(endTime.substring(0, 10));
			} else {
				ev.start = parseInstant(startTime);
				ev.end = endTime.isEmpty() ? null : parseInstant(endTime);
			}
			if (ev.endInstant().isBefore(ev.startInstant())) {
				throw new IllegalArgumentException("end before start");
			}
			NodeList wheres = entry.getElementsByTagNameNS(GD, "where");
			for (int i = 0; i < wheres.getLength(); i++) {
				ev.wheres.add(((Element) wheres.item(i)).getAttribute("valueString"));
			}
		} catch (Exception e) {
			reply(ex, 400, "text/plain", "Bad request: " + e.getMessage() + "\n");
			return;
		}
		if (ev.authorEmail == null) {
			ev.authorEmail = user;
		}
		// Event ids here are small decimal counters, unlike the opaque id strings Google Calendar
		// assigns.
		ev.id = Long.toString(++lastId);
		ev.updated = OffsetDateTime.now(ZoneOffset.UTC);
		calendar.put(ev.id, ev);
		ex.getResponseHeaders().set("Location", feedUrl + "/" + ev.id);
		reply(ex, 201, "application/atom+xml; charset=UTF-8",
				"<?xml version='1.0' encoding='UTF-8'?>\n" + entryXml(ev, feedUrl, true));
	}

	/**
	 * 時刻を実時刻にする(オフセットが無ければ UTC、日付だけならカレンダーのタイムゾーンのその日の 0 時)
	 */
	static OffsetDateTime parseInstant(String value) {
		if (value.length() == 10) {
			return LocalDate.parse(value).atStartOfDay().atOffset(CALENDAR_ZONE);
		}
		try {
			return OffsetDateTime.parse(value);
		} catch (DateTimeParseException e) {
			return LocalDateTime.parse(value).atOffset(ZoneOffset.UTC);
		}
	}

	/**
	 * イベント一件の entry 要素(時刻はカレンダーのタイムゾーン)
	 */
	private String entryXml(Event ev, String feedUrl, boolean root) {
		StringBuilder sb = new StringBuilder();
		sb.append("<entry");
		if (root) {
			sb.append(" xmlns='").append(ATOM).append("' xmlns:gd='").append(GD).append("'");
		}
		sb.append(">\n");
		sb.append("<id>").append(esc(feedUrl + "/" + ev.id)).append("</id>");
		sb.append("<updated>").append(ev.updated.format(TIME_FORMAT)).append("</updated>\n");
		sb.append("<category scheme='http://schemas.google.com/g/2005#kind' term='http://schemas.google.com/g/2005#event'/>\n");
		sb.append("<title type='text'>").append(esc(ev.title)).append("</title>\n");
		sb.append("<content type='text'>").append(esc(ev.content)).append("</content>\n");
		sb.append("<link rel='self' type='application/atom+xml' href='").append(esc(feedUrl + "/" + ev.id)).append("'/>\n");
		sb.append("<link rel='edit' type='application/atom+xml' href='").append(esc(feedUrl + "/" + ev.id)).append("'/>\n");
		sb.append("<author>");
		if (ev.authorName != null) {
			sb.append("<name>").append(esc(ev.authorName)).append("</name>");
		}
		sb.append("<email>").append(esc(ev.authorEmail)).append("</email></author>\n");
		if (ev.isAllDay()) {
			sb.append("<gd:when startTime='").append(ev.startDate).append("' endTime='")
					.append(ev.endDate != null ? ev.endDate : ev.startDate.plusDays(1)).append("'/>\n");
		} else {
			sb.append("<gd:when startTime='").append(ev.startInstant().withOffsetSameInstant(CALENDAR_ZONE).format(TIME_FORMAT))
					.append("' endTime='").append(ev.endInstant().withOffsetSameInstant(CALENDAR_ZONE).format(TIME_FORMAT)).append("'/>\n");
		}
		for (String where : ev.wheres) {
			sb.append("<gd:where valueString='").append(esc(where)).append("'/>\n");
		}
		sb.append("</entry>\n");
		return sb.toString();
	}

	/**
	 * Authorization: GoogleLogin auth=TOKEN のユーザ(無効なら null)
	 */
	private String tokenUser(HttpExchange ex) {
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("GoogleLogin auth=")) {
			return null;
		}
		return tokens.get(auth.substring("GoogleLogin auth=".length()).trim());
	}

	private static String childText(Element parent, String ns, String name) {
		NodeList list = ns == null ? parent.getElementsByTagName(name) : parent.getElementsByTagNameNS(ns, name);
		return list.getLength() > 0 ? list.item(0).getTextContent() : null;
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}

	private static void reply(HttpExchange ex, int status, String contentType, String body) throws IOException {
		StandInServer.reply(ex, status, contentType, body.getBytes(StandardCharsets.UTF_8));
	}
}
