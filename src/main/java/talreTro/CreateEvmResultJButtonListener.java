package talreTro;

/**
 * EVM実績作成用ボタンクリック通知先
 *
 */
public interface CreateEvmResultJButtonListener{

	/**
	 * EVM実績作成用ボタンがクリックされたことを通知する。
	 */
	public void createEvmResultJButtonClicked();
}
