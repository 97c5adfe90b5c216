package melroBex;

// input タグ情報保持クラス
public class InputInfoHolder {
	// input 名
	String name;
	// input 種別
	String type;
	// input 値
	String value;
	
	/**
	 * 属性の無い input は空文字として扱う
	 */
	public InputInfoHolder(){
		name = "";
		type = "";
		value = "";
	}

	/**
	 * @return value を戻します。
	 */
	public String getValue() {
		return value;
	}
}
