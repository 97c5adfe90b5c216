/*
 * スタンドイン: Lotus Notes Java API (パッケージ unnamed) の代わり。
 * 文書の集まり。search はデータベースの文書から検索式に合うものを選び直す。
 * 解釈する検索式(会議室予約の検索が作る形だけ):
 *   (項目 = @value(y/m/d))  項目の最初の値(文字列 yyyy/MM/dd か日付時刻)がその日
 *   それ以外は最上位の : と ; で区切った節がすべて成り立つもの
 *     @contains(y/m/d)  文書の日付(Date、無ければ StartDateTime)がその日
 *     @contains(H:M)    開始日時 <= H:M < 終了日時 (その文書の日の時刻で比べる)
 *     項目 = "文字列"    項目の最初の値が文字列と等しい
 *   空の式はすべての文書。数値として比べるので 0 埋めの有無は問わない。
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Notes 文書コレクション
 */
public class DocumentCollection {

	private static final Pattern VALUE_DATE = Pattern.compile("(\\S+)\\s*=\\s*@value\\((\\d+)/(\\d+)/(\\d+)\\)");
	private static final Pattern CONTAINS_DATE = Pattern.compile("@contains\\((\\d+)/(\\d+)/(\\d+)\\)");
	private static final Pattern CONTAINS_TIME = Pattern.compile("@contains\\((\\d+):(\\d+)\\)");
	private static final Pattern ITEM_TEXT = Pattern.compile("(\\S+)\\s*=\\s*\"(.*)\"");

	private Database database;
	private List<Document> documents;

	DocumentCollection(Database database, List<Document> documents) {
		this.database = database;
		this.documents = documents;
	}

	/**
	 * データベースの文書のうち検索式に合うものでこのコレクションを満たす
	 * @param formula	検索式
	 * @param cutoff	使わない(呼び出し側は null を渡す)
	 * @param max		最大件数(0 なら制限なし)
	 */
	public void search(String formula, DateTime cutoff, int max) {
		// Only the clause shapes in the header are understood, and any other clause throws
		// NotesException, where the real API evaluates the full formula language; cutoff is
		// ignored.
		List<String> clauses = split(formula.trim());
		List<Document> found = new ArrayList<Document>();
		for (Document doc : database.getDocuments()) {
			boolean match = true;
			for (String clause : clauses) {
				if (!matches(doc, clause)) {
					match = false;
					break;
				}
			}
			if (match && (max == 0 || found.size() < max)) {
				found.add(doc);
			}
		}
		this.documents = found;
	}

	public Document getFirstDocument() {
		return documents.isEmpty() ? null : documents.get(0);
	}

	public Document getNextDocument(Document doc) {
		int i = documents.indexOf(doc);
		return (i < 0 || i + 1 >= documents.size()) ? null : documents.get(i + 1);
	}

	/**
	 * 最上位(引用符と括弧の外)の : と ; で節に分ける
	 */
	private static List<String> split(String formula) {
		List<String> clauses = new ArrayList<String>();
		int depth = 0;
		boolean quoted = false;
		StringBuilder sb = new StringBuilder();
		for (char c : formula.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
			} else if (!quoted && c == '(') {
				depth++;
			} else if (!quoted && c == ')') {
				depth--;
			} else if (!quoted && depth == 0 && (c == ':' || c == ';')) {
				clauses.add(sb.toString().trim());
				sb.setLength(0);
				continue;
			}
			sb.append(c);
		}
		if (sb.toString().trim().length() > 0 || !clauses.isEmpty()) {
			clauses.add(sb.toString().trim());
		}
		return clauses;
	}

	private static boolean matches(Document doc, String clause) {
		String c = clause;
		while (c.startsWith("(") && c.endsWith(")") && split(c.substring(1, c.length() - 1)).size() <= 1
				&& balanced(c.substring(1, c.length() - 1))) {
			c = c.substring(1, c.length() - 1).trim();
		}
		Matcher m;
		if ((m = VALUE_DATE.matcher(c)).matches()) {
			return sameDay(doc.dayOf(m.group(1)), m.group(2), m.group(3), m.group(4));
		} else if ((m = CONTAINS_DATE.matcher(c)).matches()) {
			// @contains is read here as a date or time test on the booking items, whereas in the
			// formula language @Contains tests whether one string contains another.
			Date day = doc.dayOf(Document.ITEM_DATE);
			if (day == null) {
				day = doc.dayOf(Document.ITEM_START_DATE_TIME);
			}
			return sameDay(day, m.group(1), m.group(2), m.group(3));
		} else if ((m = CONTAINS_TIME.matcher(c)).matches()) {
			Object start = doc.first(Document.ITEM_START_DATE_TIME);
			Object end = doc.first(Document.ITEM_FINISHING_DATE_TIME);
			if (!(start instanceof Date) || !(end instanceof Date)) {
				return false;
			}
			int minute = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
			return minuteOfDay((Date) start) <= minute && minute < minuteOfDay((Date) end);
		} else if ((m = ITEM_TEXT.matcher(c)).matches()) {
			Object value = doc.first(m.group(1));
			return value != null && value.toString().equals(m.group(2));
		}
		throw new NotesException("検索式を解釈できません: " + clause);
	}

	private static boolean balanced(String s) {
		int depth = 0;
		for (char c : s.toCharArray()) {
			if (c == '(') {
				depth++;
			} else if (c == ')' && --depth < 0) {
				return false;
			}
		}
		return depth == 0;
	}

	private static boolean sameDay(Date date, String y, String m, String d) {
		if (date == null) {
			return false;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR) == Integer.parseInt(y)
				&& cal.get(Calendar.MONTH) + 1 == Integer.parseInt(m)
				&& cal.get(Calendar.DAY_OF_MONTH) == Integer.parseInt(d);
	}

	private static int minuteOfDay(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
	}
}
