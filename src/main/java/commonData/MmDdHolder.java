/*
 * Holds a month and day as two-digit strings and steps them forward one day at a time. One
 * overload finds the month's length with a Calendar; the other uses a length the caller passes.
 * Crossing 12/31 wraps to 01/01 and sets overYyyyFlag. No method here clears that flag, so
 * compareUnder answers false from then on, which lets a loop step a start value while compareUnder
 * against an end value holds.
 */
package commonData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 月日(MMDD)を保持するクラス
 * インクリメント等をサポートするためクラスとして管理
 * 				
 */
public class MmDdHolder {
	/**
	 * Both fields stay "" until set, and getTotalValue or incrementDd would then throw
	 * NumberFormatException.
	 */
	public MmDdHolder(){
		
	}
	
	// 対象月／日のコンストラクタ
	public MmDdHolder( String mm, String dd ){
		// An out-of-range month or day is dropped without notice, because the setter's false
		// result is ignored.
		setTargetMm( mm );
		setTargetDd( dd );
	}

	private String targetMm = "";		// 対象月
	private String targetDd = "";		// 対象日
	
	private boolean overYyyyFlag = false;	// 指定された年(YYYY)の最終日を超えた場合、true

	/**
	 * 対象月の取得
	 */
	public String getTargetMm()
	{
		return targetMm;
	}

	/**
	 * 対象月を設定する。
	 * 1～12の範囲であることをチェックして設定する。
	 */
	public boolean setTargetMm(String targetMm)
	{
		if ( checkMmRange( targetMm ) ) {
			this.targetMm = String.format("%02d", Integer.valueOf( targetMm ) );
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 対象日の取得
	 */
	public String getTargetDd()
	{
		return targetDd;
	}

	/**
	 * 対象日を設定する。
	 * 1～31の範囲であることをチェックして設定する。
	 */
	public boolean setTargetDd(String targetDd)
	{
		if ( checkDdRange( targetDd ) ) {
			this.targetDd = String.format("%02d", Integer.valueOf( targetDd ) );
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 月（MM）の範囲チェック
	 * 1～12の範囲であることをチェックする。
	 * @return
	 * 	1～12の範囲内の場合、true
	 * 	1～12の範囲外の場合、false
	 */
	private boolean checkMmRange(String mm)
	{
		try {
			if ( Integer.valueOf( mm ) <= 0 || Integer.valueOf( mm ) >= 13 ) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 日（DD）の範囲チェック
	 * 1～31の範囲であることをチェックする。
	 * @return
	 * 	1～31の範囲内の場合、true
	 * 	1～31の範囲外の場合、false
	 */
	private boolean checkDdRange(String dd)
	{
		try {
			// The day range is 1 to 31 for every month, so 02/31 is accepted here; only
			// incrementDd takes month lengths into account.
			if ( Integer.valueOf( dd ) <= 0 || Integer.valueOf( dd ) >= 32 ) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 自分の月日が、指定された月日以下の場合、true を戻す。
	 * incrementでオーバーしたフラグが立っている場合、falseを戻す。
	 */
	public boolean compareUnder( MmDdHolder targetMmDdHolder )
	{
		if ( overYyyyFlag ) {
			return false;
		} else {
			// MM*100+DD orders dates within one year. For example, 03/05 is 305 and 12/01 is 1201,
			// so 03/05 is under 12/01.
			if ( getTotalValue() <= targetMmDdHolder.getTotalValue() ) {
				return true;
			}
			return false;
		}
	}

	/**
	 * 月日＋＋（１日繰り上げ＋＋）
	 * @return               <p>
	 * 						値変更後 YYYYＭＭＤＤが超えた場合、true <p>
	 * 						超えない場合、false
	 */
	public boolean incrementDd( String yyyy )
	{
		boolean result = false;
		int intMm = Integer.valueOf( targetMm );
		int intDd = Integer.valueOf( targetDd );
		// If yyyy cannot be parsed, the error is printed and the Calendar keeps the current year.
		Calendar cal = Calendar.getInstance();
		try {
			cal.set( Calendar.YEAR, Integer.valueOf( yyyy ) );
		} catch (NumberFormatException e) {
			e.printStackTrace();
			System.err.println( this.getClass().getName() + " yyyy :" + yyyy );
		}
		// 月の日数を正しく求めるため、日を1日にしてから月を設定する。
		cal.set( Calendar.DAY_OF_MONTH, 1 );
		// Calendar.MONTH counts from 0, hence the minus one. In a leap-year February
		// getActualMaximum gives 29, so 02/28 moves to 02/29 and 02/29 moves to 03/01.
		cal.set( Calendar.MONTH, intMm-1 );
		int monthDays = cal.getActualMaximum( Calendar.DAY_OF_MONTH );

		if ( intDd < monthDays ) {
			intDd++;
		} else {
			if ( intMm < 12 ) {
				intMm++;
				intDd = 1;
			} else {
				// 12/31 becomes 01/01 in the same holder, and the flag and the true result are the
				// only sign that the year ended.
				intMm = 1;
				intDd = 1;
				overYyyyFlag = true;
				result = true;
			}
		}

		setTargetMm( Integer.toString( intMm ) );
		setTargetDd( Integer.toString( intDd ) );

		return result;
	}

	/**
	 * 月日＋＋（１日繰り上げ＋＋）
	 * @return               <p>
	 * 						値変更後 YYYYＭＭＤＤが超えた場合、true <p>
	 * 						超えない場合、false
	 */
	public boolean incrementDd( int daysOfMonth )
	{
		// daysOfMonth must be the real length of the current month; if 31 is passed for April,
		// 04/30 becomes 04/31.
		boolean result = false;
		int intMm = Integer.valueOf( targetMm );
		int intDd = Integer.valueOf( targetDd );

		if ( intDd < daysOfMonth ) {
			intDd++;
		} else {
			if ( intMm < 12 ) {
				intMm++;
				intDd = 1;
			} else {
				intMm = 1;
				intDd = 1;
				overYyyyFlag = true;
				result = true;
			}
		}

		setTargetMm( Integer.toString( intMm ) );
		setTargetDd( Integer.toString( intDd ) );

		return result;
	}

	/**
	 * 月日を比較用の数値（MM * 100 + DD）として戻す。
	 */
	private int getTotalValue()
	{
		int totalValue = Integer.valueOf( targetMm ) * 100;
		totalValue += Integer.valueOf( targetDd );

		return totalValue;
	}

	/**
	 * 本日の日付をセットする。
	 */
	public void setToday()
	{
		// Uses the system clock and the default time zone. The formatted "MM" and "dd" strings
		// pass through the same range checks as any other input.
		Date nowDate = new Date();
		SimpleDateFormat sdMm = new SimpleDateFormat("MM");
		SimpleDateFormat sdDd = new SimpleDateFormat("dd");
		setTargetMm( sdMm.format( nowDate ) );
		setTargetDd( sdDd.format( nowDate ) );
	}

}
