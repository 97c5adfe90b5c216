package talreTro;

/**
 * Garoon登録用ボタンクリック通知
 *
 */
public interface AddGaroonJButtonListener{

	/**
	 * Garoon登録用ボタンがクリックされた
	 */
	public void addGaroonJButtonClicked();
}
