package lanvaVel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import melroBex.HttpHeaderInfo;
import melroBex.HttpSession;
import melroBex.PostParamData;

public class AtmuoLogin {
	/**
	 * This is static, so a password typed once is reused by every instance for the life of the
	 * JVM.
	 */
	private static String password;

	public AtmuoLogin(){
	}

	/**
	 * ログインを実行する
	 * @param httpHeaderInfo - URLヘッダ情報保持インスタンス
	 * @param url - ログイン実行URL
	 * @param userId - ログイン宛のユーザID
	 * @param password - ログイン宛の認証パスワード
	 * @param companyCode - ログイン宛の所属会社
	 * @param companyName - ログイン宛の所属会社名
	 * @return 正常実行:0, 接続異常:-1, ログイン異常:-2, 想定外エラー:-3
	 */
	public int execLogin(HttpHeaderInfo httpHeaderInfo, String url, String userId, String password, String companyCode, String companyName){

		//クッキー登録
		CookieHandler.setDefault(httpHeaderInfo.getCookieManager());


		//URL接続
		HttpURLConnection urlCon;
		HttpSession gcon = new HttpSession();
		urlCon = gcon.create_connection(url);
		if(urlCon==null){
			return -1;
		}


		try{
			//パラメータ設定
			urlCon.setRequestMethod("POST");
			PrintWriter outUrl = new PrintWriter(urlCon.getOutputStream());
			outUrl.print(createLoginMsg(userId, password, companyCode, companyName));
			outUrl.close();


			//ログイン実行(Post)
			if(urlCon.getResponseCode()!=HttpURLConnection.HTTP_OK){
				return -2;
			}

			//ログイン完了
			BufferedReader in = new BufferedReader(new InputStreamReader(urlCon.getInputStream()));
			while(in.readLine()!=null){
			}
			in.close();
		}catch(Exception e){
			e.printStackTrace();
			return -3;
		}finally{
			urlCon.disconnect();
		}
		return 0;
	}

	/**
	 * 送信データを整えて返す
	 * @param userId - ログイン毎のユーザID
	 * @param passWord - ログイン毎の認証パスワード
	 * @param companyCode - ログイン毎の所属会社コード
	 * @param companyName - ログイン毎の所属会社名
	 * @return 送信パラメータ整形情報
	 */
	private String createLoginMsg(String userId, String passWord, String companyCode, String companyName){
		if(passWord == null){
			// A null password prompts only while nothing is stored yet. A cancelled dialog gives
			// null, so the next call prompts again.
			if(password == null) password = this.inputPassword();
			passWord = password;
		}

		ArrayList<PostParamData> prmList = new ArrayList<PostParamData>();
		String loginMsg = "";
		try{
			prmList.add(new PostParamData("paProcessNo", ""));
			prmList.add(new PostParamData("userid", userId));
			prmList.add(new PostParamData("password", passWord));
			prmList.add(new PostParamData("remoteFlag", "1"));
			prmList.add(new PostParamData("companycd", companyCode));
			prmList.add(new PostParamData("existFlag", "1"));
			if(companyName!=null){
				prmList.add(new PostParamData("companyName", companyName));
			}else{
				Logger.getLogger(this.getClass().getName()).warning("companyName is null");
				prmList.add(new PostParamData("companyName", ""));
			}

			Iterator<PostParamData> i = prmList.iterator();
			while(i.hasNext()){
				PostParamData ppd = i.next();
				// Every pair is URL-encoded as UTF-8 and ends with "&", so the message carries a
				// trailing "&", as in "existFlag=1&companyName=&".
				loginMsg = loginMsg+ppd.makeMessageURLEncode2UTF8();
			}
		}catch(Exception e){
			e.printStackTrace();
			// On failure an empty body is posted, and the result then depends only on the response
			// status.
			return "";
		}
		return loginMsg;
	}

	/**
	 * 初回のみパスワードを入力する
	 * @return 入力されたパスワード値を返す
	 */
	private String inputPassword(){
		// This blocks until the Swing dialog closes.
		String inputStr = JOptionPane.showInputDialog("Please input password");
		return inputStr;
	}
}
