package talreTro;

/**
 * csv作成用ボタンクリック通知
 *
 */
public interface CreateCsvJButtonListener{

	/**
	 * csv作成用ボタンがクリックされた
	 */
	public void createCsvJButtonClicked();
}
