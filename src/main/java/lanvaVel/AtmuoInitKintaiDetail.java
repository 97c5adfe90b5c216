/*
 * Posts the hidden form fields from the current form analysis, plus a date field, to a URL. It
 * then rebuilds the form analysis from the returned page and feeds the same lines to the project
 * info. execInitKintaiDetail drives the request, and createMessage builds the body from the fixed
 * name list in InitKintaiParamNameHolder. Hidden map 0 should hold values from an earlier page
 * load; otherwise each listed name is sent with an empty value.
 */
package lanvaVel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import melroBex.HttpHeaderInfo;
import melroBex.HttpSession;
import melroBex.PostParamData;

public class AtmuoInitKintaiDetail {
	public AtmuoInitKintaiDetail(){
	}

	/**
	 * 勤務状況入力画面への遷移処理を行う
	 * @param httpHeaderInfo - URLヘッダ情報保持インスタンス
	 * @param url - 遷移を行うURL
	 * @param yyyy - 表示したい勤務状況の年
	 * @param mm - 表示したい勤務状況の月
	 * @param dd - 表示したい勤務状況の日
	 * @param projectInfoMap - 案件情報保持インスタンス
	 * @return 正常実行:0, 接続異常:-1, 画面遷移異常:-2, 想定外エラー:-3
	 */
	public int execInitKintaiDetail(HttpHeaderInfo httpHeaderInfo, String url, String yyyy, String mm, String dd, ProjectInfoMap projectInfoMap){
		/*
		 * 勤務状況入力画面一覧画面に遷移させる為のPostメッセージを作成する
		 */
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
			//Post情報設定
			urlCon.setRequestMethod("POST");
			PrintWriter outUrl = new PrintWriter(urlCon.getOutputStream());
			// The hidden map is read here, before allClear below empties the analyser for the new
			// page.
			outUrl.print(createMessage(httpHeaderInfo.getFormAnalyser().getHiddenMap(0), yyyy, mm, dd));
			outUrl.close();

			if(urlCon.getResponseCode()!=HttpURLConnection.HTTP_OK){
				return -2;
			}

			//画面データ格納
			httpHeaderInfo.getFormAnalyser().allClear();
			// The response is decoded as Shift_JIS, and each line is passed to both the form
			// analyser and projectInfoMap in reading order.
			try(BufferedReader inUrl = new BufferedReader(new InputStreamReader(urlCon.getInputStream(), "SJIS"))){
				String str = "";
				while((str = inUrl.readLine())!=null){
					httpHeaderInfo.getFormAnalyser().setFormData(str);
					//案件情報の保持
					projectInfoMap.setProjectInfoMap(str);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			return -3;
		}
		return 0;
	}

	/**
	 * 送信Postメッセージ生成
	 * @param hiddenMap - 隠しパラメータ
	 * @param yyyy - 表示したい勤務状況の年
	 * @param mm - 表示したい勤務状況の月
	 * @param dd - 表示したい勤務状況の日
	 * @return Postメッセージ文
	 */
	private String createMessage(Map<String, String> hiddenMap, String yyyy, String mm, String dd){
		ArrayList<PostParamData> paramList = new ArrayList<PostParamData>();
		InitKintaiParamNameHolder nameHolder = new InitKintaiParamNameHolder();
		Iterator<String> i = nameHolder.getNameList().iterator();
		while(i.hasNext()){
			String paramName = i.next();
			String value = "";
			// A listed name missing from the hidden map is still sent, with an empty value, and
			// reported on stderr.
			if(hiddenMap.containsKey(paramName)){
				value = hiddenMap.get(paramName);
			}else{
				value = "";
				System.err.println(" AtmuoInitKintaiDetail parameter not found \""+paramName+"\"");
			}
			paramList.add(new PostParamData(paramName, value));
		}
		// The three parts are joined with no separators or padding, so a one-digit month or day
		// gives a value shorter than eight characters.
		paramList.add(new PostParamData("YMD", yyyy+mm+dd));

		String msg = "";
		Iterator<PostParamData> ppdIterator = paramList.iterator();
		while(ppdIterator.hasNext()){
			PostParamData ppd = ppdIterator.next();
			// Each pair is URL-encoded as Shift_JIS by PostParamData, and the pairs are appended
			// in list order: the five hidden names first and YMD last.
			msg = msg + ppd.makeMessageURLEncode2SJIS();
		}
		return msg;
	}

	/**
	 * パラメータネーム保持用クラス
	 */
	private class InitKintaiParamNameHolder{
		ArrayList<String> initKintaiPostParamNameList;
		private InitKintaiParamNameHolder(){
			initKintaiPostParamNameList = new ArrayList<String>();
			initKintaiPostParamNameList.add("employeeId");
			initKintaiPostParamNameList.add("employeeName");
			initKintaiPostParamNameList.add("switchTwoWeeksFlag");
			initKintaiPostParamNameList.add("remoteTargetDate");
			initKintaiPostParamNameList.add("ignoreUnload");
		}

		public ArrayList<String> getNameList(){
			return initKintaiPostParamNameList;
		}
	}
}
