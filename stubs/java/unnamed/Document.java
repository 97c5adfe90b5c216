/*
 * スタンドイン: Lotus Notes Java API (パッケージ unnamed) の代わり。
 * 文書は項目名ごとに値(文字列、数値 Double、日付時刻 DateTime)の並びを持つ。
 * computeWithForm は会議室予約フォームの計算を行い、日付(Date)と開始・終了時刻
 * (Beginning / Finishing)の文字列から開始・終了日時(StartDateTime / FinishingDateTime)を作る。
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Notes 文書
 */
public class Document {

	/** 予約フォームの項目名 */
	static final String ITEM_DATE = "Date";
	static final String ITEM_BEGINNING = "Beginning";
	static final String ITEM_FINISHING = "Finishing";
	static final String ITEM_START_DATE_TIME = "StartDateTime";
	static final String ITEM_FINISHING_DATE_TIME = "FinishingDateTime";

	private Database database;
	private Map<String, Vector<Object>> items = new LinkedHashMap<String, Vector<Object>>();

	Document(Database database) {
		this.database = database;
	}

	/**
	 * 項目の値を置き換える。java.util.Date は DateTime に、数値は Double にして持つ。null は値なし。
	 * @param item	項目名
	 * @param value	値
	 */
	public void replaceItemValue(String item, Object value) {
		items.remove(item);
		if (value == null) {
			items.put(item, new Vector<Object>());
		} else {
			appendValue(item, value);
		}
	}

	/**
	 * @param item	項目名
	 * @return 項目の値の写し(項目が無ければ空)
	 */
	public Vector getItemValue(String item) {
		Vector<Object> values = items.get(item);
		return values == null ? new Vector<Object>() : new Vector<Object>(values);
	}

	/**
	 * @param item	項目名
	 * @return 項目の日付時刻の値
	 */
	public DateTime[] getItemValueDateTimeArray(String item) {
		Vector<DateTime> result = new Vector<DateTime>();
		for (Object value : getItemValue(item)) {
			if (value instanceof DateTime) {
				result.add((DateTime) value);
			}
		}
		return result.toArray(new DateTime[result.size()]);
	}

	/**
	 * 予約フォームの計算: 日付と開始・終了時刻から開始・終了日時を作る
	 * @param doDataTypes	使わない
	 * @param raiseError	使わない
	 * @return 計算できたとき true
	 */
	public boolean computeWithForm(boolean doDataTypes, boolean raiseError) {
		// Both flags and any Form item are ignored, and the only computation is building
		// StartDateTime and FinishingDateTime from Date, Beginning and Finishing; the real API
		// runs the formulas of the document's form instead.
		Object date = first(ITEM_DATE);
		String day;
		if (date instanceof Date) {
			day = new SimpleDateFormat("yyyy/MM/dd").format((Date) date);
		} else if (date != null) {
			day = date.toString().trim();
		} else {
			return false;
		}
		Object beginning = first(ITEM_BEGINNING);
		Object finishing = first(ITEM_FINISHING);
		if (beginning == null || finishing == null) {
			return false;
		}
		replaceItemValue(ITEM_START_DATE_TIME, Session.parseDateTime(day + " " + beginning.toString().trim()));
		replaceItemValue(ITEM_FINISHING_DATE_TIME, Session.parseDateTime(day + " " + finishing.toString().trim()));
		return true;
	}

	/**
	 * 文書をデータベースに保存する
	 * @return 保存したとき true
	 */
	public boolean save(boolean force, boolean makeResponse, boolean markRead) {
		// All three flags are ignored and the result is always true; a failed write throws
		// NotesException instead of returning false.
		database.save(this);
		return true;
	}

	Map<String, Vector<Object>> getItems() {
		return items;
	}

	void appendValue(String item, Object value) {
		Vector<Object> values = items.get(item);
		if (values == null) {
			values = new Vector<Object>();
			items.put(item, values);
		}
		if (value instanceof Date) {
			values.add(new DateTime(((Date) value).getTime()));
		} else if (value instanceof Number) {
			values.add(Double.valueOf(((Number) value).doubleValue()));
		} else {
			values.add(value.toString());
		}
	}

	/**
	 * @return 項目の最初の値(無ければ null)
	 */
	Object first(String item) {
		Vector<Object> values = items.get(item);
		return (values == null || values.isEmpty()) ? null : values.get(0);
	}

	/**
	 * 項目の最初の値の日付(文字列 yyyy/MM/dd... または日付時刻)
	 * @return 日付の始まり。読めなければ null
	 */
	Date dayOf(String item) {
		Object value = first(item);
		if (value instanceof Date) {
			return (Date) value;
		} else if (value != null) {
			try {
				return new SimpleDateFormat("yyyy/MM/dd").parse(value.toString().trim());
			} catch (ParseException e) {
				return null;
			}
		}
		return null;
	}
}
