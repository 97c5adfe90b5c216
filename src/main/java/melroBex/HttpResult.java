/*
 * Pairs a fresh HttpHeaderInfo with an int result, zero by default.
 */
package melroBex;

public class HttpResult {
	public HttpHeaderInfo headerInfo;
	public int result;
	public HttpResult(){
		headerInfo = new HttpHeaderInfo();
		result = 0;
	}
}
