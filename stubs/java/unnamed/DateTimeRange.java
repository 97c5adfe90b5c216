/*
 * スタンドイン: Lotus Notes Java API (パッケージ unnamed) の代わり。
 * 開始と終了の日付時刻の組。
 */
package unnamed;

/**
 * 日付時刻の範囲
 */
public class DateTimeRange {

	private DateTime startDateTime;
	private DateTime endDateTime;

	DateTimeRange(DateTime startDateTime, DateTime endDateTime) {
		this.startDateTime = startDateTime;
		this.endDateTime = endDateTime;
	}

	public DateTime getStartDateTime() {
		return startDateTime;
	}

	public DateTime getEndDateTime() {
		return endDateTime;
	}
}
