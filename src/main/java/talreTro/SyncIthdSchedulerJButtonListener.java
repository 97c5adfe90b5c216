package talreTro;

/**
 * ITHDscheduler同期用ボタンクリック通知
 *
 */
public interface SyncIthdSchedulerJButtonListener{

	/**
	 * ITHDscheduler同期用ボタンがクリックされた
	 */
	public void syncIthdSchedulerJButtonClicked();
}
