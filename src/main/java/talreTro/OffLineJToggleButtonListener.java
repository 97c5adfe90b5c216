package talreTro;

/**
 * オンライン/オフライン用ボタンクリック通知
 *
 */
public interface OffLineJToggleButtonListener{

	/**
	 * オンライン/オフライン用ボタンがクリックされた
	 * 
	 * @param offLineMode オフライン場合、真
	 */
	public void offLineJToggleButtonClicked(boolean offLineMode);
}
