package talreTro;

/**
 * ガルーン同期用ボタンクリック通知
 *
 */
public interface SyncGaroonJButtonListener{

	/**
	 * ガルーン同期用ボタンがクリックされた
	 */
	public void syncGaroonJButtonClicked();
}
