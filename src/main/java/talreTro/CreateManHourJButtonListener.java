package talreTro;

/**
 * 工数作成用ボタンクリック通知
 *
 */
public interface CreateManHourJButtonListener{

	/**
	 * 工数作成用ボタンがクリックされた
	 */
	public void createManHourJButtonClicked();
}
