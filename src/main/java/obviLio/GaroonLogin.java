/*
 * Logs in by POSTing the account and password as a form body, then reads uid, gid, form data and
 * referer_key from the reply page into the result's header info. Before the request it installs a
 * process-wide default cookie handler built from J2gCookieStore2 and J2gCookiePolicy, unless one
 * already exists, so the cookies set by the login reply are kept for later requests. When no
 * password is passed, one is asked for through a Swing dialog and cached in a static field.
 */
package obviLio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import javax.swing.JOptionPane;

import melroBex.HttpSession;
import melroBex.J2gCookieManager;
import melroBex.J2gCookiePolicy;
import melroBex.J2gCookieStore2;

public class GaroonLogin {
	/**
	 * Shared by all instances and stays null until the dialog returns a value, so cancelling it
	 * means it is asked for again on the next login.
	 */
	private static String password = null;

	public GaroonHttpResult garoon_login(String url_name,String user_id,String passwd){
		GaroonHttpResult http_result = new GaroonHttpResult();
		// Only installs a handler when none exists, so a manager set earlier, for example by the
		// schedule readers, is left in place.
		if (CookieHandler.getDefault() == null){
			CookieStore cookie_store = new J2gCookieStore2();
			CookiePolicy cookie_policy = new J2gCookiePolicy();
			J2gCookieManager manager = new J2gCookieManager(cookie_store, cookie_policy);
			CookieHandler.setDefault(manager);
		}
		HttpSession gcon = new HttpSession();
		HttpURLConnection url_connection;
		if ((url_connection=gcon.create_connection(url_name)) == null){
			http_result.result = -1;
			return http_result;
		}
		try {
			url_connection.setRequestMethod("POST");
			PrintWriter url_out = new PrintWriter(url_connection.getOutputStream());
			// The body must be written and closed before getResponseCode, which is what actually
			// sends the request.
			url_out.print(create_login_msg(user_id,passwd));
			url_out.close();

			// The reply body is read only on status 200, and anything else returns -1.
			if (url_connection.getResponseCode()!=200){
				http_result.result = -1;
				return http_result;
			}
			BufferedReader url_in = new BufferedReader(new InputStreamReader(url_connection.getInputStream(),"UTF-8"));
			try {
				// Every line of the reply is scanned, and only the first referer_key found is
				// kept.
				http_result.headerInfo.setUidGid(url_in);
			} finally {
				url_in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			http_result.result = -1;
			return http_result;
		}
		http_result.result = 0;
		return http_result;
	}

	/**
	 * Produces _system=1&_account=user1&_password=p%40ss&use_cookie=1 for user user1 and password
	 * p@ss.
	 */
	private String create_login_msg(String user_id,String passwd){
		String login_msg = "";
		String part1 = "_system=1&_account=";
		String part2 = "&_password=";
		String part3 = "&use_cookie=1";
		if (passwd == null){
			if (password == null){
				password = inputPassword();
			}
			passwd = password;
		}
		login_msg = part1 + encodeParam(user_id) + part2 + encodeParam(passwd) + part3;
		return login_msg;
	}

	//フォームの値としてURLエンコードする
	private String encodeParam(String value){
		// A null value is returned as is, so string concatenation writes the text null into the
		// form.
		if (value == null){
			return value;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	private String inputPassword(){
		return JOptionPane.showInputDialog("Please input password");
	}

}
