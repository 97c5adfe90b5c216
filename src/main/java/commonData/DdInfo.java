/*
 * Holds one day-of-month string exactly as given, with no parsing, padding or range check in the
 * constructor or setter.
 */
package commonData;

/**
 * 日付(DD)を保持するクラス
 * 				
 */
public class DdInfo {
	private String ddInfo = "";			// 日付(YYYYMMDDの日付(DD)が格納される)
	
	/**
	 * コンストラクタ
	 */
	public DdInfo(String ddInfo)
	{
		this.ddInfo = ddInfo;
	}

	/**
	 * 日付(DD)を戻す。
	 */
	public String getDdInfo()
	{
		return ddInfo;
	}

	/**
	 * 日付(DD)を設定する。
	 */
	public void setDdInfo(String ddInfo)
	{
		this.ddInfo = ddInfo;
	}

}
