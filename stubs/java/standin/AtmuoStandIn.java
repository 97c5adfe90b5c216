/*
 * スタンドイン: @Muo(勤務状況入力システム)の代わりをする HTTP ハンドラ(StandInServer が登録する)。
 * 本物の @Muo には届かないため、会社コード・利用者ID・パスワードでログインさせてセッションクッキー(path=/)を渡し、
 * 勤務表(initKintaiTable.do)と日別の詳細フォーム(initKintaiDetail.do、案件一覧つき)を lanvaVel のクラスが
 * 読む形(Shift_JIS)で返し、updateKintaiDetail.do で送られた開始・終了・休憩時間と案件ごとの作業時間を
 * 社員・日ごとにメモリに持って、次に読まれたときの勤務表と詳細フォームに出す。
 */
package standin;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * @Muo のスタンドイン <br>
 * 勤務データは社員ID → 日付(YYYYMMDD) → 日別データで持つ
 */
public class AtmuoStandIn {
	/** ページと更新の文字コード(ログインだけは UTF-8) */
	private static final Charset SJIS = Charset.forName("Shift_JIS");

	private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("uuuuMMdd");

	/** 既知のアカウント: 会社コード, 利用者ID, パスワード, 社員ID, 社員名(sample/config.xml の atmuo_config の利用者) */
	private static final String[][] ACCOUNTS = {
		{"C01", "yamada", "muo&pw", "E001", "山田太郎"},
	};

	/** 案件一覧: 案件ID(10桁), 案件コード(2桁+1文字+7桁), 案件名(sample/conf/project_unit_list.xml の案件) */
	private static final String[][] PROJECTS = {
		{"1000000001", "12X3456789", "在庫管理システム開発"},
		{"1000000002", "12X3456790", "在庫管理システム保守"},
		{"1000000003", "9999999106", "工数集計対象外"},
	};

	/** 1行分の案件作業 */
	private static class Row {
		String prjId, prjCd, prjName, workTimeHour, workTimeMinute, workTime, phase, workClassification;
	}

	/** 1日分の勤務データ */
	private static class Day {
		/** 行(ls[i]、changePrj[i] など)以外に送られた値 */
		final Map<String, String> values = new LinkedHashMap<String, String>();
		final ArrayList<Row> rows = new ArrayList<Row>();
	}

	/** セッションID → アカウント */
	private final Map<String, String[]> sessions = new HashMap<String, String[]>();
	/** 社員ID → 日付 → 勤務データ */
	private final Map<String, TreeMap<String, Day>> kintai = new HashMap<String, TreeMap<String, Day>>();

	/**
	 * ハンドラを登録する
	 * @param server	サーバ
	 */
	public static void register(HttpServer server) {
		// Sessions and saved work days live only in this one instance's maps and are lost when the
		// server stops, unlike the real service, which keeps saved records.
		final AtmuoStandIn muo = new AtmuoStandIn();
		server.createContext("/atmuo/login.do", ex -> muo.handle(ex, "POST"));
		server.createContext("/atmuo/execKintaiTable.do", ex -> muo.handle(ex, "GET"));
		server.createContext("/atmuo/initKintaiTable.do", ex -> muo.handle(ex, "GET"));
		server.createContext("/atmuo/initKintaiDetail.do", ex -> muo.handle(ex, "POST"));
		server.createContext("/atmuo/updateKintaiDetail.do", ex -> muo.handle(ex, "POST"));
	}

	private void handle(HttpExchange ex, String method) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (!ex.getRequestMethod().equals(method)) {
				reply(ex, 405, "method not allowed");
				return;
			}
			synchronized (this) {
				if (path.endsWith("/login.do")) {
					login(ex);
					return;
				}
				String[] account = sessions.get(cookie(ex, "JSESSIONID"));
				if (account == null) {
					reply(ex, 403, "ログインしていません");
				} else if (path.endsWith("/execKintaiTable.do") || path.endsWith("/initKintaiTable.do")) {
					reply(ex, 200, tablePage(account));
				} else {
					Map<String, String> form = StandInServer.parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), SJIS);
					String ymd = form.get("YMD");
					if (!account[3].equals(form.get("employeeId")) || !account[4].equals(form.get("employeeName"))) {
						reply(ex, 400, "社員が一致しません");
					} else if (!isDate(ymd)) {
						reply(ex, 400, "日付が正しくありません");
					} else if (path.endsWith("/initKintaiDetail.do")) {
						reply(ex, 200, detailPage(account, ymd));
					} else if (update(account, ymd, form)) {
						reply(ex, 200, detailPage(account, ymd));
					} else {
						reply(ex, 400, "案件が正しくありません");
					}
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(ex, 500, String.valueOf(e));
		}
	}

	/** ログイン: 会社コード・利用者ID・パスワードが合えばセッションクッキーを渡す */
	private void login(HttpExchange ex) throws IOException {
		Map<String, String> form = StandInServer.parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		for (String[] account : ACCOUNTS) {
			if (account[0].equals(form.get("companycd")) && account[1].equals(form.get("userid"))
					&& account[2].equals(form.get("password"))) {
				String id = UUID.randomUUID().toString().replace("-", "");
				sessions.put(id, account);
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
				reply(ex, 200, "<html><body>ようこそ " + esc(account[4]) + " さん</body></html>");
				return;
			}
		}
		reply(ex, 403, "会社コード、利用者IDまたはパスワードが違います");
	}

	/** 更新: 送られた時刻と案件行をその日の勤務データにする。知らない案件があれば何も変えず false */
	private boolean update(String[] account, String ymd, Map<String, String> form) {
		ArrayList<Row> rows = new ArrayList<Row>();
		if ("1".equals(form.get("detailPrjChangeFlag"))) {
			int size = Integer.parseInt(form.getOrDefault("prjWorkSize", "0"));
			for (int i = 0; i < size; i++) {
				Row row = new Row();
				row.prjId = form.getOrDefault("ls[" + i + "].prjId", "");
				row.prjCd = form.getOrDefault("ls[" + i + "].prjCd", "");
				row.prjName = form.getOrDefault("ls[" + i + "].prjName", "");
				row.workTimeHour = form.getOrDefault("ls[" + i + "].workTimeHour", "");
				row.workTimeMinute = form.getOrDefault("ls[" + i + "].workTimeMinute", "");
				row.workTime = form.getOrDefault("ls[" + i + "].workTime", "");
				row.phase = form.getOrDefault("ls[" + i + "].phase", "");
				row.workClassification = form.getOrDefault("ls[" + i + "].workClassification", "");
				if (project(row.prjId, row.prjCd) == null) {
					return false;
				}
				rows.add(row);
			}
		}
		TreeMap<String, Day> days = kintai.computeIfAbsent(account[3], k -> new TreeMap<String, Day>());
		Day day = days.computeIfAbsent(ymd, k -> new Day());
		for (Map.Entry<String, String> e : form.entrySet()) {
			String name = e.getKey();
			if (!name.contains("[")) {
				day.values.put(name, e.getValue());
			}
		}
		if ("1".equals(form.get("detailPrjChangeFlag"))) {
			day.rows.clear();
			day.rows.addAll(rows);
		}
		return true;
	}

	private static String[] project(String prjId, String prjCd) {
		for (String[] p : PROJECTS) {
			if (p[0].equals(prjId) && p[1].equals(prjCd)) {
				return p;
			}
		}
		return null;
	}

	/** 勤務表: フォーム0に詳細画面へ進むための hidden 項目、表に登録済みの日 */
	private String tablePage(String[] account) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=Shift_JIS\"><title>勤務状況一覧</title></head><body>\n");
		sb.append("<form name=\"kintaiTableForm\" method=\"post\" action=\"/atmuo/initKintaiDetail.do\">\n");
		hiddenHeader(sb, account, LocalDate.now().format(YMD));
		sb.append("<table border=\"1\">\n");
		sb.append("<tr><th>日付</th><th>開始</th><th>終了</th><th>休憩</th><th>作業</th></tr>\n");
		TreeMap<String, Day> days = kintai.getOrDefault(account[3], new TreeMap<String, Day>());
		for (Map.Entry<String, Day> e : days.entrySet()) {
			Map<String, String> v = e.getValue().values;
			sb.append("<tr><td>").append(e.getKey()).append("</td>");
			sb.append("<td>").append(esc(time(v, "resultStartHour", "resultStartMinute"))).append("</td>");
			sb.append("<td>").append(esc(time(v, "resultEndHour", "resultEndMinute"))).append("</td>");
			sb.append("<td>").append(esc(time(v, "resultRestHour", "resultRestMinute"))).append("</td><td>");
			for (Row row : e.getValue().rows) {
				sb.append(esc(row.prjCd + " " + row.prjName + " " + row.phase + " " + row.workClassification + " "
						+ row.workTimeHour + ":" + row.workTimeMinute + "(" + row.workTime + ")")).append("<br>");
			}
			sb.append("</td></tr>\n");
		}
		sb.append("</table>\n</form>\n</body></html>\n");
		return sb.toString();
	}

	/** 詳細フォーム: その日の予定・実績・作業場所・備考・案件行と案件一覧 */
	private String detailPage(String[] account, String ymd) {
		Day day = kintai.getOrDefault(account[3], new TreeMap<String, Day>()).getOrDefault(ymd, new Day());
		Map<String, String> v = day.values;
		StringBuilder sb = new StringBuilder();
		sb.append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=Shift_JIS\"><title>勤務状況入力</title></head><body>\n");
		sb.append("<form name=\"kintaiForm\" method=\"post\" action=\"/atmuo/updateKintaiDetail.do\">\n");
		hiddenHeader(sb, account, ymd);
		sb.append("<input type=\"hidden\" name=\"YMD\" value=\"").append(ymd).append("\">\n");
		sb.append("<input type=\"hidden\" name=\"detailPrjChangeFlag\" value=\"0\">\n");
		sb.append("<input type=\"hidden\" name=\"detailResultChangeFlag\" value=\"0\">\n");
		sb.append("<table border=\"1\">\n");
		sb.append("<tr><th>予定</th><td>\n");
		text(sb, "planStartHour", v.getOrDefault("planStartHour", "09"));
		text(sb, "planStartMinute", v.getOrDefault("planStartMinute", "00"));
		text(sb, "planEndHour", v.getOrDefault("planEndHour", "17"));
		text(sb, "planEndMinute", v.getOrDefault("planEndMinute", "45"));
		sb.append("</td><td>\n");
		select(sb, "planWorkPlaceCd", v.getOrDefault("planWorkPlaceCd", "01"));
		sb.append("</td></tr>\n<tr><th>実績</th><td>\n");
		text(sb, "resultStartHour", v.getOrDefault("resultStartHour", ""));
		text(sb, "resultStartMinute", v.getOrDefault("resultStartMinute", ""));
		text(sb, "resultEndHour", v.getOrDefault("resultEndHour", ""));
		text(sb, "resultEndMinute", v.getOrDefault("resultEndMinute", ""));
		text(sb, "resultRestHour", v.getOrDefault("resultRestHour", ""));
		text(sb, "resultRestMinute", v.getOrDefault("resultRestMinute", ""));
		text(sb, "resultRest", v.getOrDefault("resultRest", ""));
		sb.append("</td><td>\n");
		select(sb, "resultWorkPlaceCd", v.getOrDefault("resultWorkPlaceCd", "01"));
		sb.append("</td></tr>\n</table>\n");
		sb.append("<textarea name=\"note\" rows=\"2\">").append(esc(v.getOrDefault("note", ""))).append("</textarea>\n");
		sb.append("<table border=\"1\">\n");
		for (int i = 0; i < day.rows.size(); i++) {
			Row row = day.rows.get(i);
			sb.append("<tr><td>\n");
			text(sb, "ls[" + i + "].prjId", row.prjId);
			text(sb, "ls[" + i + "].prjCd", row.prjCd);
			text(sb, "ls[" + i + "].prjName", row.prjName);
			text(sb, "ls[" + i + "].workTimeHour", row.workTimeHour);
			text(sb, "ls[" + i + "].workTimeMinute", row.workTimeMinute);
			text(sb, "ls[" + i + "].workTime", row.workTime);
			text(sb, "ls[" + i + "].phase", row.phase);
			text(sb, "ls[" + i + "].workClassification", row.workClassification);
			sb.append("</td></tr>\n");
		}
		sb.append("</table>\n");
		text(sb, "timeSum", v.getOrDefault("timeSum", ""));
		// 案件一覧(行の追加で選ぶもの)
		sb.append("<select name=\"prjIdList\" class=\"prj\">\n");
		for (String[] p : PROJECTS) {
			sb.append("<option value=\"").append(p[0]).append("\">").append(p[1]).append(" ").append(esc(p[2])).append("</option>\n");
		}
		sb.append("</select>\n</form>\n</body></html>\n");
		return sb.toString();
	}

	/** 次の詳細画面へ持ち回る hidden 項目 */
	private static void hiddenHeader(StringBuilder sb, String[] account, String targetDate) {
		sb.append("<input type=\"hidden\" name=\"employeeId\" value=\"").append(esc(account[3])).append("\">\n");
		sb.append("<input type=\"hidden\" name=\"employeeName\" value=\"").append(esc(account[4])).append("\">\n");
		sb.append("<input type=\"hidden\" name=\"switchTwoWeeksFlag\" value=\"0\">\n");
		sb.append("<input type=\"hidden\" name=\"remoteTargetDate\" value=\"").append(targetDate).append("\">\n");
		sb.append("<input type=\"hidden\" name=\"ignoreUnload\" value=\"0\">\n");
	}

	private static void text(StringBuilder sb, String name, String value) {
		sb.append("<input type=\"text\" name=\"").append(name).append("\" value=\"").append(esc(value)).append("\">\n");
	}

	private static void select(StringBuilder sb, String name, String selected) {
		sb.append("<select name=\"").append(name).append("\" class=\"workPlace\">\n");
		String[][] places = {{"01", "本社"}, {"02", "客先"}, {"03", "在宅"}};
		for (String[] p : places) {
			sb.append("<option value=\"").append(p[0]).append("\"");
			if (p[0].equals(selected)) {
				sb.append(" selected=\"selected\"");
			}
			sb.append(">").append(p[1]).append("</option>\n");
		}
		sb.append("</select>\n");
	}

	private static String time(Map<String, String> v, String hour, String minute) {
		if (!v.containsKey(hour)) {
			return "";
		}
		return v.get(hour) + ":" + v.getOrDefault(minute, "");
	}

	private static boolean isDate(String ymd) {
		if (ymd == null) {
			return false;
		}
		try {
			LocalDate.parse(ymd, YMD);
			return true;
		} catch (DateTimeParseException e) {
			return false;
		}
	}

	private static String cookie(HttpExchange ex, String name) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<String>())) {
			for (String part : header.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals(name)) {
					return kv[1];
				}
			}
		}
		return null;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void reply(HttpExchange ex, int status, String body) throws IOException {
		StandInServer.reply(ex, status, "text/html; charset=Shift_JIS", body.getBytes(SJIS));
	}
}
