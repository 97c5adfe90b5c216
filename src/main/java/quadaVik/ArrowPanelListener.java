package quadaVik;

/**
 * 月切替矢印の通知先
 */
public interface ArrowPanelListener {
	
	/*
	 * 矢印のクリックを通知する。
	 * 1:翌月、それ以外:前月
	 */
	public void notifyClicked(int arrowKind);
}
