/*
 * Carries the result code and header info from one HTTP exchange.
 */
package obviLio;

public class GaroonHttpResult {
	public GaroonHeaderInfo headerInfo = new GaroonHeaderInfo();	//Garoonのヘッダー情報
	public int result = 0;		//0正常応答、-1：異常
}
