/*
 * スタンドイン: Lotus Notes Java API (パッケージ unnamed) の代わり。
 * Notes の日付時刻。java.util.Date として扱え、日付部分と時刻部分を文字列で返す。
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日付時刻 <br>
 * getDateOnly() は yyyy/MM/dd、getTimeOnly() は HH:mm:ss (日付だけの値でも 00:00:00)。
 */
public class DateTime extends Date {

	private static final long serialVersionUID = 1L;

	public DateTime(long time) {
		super(time);
	}

	/**
	 * @return 日付部分 (yyyy/MM/dd)
	 */
	public String getDateOnly() {
		return new SimpleDateFormat("yyyy/MM/dd").format(this);
	}

	/**
	 * @return 時刻部分 (HH:mm:ss)
	 */
	public String getTimeOnly() {
		return new SimpleDateFormat("HH:mm:ss").format(this);
	}
}
