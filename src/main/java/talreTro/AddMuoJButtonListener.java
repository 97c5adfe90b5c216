package talreTro;

/**
 * muo登録用ボタンクリック通知
 *
 */
public interface AddMuoJButtonListener{

	/**
	 * muo登録用ボタンがクリックされた
	 */
	public void addMuoJButtonClicked();
}
