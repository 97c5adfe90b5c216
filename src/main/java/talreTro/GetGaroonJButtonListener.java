package talreTro;

/**
 * Garoon読み込み用ボタンクリック通知
 *
 */
public interface GetGaroonJButtonListener{

	/**
	 * Garoon読み込み用ボタンがクリックされた
	 */
	public void getGaroonJButtonClicked();
}
