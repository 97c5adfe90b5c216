/*
 * Logs in by posting Basic credentials to a given URL and parses the reply into an IthdHttpResult.
 * ithd_login sets up the shared cookie handler if missing and sends the credentials as the request
 * body. On HTTP 200 it reads the response as UTF-8, line by line, to extract uid, gid, form data
 * and a referer key.
 */
package galteVan;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpURLConnection;

import javax.swing.JOptionPane;

import melroBex.HttpSession;
import melroBex.J2gCookieManager;
import melroBex.J2gCookiePolicy;
import melroBex.J2gCookieStore2;

import java.util.Base64;

/**
 * 認証及び接続先情報の取得
 */
public class IthdLogin {
	/**
	 * Static, so a prompted password is reused by every instance for the rest of the process.
	 */
	private static String ithdPassword;
	
	public IthdHttpResult ithd_login(String url_name, String user_id, String passwd) {
		
		IthdHttpResult http_result = new IthdHttpResult();
		
		if ( CookieHandler.getDefault() == null) {
			CookieStore     cookie_store  = new J2gCookieStore2();
			CookiePolicy    cookie_policy = new J2gCookiePolicy();
			J2gCookieManager        manager = new J2gCookieManager(cookie_store, cookie_policy);
			CookieHandler.setDefault(manager);
		}
		
		HttpSession gcon = new HttpSession();
		
		HttpURLConnection url_connection;
		if ( (url_connection=gcon.create_connection(url_name)) == null ) {
			http_result.result = -1;
			return http_result;
		}
		
		try{
			url_connection.setRequestMethod("POST");
			
			
			PrintWriter url_out = new PrintWriter( url_connection.getOutputStream() );
			url_out.print(create_login_msg(user_id, passwd) );
			url_out.close();

			// A status other than 200 returns -1 without reading the body.
			if (url_connection.getResponseCode() != HttpURLConnection.HTTP_OK ) {
				http_result.result = -1;
				return http_result;
			}
		
			BufferedReader url_in =
				new BufferedReader(new InputStreamReader(url_connection.getInputStream(),"UTF-8"));
			// setUidGid catches its own read errors, so a failure partway through the stream still
			// ends with result 0 and whatever was parsed.
			http_result.headerInfo.setUidGid(url_in);
			
		} 
		catch (Exception e) {
			e.printStackTrace();
			http_result.result = -1;
			return http_result;
		}
		http_result.result = 0;
		return http_result;
	}
	
	/**
	 * @param user_id	利用者のユーザID
	 * @param passwd	利用者のパスワード
	 * 		
	 * @return			認証情報（user_id:passwdをbase64エンコードした物の先頭部にAuthorization:Basicをつけた物）
	 */
	private String create_login_msg(String user_id, String passwd) {
		// This credential line is written as the POST body, not set as a request header.
		String part1 = "Authorization:Basic ";
		
		if(passwd == null) {
			// If the prompt is cancelled the cache stays null, so the next login prompts again.
			if(ithdPassword == null) {
				ithdPassword = inputPassword();
			}
			passwd = ithdPassword;
		}
		
		// getBytes uses the platform default charset; e.g. user u with password p encodes "u:p".
		String idPassword = new String(user_id +":" + passwd);
		return part1 + encodeBase64(idPassword.getBytes());
	}
	
	/**
	 * Base64エンコードする
	 * @param value		元のバイト列
	 * @return			Base64エンコードされた文字列
	 */
	private static String encodeBase64(byte[] value) {
	    return Base64.getEncoder().encodeToString(value);
	}

	/**
	 * パスワードの設定
	 * @return	入力されたパスワード
	 */
	private String inputPassword() {
		return JOptionPane.showInputDialog("Please input password");
	}
}
