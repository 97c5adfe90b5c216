/*
 * Keeps an hour and a minute as two-digit strings, checks each range before storing it, and can
 * move the time forward to the next half hour.
 */
package commonData;

/**
 * 時刻(HH:MM)を保持するクラス
 * 				
 */
public class HHMMHolder {
	private String HH = "";			// 時刻情報（時）
	private String MM = "";			// 時刻情報（分）
	
	/**
	 * 時（HH）を戻す。
	 */
	public String getHH()
	{
		return HH;
	}

	/**
	 * 時（HH）を設定する。
	 * 00～23の範囲であることをチェックして設定する。
	 */
	public boolean setHH(String hH)
	{
		if ( checkHHRange( hH ) ) {
			// Padding turns "7" into "07". A rejected value leaves the old one in place.
			HH = String.format( "%02d", Integer.valueOf( hH ) );
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 分（MM）を戻す。
	 */
	public String getMM()
	{
		return MM;
	}

	/**
	 * 分（MM）を設定する。
	 * 00～59の範囲であることをチェックして設定する。
	 */
	public boolean setMM(String mM)
	{
		if ( checkMMRange( mM ) ) {
			MM = String.format( "%02d", Integer.valueOf( mM ) );
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 時（HH）の範囲チェック
	 * 00～23の範囲であることをチェックする。
	 * @return
	 * 	00～23の範囲内の場合、true
	 * 	00～23の範囲外の場合、false
	 */
	private boolean checkHHRange(String hH)
	{
		try {
			// Non-numeric or null text makes Integer.valueOf throw NumberFormatException, which is
			// caught and reported as false.
			if ( Integer.valueOf( hH ) < 0 || Integer.valueOf( hH ) > 23 ) {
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
	 * 分（MM）の範囲チェック
	 * 00～59の範囲であることをチェックする。
	 * @return
	 * 	00～59の範囲内の場合、true
	 * 	00～59の範囲外の場合、false
	 */
	private boolean checkMMRange(String mM)
	{
		try {
			if ( Integer.valueOf( mM ) < 0 || Integer.valueOf( mM ) > 59 ) {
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
	 * 時刻を次の30分単位に繰り上げる。
	 */
	public void increment30minWithRoundUp()
	{
		// Both fields start as "", so this throws NumberFormatException unless setHH and setMM
		// have succeeded first. Worked cases: 10:00 gives 10:30, 14:45 gives 15:00, and 23:30
		// gives 00:00 with no day carried.
		if ( Integer.valueOf( getMM() ) < 30 ) {
			// 00分～29分の場合、30分に設定。
			setMM("30");
		} else {
			// 30分～59分の場合、
			// 分に00設定して、時のインクリメントを計算。
			setMM("00");
			if ( Integer.valueOf( getHH() ) < 23 ) {
				// 00時～22時の場合、1時足す。
				setHH( Integer.toString( Integer.valueOf( getHH() ) + 1) );
			} else {
				setHH("00");
			}
		}
	}

}
