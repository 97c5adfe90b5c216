package talreTro;

/**
 * 納品書作成用ボタンクリック通知先
 *
 */
public interface CreateDelivaryStatementJButtonListener{

	/**
	 * 納品書作成用ボタンがクリックされたことを通知する
	 */
	public void createDeliveryStatementJButtonClicked();
}
