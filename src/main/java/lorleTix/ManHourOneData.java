package lorleTix;

/**
 * このクラスがマンアワー表の一レコードの情報を保持するクラス．
 * 
 */
public class ManHourOneData {
	private final String userId; // ユーザーID
	private final String item; 	// 作業項目
	private final String workTimeResult; /* 稼動時間（実績） */
	private final String workTimePlan; 	/* 稼動時間（予定） */
	private final String workTimeTotal;	/* 稼動時間（計） */
	private final String manHourResult; /* マンアワー（実績） */
	private final String manHourPlan;	/* マンアワー（予定） */
	private final String manHourTotal;	/* マンアワー（計） */
/**
 * このクラスがマンアワー表の一レコードの情報を保持するクラス．
 * @param userId ユーザーID
 * @param item 作業項目
 * @param workTimeResult 稼動時間（実績）
 * @param workTimePlan 稼動時間（予定）
 * @param manHourResult マンアワー（実績）
 * @param manHourPlan マンアワー（予定）
 */
	public ManHourOneData(String userId,String item,
			String workTimeResult,String workTimePlan,
			String manHourResult,String manHourPlan) {
		this.userId = userId;
		this.item = item; 
		this.workTimeResult = workTimeResult; 
		this.workTimePlan = workTimePlan;
		// Totals are computed once here from the full strings, before any display rounding.
		this.workTimeTotal = calcTotal(workTimeResult,workTimePlan);
		this.manHourResult = manHourResult;
		this.manHourPlan = manHourPlan;
		this.manHourTotal = calcTotal(manHourResult,manHourPlan);
	}
	
	/**
	 * ユーザIDを返す
	 * @return ユーザID
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * どの項目かを返す
	 * @return 稼働時間、残業時間、プロジェクトごとの識別子
	 */
	public String getItem() {
		return item;
	}
	/**
	 * 稼働時間の実績を返す
	 * @return　稼働時間の実績
	 */
	public String getWorkTimeResult() {
		return roundString(workTimeResult,5);
	}
	/**
	 * 稼働時間の予定データを返す
	 * @return 稼働時間の予定データ
	 */
	public String getWorkTimePlan() {
		return roundString(workTimePlan,5);
	}
	/**
	 * 稼働時間の実績、予定の合計を返す
	 * @return 稼働時間の実績、予定の合計
	 */
	public String getWorkTimeTotal() {
		return roundString(workTimeTotal,5);
	}
	/**
	 * マンアワーの実績を返す
	 * @return　マンアワー実績
	 */
	public String getManHourResult() {
		// Share columns are rounded to fit 4 characters, while hour columns are rounded to fit 5.
		return roundString(manHourResult,4);
	}
	/**
	 * マンアワー予定を返す
	 * @return マンアワー予定
	 */
	public String getManHourPlan() {
		return roundString(manHourPlan,4);
	}
	/**
	 * マンアワーの実績、予定の合計を返す
	 * @return マンアワーの実績、予定の合計
	 */
	public String getManHourTotal() {
		return roundString(manHourTotal,4);
	}

// privates ===============================================
	/**
	 * 表示時に表示桁数を超える値を、表示桁数に収まる小数桁で四捨五入する
	 * @param tmpStr データ
	 * @param length　文字数
	 * @return 指定文字数以内に丸めた文字列
	 */
	private String roundString(String tmpStr,int length) {
		String result;
		// Rounded half up to the decimals that fit in length characters, so "0.1999" with length 4
		// gives "0.20" and "5.0E-4" gives "0.00". Shorter strings are returned whole.
		if( tmpStr.length() > length ) {
			double value = Double.valueOf(tmpStr);
			int decimals = Math.max(0, length - String.format("%.0f", value).length() - 1);
			result = String.format("%." + decimals + "f", value);
		}else {
			result = new String(tmpStr);
		}
		return result ;
	}
	/**
	 * 実績データと予定データの合計を計算する
	 * @param a 実績データ
	 * @param b 予定データ
	 * @return　実績データと予定データの合計値。どちらかが"-"なら"-"
	 */
	private String calcTotal(String a, String b) {
		String result = "" ; 
		// A "-" in either value makes the total "-". Any other non-numeric text throws
		// NumberFormatException. For example, "12.5" and "3.0" give "15.5".
		if( a.equals("-") || b.equals("-") ) {
			result = "-";
		}else {
			double total = Double.valueOf(a) + Double.valueOf(b);
			result = Double.toString(total);
		}
		return result ;
	}
}
