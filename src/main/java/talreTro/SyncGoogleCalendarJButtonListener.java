package talreTro;

/**
 * グーグルカレンダー同期用ボタンクリック通知
 *
 */
public interface SyncGoogleCalendarJButtonListener{

	/**
	 * グーグルカレンダー同期用ボタンがクリックされた
	 */
	public void syncGoogleCalendarJButtonClicked();
}
