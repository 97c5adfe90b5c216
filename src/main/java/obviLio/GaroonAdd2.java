/*
 * Posts a new schedule entry with a hand-built body that contains no hidden form parameters. add
 * first installs the caller's cookie manager as the process-wide default CookieHandler so the
 * request carries the session cookies. It then writes the body from create_add_msg and checks only
 * the status code. On HTTP 200 the result copies the caller's cookie manager, uid and gid. Any
 * failure gives -1.
 */
package obviLio;

import java.io.PrintWriter;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import scheduleData.ScheduleData;

import melroBex.HttpSession;

public class GaroonAdd2 {
	public GaroonHttpResult add(String url_name,GaroonHeaderInfo h_info,ScheduleData schedule_data){
		GaroonHttpResult http_result = new GaroonHttpResult();
		// setDefault affects every later HttpURLConnection in the JVM. It must run before
		// create_connection so the new connection uses these cookies.
		CookieHandler.setDefault(h_info.getCookieManager());
		HttpSession gcon = new HttpSession();
		HttpURLConnection url_connection = null;
		if((url_connection=gcon.create_connection(url_name))==null){
			http_result.result=-1;
			return http_result;
		}
		try{
			url_connection.setRequestMethod("POST");
			PrintWriter url_out = new PrintWriter(url_connection.getOutputStream());
			url_out.print(create_add_msg(schedule_data.getS_date().getYyyy(),
					schedule_data.getS_date().getMm(),
					schedule_data.getS_date().getDd(),
					schedule_data.getS_date().getHH(),
					schedule_data.getS_date().getMM(),
					schedule_data.getE_date().getYyyy(),
					schedule_data.getE_date().getMm(),
					schedule_data.getE_date().getDd(),
					schedule_data.getE_date().getHH(),
					schedule_data.getE_date().getMM(),
					h_info.uid,
					h_info.gid,
					schedule_data.getTitle(),
					schedule_data.getPlace(),
					schedule_data.isClosed()));

			// Closing flushes the body before getResponseCode sends the request.
			url_out.close();

			// Only the status is checked; the response body is never read.
			if(url_connection.getResponseCode()!=HttpURLConnection.HTTP_OK){
				http_result.result=-1;
				return http_result;
			}

		}catch(Exception e){
				e.printStackTrace();
				http_result.result=-1;
				return http_result;
		}

		// uid and gid are copied unchanged from the input so a following request can reuse them.
		http_result.headerInfo.setCookieManager(h_info.getCookieManager());
		http_result.headerInfo.uid=h_info.uid;
		http_result.headerInfo.gid=h_info.gid;
		return http_result;
	}
	/**
	 * Only title and place are URL-encoded (UTF-8), and place is sent as memo. All other values
	 * are concatenated as given, so they must already be URL-safe. Throws an unchecked exception
	 * if encoding throws.
	 */
	private String create_add_msg(String s_yyyy,String s_mm,String s_dd,String s_HH,String s_MM,
			String e_yyyy,String e_mm,String e_dd,String e_HH,String e_MM,
			String uid,String gid,String title,String place,boolean closed){
		String result = "";
		try{
		String add_msg = "";
		// Only part1 lacks a leading "&", so the seventeen parts join into one form string. With
		// closed true the string ends "...&private=1".
		String part1 = "tab="+"&bdate="+s_yyyy+"-"+s_mm+"-"+s_dd;
		String part2 = "&uid="+uid;
		String part3 = "&gid="+gid;
		String part4 = "&start_year="+s_yyyy;
		String part5 = "&start_month="+s_mm;
		String part6 = "&start_day="+s_dd;
		String part7 = "&start_hour="+s_HH;
		String part8 = "&start_minute="+s_MM;
		String part9 = "&end_year="+e_yyyy;
		String part10 = "&end_month="+e_mm;
		String part11 = "&end_day="+e_dd;
		String part12 = "&end_hour="+e_HH;
		String part13 = "&end_minute="+e_MM;
		String part14 = "&title="+URLEncoder.encode(title,"UTF-8");
		String part15 = "&sUID[]="+uid;
		String part16 = "&memo="+URLEncoder.encode(place,"UTF-8");
		String part17 = "";
		if(closed){
			part17="&private=1";
		}else{
			part17="&private=0";
		}
		add_msg=part1+part2+part3+part4+part5+part6+part7+part8+part9+part10+part11+part12+part13+part14+part15+part16+part17;
		result = add_msg;
		}catch(Exception e){
			e.printStackTrace();
			// add's catch(Exception) also catches this wrapper, because create_add_msg runs inside
			// add's try; the result is then -1.
			throw new IllegalStateException(e);
		}
		return result;
		

	}
}
