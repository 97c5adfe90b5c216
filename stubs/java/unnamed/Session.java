/*
 * スタンドイン: Lotus Notes Java API (パッケージ unnamed) の代わり。
 * Notes サーバには接続せず、データベースをこのマシンのテキストファイルとして開く。
 * ファイルはシステムプロパティ notes.data.dir のフォルダ(無ければカレントフォルダ)から
 * データベースのファイル名で探す。サーバ名は 127.0.0.1 (または空)だけを扱う。
 */
package unnamed;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Notes セッション
 */
public class Session {

	/** データファイルのフォルダを指すシステムプロパティ */
	public static final String DATA_DIR_PROPERTY = "notes.data.dir";

	/**
	 * @param password	パスワード(サインインは行わないので使わない)
	 */
	public Session(String password) {
	}

	/**
	 * データベースを開く
	 * @param server	サーバ名 (null、空、127.0.0.1 のみ)
	 * @param file		データベースのファイル名
	 * @return データベース。サーバが扱えないかファイルが無ければ null
	 */
	public Database getDatabase(String server, String file) {
		if (server != null && !server.equals("") && !server.equals("127.0.0.1")) {
			return null;
		}
		File f = new File(file);
		if (!f.isAbsolute() && System.getProperty(DATA_DIR_PROPERTY) != null) {
			f = new File(System.getProperty(DATA_DIR_PROPERTY), file);
		}
		if (!f.isFile()) {
			return null;
		}
		return new Database(f);
	}

	/**
	 * 日付時刻の範囲を作る
	 * @param start	開始 (yyyy/MM/dd HH:mm)
	 * @param end	終了 (yyyy/MM/dd HH:mm)
	 * @return 範囲
	 */
	public DateTimeRange createDateTimeRange(String start, String end) {
		return new DateTimeRange(parseDateTime(start), parseDateTime(end));
	}

	/**
	 * セッションの後始末(何度呼んでもよい)
	 */
	public void recycle() {
	}

	static DateTime parseDateTime(String text) {
		try {
			return new DateTime(new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(text).getTime());
		} catch (ParseException e) {
			throw new NotesException("日付時刻の形式が違います: " + text, e);
		}
	}
}
