package uiCommon;

/**
 * JButtonクリックの通知先
 *
 */
public interface UiJButtonListener{

	/**
	 * JButtonのクリック
	 * 
	 * @param ButtonName ボタン名
	 */
	public void uiJButtonClicked(String ButtonName);
}
