/*
 * Sends a GET to the given URL with the session's cookie manager installed as the JVM-wide default
 * cookie handler, and reports the outcome as 0, -1 or -2 without reading the response body.
 */
package lanvaVel;

import java.net.CookieHandler;
import java.net.HttpURLConnection;

import melroBex.HttpHeaderInfo;
import melroBex.HttpSession;

public class AtmuoExecKintaiTable {
	public AtmuoExecKintaiTable(){
	}

	/**
	 * 勤務状況入力画面のテーブル一覧表示を行う
	 * @param httpHeaderInfo - URLヘッダ情報保持インスタンス
	 * @param url - 表示を行うURL
	 * @return 正常実行:0, 接続異常:-1, 画面表示異常:-2
	 */
	public int execExecKintaiTable(HttpHeaderInfo httpHeaderInfo, String url){
		//クッキー登録
		CookieHandler.setDefault(httpHeaderInfo.getCookieManager());

		//URL接続
		HttpURLConnection urlCon;
		HttpSession httpSession = new HttpSession();
		urlCon = httpSession.create_connection(url);
		if(urlCon==null){
			return -1;
		}
		try{
			//入力画面情報取得(GET)
			urlCon.setRequestMethod("GET");
			if(urlCon.getResponseCode()!=HttpURLConnection.HTTP_OK){
				return -2;
			}
		}catch(Exception e){
			e.printStackTrace();
			return -2;
		}finally{
			// Runs on every path once a connection exists, including the early -2 return for a
			// non-OK status.
			urlCon.disconnect();
		}
		return 0;
	}
}
