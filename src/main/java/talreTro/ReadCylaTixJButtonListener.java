package talreTro;

/**
 * 再読込用ボタンクリック通知
 *
 */
public interface ReadCylaTixJButtonListener{

	/**
	 * 再読込用ボタンがクリックされた
	 */
	public void readCylaTixJButtonClicked();
}
