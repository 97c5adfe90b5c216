package commonData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * WBSNoを保持するクラス
 * 
 */
public class WbsNo {
	private String wbsNo = new String("");		// WBSNo

	// Getter
	public String getWbsNoByString(){
		return wbsNo;
	}

	// Setter
	public void setWbsNo( String wbsNo ) {
	
		// A null argument leaves the current value unchanged.
		if ( wbsNo == null ) {
			return;
		}

		// WBSNoを抽出する。
		// The number must start the text and end at a '.' or at the end, so "3.2次開発" gives "3"
		// and a name with no leading number gives "".
		Pattern pattern = Pattern.compile("^([0-9]+(?:\\.[0-9]+)*)(?:\\.|$)");
		Matcher matcherValue = pattern.matcher( wbsNo );

		if ( matcherValue.find() && matcherValue.group(1) != null ) {
			this.wbsNo = matcherValue.group(1);
		} else {
			this.wbsNo = "";
		}
	}

	// WBSNoのレベル（"."区切りの階層数）を取得する。
	public int getWbsLevel()
	{
		// "1.2.3" gives 3. An empty value gives 1, because splitting "" yields one empty element.
		String[] strList = wbsNo.split("\\.");
		return strList.length;
	}

	// WBSNoの返す際に、最終の"."を付加する。
	public String getWbsNoWithConnection(){
		if ( wbsNo.length() > 0 ) {
			return wbsNo + ".";
		} else {
			return wbsNo;
		}
	}

}
