/*
 * Opens an HttpURLConnection for a URL string with input and output enabled, first setting a
 * JVM-wide default read timeout of 10000 milliseconds. Any failure, such as a malformed URL, is
 * printed and yields null.
 */
package melroBex;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpSession {
	public HttpSession(){};
	public  HttpURLConnection create_connection(String url_name){
		HttpURLConnection url_connection = null;
		try {
			System.setProperty("sun.net.client.defaultReadTimeout", "10000");
			URL url_obj = new URL(url_name);
			url_connection = (HttpURLConnection)url_obj.openConnection();
			url_connection.setDoOutput(true);
			url_connection.setDoInput(true);
		} catch (Exception e) {
			e.printStackTrace();
			url_connection = null;
		}
		
		return url_connection;
	}
}
