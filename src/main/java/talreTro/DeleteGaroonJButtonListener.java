package talreTro;

/**
 * Garoon削除用ボタンクリック通知
 *
 */
public interface DeleteGaroonJButtonListener{

	/**
	 * Garoon削除用ボタンがクリックされた
	 */
	public void deleteGaroonJButtonClicked();
}
