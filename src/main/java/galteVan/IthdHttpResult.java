/*
 * Pairs a login status code with values parsed from the reply.
 */
package galteVan;

/**
 * HTTP通信結果
 * 通信結果及びhttpヘッダ情報をセットで保持<br>
 */
public class IthdHttpResult {
	public IthdHeaderInfo headerInfo = new IthdHeaderInfo();
	public int result = 0;
}
