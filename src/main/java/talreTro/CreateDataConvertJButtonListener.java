package talreTro;

/**
 * データ変換用ボタンクリック通知
 *
 */
public interface CreateDataConvertJButtonListener{

	/**
	 * データ変換用ボタンがクリックされた
	 */
	public void createDataConvertJButtonClicked();
}
