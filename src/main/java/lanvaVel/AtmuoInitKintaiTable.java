/*
 * Fetches a page by GET with the session cookies installed and replaces the form analyser's
 * contents with the page read as Shift_JIS. It returns 0 on success, -1 if no connection was made,
 * and -2 for a non-OK status or any exception.
 */
package lanvaVel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.HttpURLConnection;

import melroBex.HttpHeaderInfo;
import melroBex.HttpSession;

public class AtmuoInitKintaiTable {
	public AtmuoInitKintaiTable(){
	}

	/**
	 * 勤務状況入力画面のテーブル一覧情報を初期化する
	 * @param httpHeaderInfo - URLヘッダ情報
	 * @param url - 実行を行うURL
	 * @return 正常実行:0, 接続異常:-1, 初期化異常:-2
	 */
	public int execInitKintaiTable(HttpHeaderInfo httpHeaderInfo, String url){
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
			//画面情報取得(GET)
			urlCon.setRequestMethod("GET");
			if(urlCon.getResponseCode()!=HttpURLConnection.HTTP_OK){
				return -2;
			}
			// Clearing happens only after an OK status, so a non-OK response leaves the previous
			// form data intact.
			httpHeaderInfo.getFormAnalyser().allClear();
			BufferedReader inUrl = new BufferedReader(new InputStreamReader(urlCon.getInputStream(), "SJIS"));
			httpHeaderInfo.getFormAnalyser().setFormData(inUrl);
			inUrl.close();
		}catch(Exception e){
			e.printStackTrace();
			return -2;
		}
		return 0;
	}
}
