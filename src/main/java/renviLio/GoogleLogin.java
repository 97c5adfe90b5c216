/*
 * Logs in by POSTing the email and password, form-encoded, to the given HTTPS URL, then loads the
 * response body into the result's form analyser. On first use it installs a JVM-wide cookie
 * manager so that cookies from this and later connections are kept. The result codes are 0 for
 * success, -2 for a non-200 response, and -1 when the connection cannot be opened or an exception
 * occurs.
 */
package renviLio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

import melroBex.HttpResult;
import melroBex.J2gCookieManager;
import melroBex.J2gCookiePolicy;
import melroBex.J2gCookieStore2;
import melroBex.PostParamData;

public class GoogleLogin {


    public HttpResult googleLogin(String url_name,String user_id,String password){
        HttpResult httpResult = new HttpResult();

        //Cookie 管理用クラスの初期設定を行っていない場合に設定する。
        if(CookieHandler.getDefault() == null){
            CookieStore cookie_store = new J2gCookieStore2();
            CookiePolicy cookie_policy = new J2gCookiePolicy();
            J2gCookieManager manager = new J2gCookieManager(cookie_store,cookie_policy);
            CookieHandler.setDefault(manager);
            httpResult.headerInfo.setCookieManager(manager);
        }

        // login処理
        try {
            URI uri = new URI(url_name);
            HttpsURLConnection url_connection;
            // For an http URL the cast to HttpsURLConnection throws. That exception is caught
            // below and reported as -1.
            if ((url_connection = (HttpsURLConnection) uri.toURL().openConnection()) == null) {
                httpResult.result = -1;
                return httpResult;
            }
            
            url_connection.setRequestMethod("POST");
            url_connection.setDoOutput(true);
            


            PrintWriter url_out = new PrintWriter(url_connection.getOutputStream());

            url_out.print(createLoginMessage(user_id,password));
            // Closing the writer flushes the form body before getResponseCode sends the request.
            url_out.close();


            // -2 keeps an HTTP-level rejection apart from the -1 used for exceptions.
            if (url_connection.getResponseCode() != 200) {
                httpResult.result = -2;
                return httpResult;
            }
            BufferedReader url_in = new BufferedReader(
                    new InputStreamReader(url_connection.getInputStream(), "UTF-8"));
            httpResult.headerInfo.getFormAnalyser().setFormData(url_in);
        } catch (Exception e) {
            e.printStackTrace();
            httpResult.result = -1;
            return httpResult;
        }
        httpResult.result = 0;
        return httpResult;
    }

	/**
	 * Concatenates each parameter's encoded form in order, Email first and then Passwd. No
	 * separator is inserted here between the parameters.
	 */
	private	String	createLoginMessage(String user_id, String password){
		String	msg			= "";
		ArrayList<PostParamData> paramBody = new ArrayList<PostParamData>();

		paramBody.add(new PostParamData("Email", user_id));
		paramBody.add(new PostParamData("Passwd", password));

		Iterator<PostParamData> k = paramBody.iterator();
		while (k.hasNext()) {
			PostParamData	body 	= k.next();
			String 			encodedBody;
			encodedBody = body.makeMessageURLEncode2UTF8();
			msg					+= encodedBody;
		}
		return msg;
	}
}
