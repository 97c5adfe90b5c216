package melroBex;

import java.net.URLEncoder;

// ポストデータ保持オブジェクト
public class PostParamData {
	
	// ポストデータの名前
	String name = "";
	
	// ポストデータの値
	String value = "";
	
	/**
	 * コンストラクタ
	 * @param defName
	 * @param defVal
	 */
	public PostParamData(String defName, String defVal) {
		name = defName;
		value = defVal;
	}
	
	/**
	 * @return name を戻します。
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name name を設定。
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return value を戻します。
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value value を設定。
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * ポストデータをUTF-8でURLエンコードしてPOSTメッセージを作成
	 * @return 作成したポストメッセージ
	 */
	public String makeMessageURLEncode2UTF8() {
		// Gives "name=value&" with a trailing "&", so several can be joined directly. For example,
		// "q" and "a b" become "q=a+b&".
		String msg = "";
		try {
			msg += URLEncoder.encode(getName(),"UTF-8");
			msg += "=";
			msg += URLEncoder.encode(getValue(),"UTF-8");
			msg += "&";
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return msg;
	}
	
	/**
	 * ポストデータをShift-JISでURLエンコードしてPOSTメッセージを作成
	 * @return 作成したポストメッセージ
	 */
	public String makeMessageURLEncode2SJIS() {
		String msg = "";
		try {
			// The Shift-JIS variant differs only in the charset used for the percent-encoding.
			msg += URLEncoder.encode(getName(),"Shift-JIS");
			msg += "=";
			msg += URLEncoder.encode(getValue(),"Shift-JIS");
			msg += "&";
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		return msg;
	}
}
