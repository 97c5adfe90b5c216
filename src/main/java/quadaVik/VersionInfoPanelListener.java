/*
 * Callback contract for reporting clicks on version information.
 */
package quadaVik;

public interface VersionInfoPanelListener {
	
	/*
	 * バージョン情報のクリックを通知する。
	 */
	public void notifyVersionInfoClicked();
}
