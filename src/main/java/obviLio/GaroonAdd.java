/*
 * Posts a new schedule entry to a form URL and returns the outcome as a GaroonHttpResult. add
 * opens a connection through HttpSession and writes a body built by create_add_msg2. That body
 * merges hidden parameters from the caller's FormAnalyser with the schedule's own fields, so the
 * caller must already hold an analysed form. On HTTP 200, add reads the UTF-8 response into a
 * fresh header info with setUidGid, then copies the caller's cookie manager into it. A failed
 * connection, a non-200 status or any exception makes the result -1.
 */
package obviLio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import scheduleData.ScheduleData;

import melroBex.HttpSession;
import melroBex.PostParamData;

public class GaroonAdd {
	/**
	 * On success, result keeps the initial value that GaroonHttpResult gives it. Callers test for
	 * failure with -1, not for a success code.
	 */
	public GaroonHttpResult add(String url_name,GaroonHeaderInfo h_info,ScheduleData schedule_data){
		GaroonHttpResult http_result = new GaroonHttpResult();
		HttpSession gcon = new HttpSession();
		HttpURLConnection url_connection = null;
		// A null connection means nothing can be written, so this returns before any I/O.
		if((url_connection=gcon.create_connection(url_name))==null){
			http_result.result=-1;
			return http_result;
		}
		try{
			url_connection.setRequestMethod("POST");
			PrintWriter url_out = new PrintWriter(url_connection.getOutputStream());
			url_out.print(create_add_msg2(schedule_data.getS_date().getYyyy(),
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
					schedule_data.isClosed(),
					h_info.getFormAnalyser().getHiddenPostParamList(2)));

			// Closing the writer flushes its buffer into the request stream. Without this,
			// getResponseCode could send the request with an empty or partial body.
			url_out.close();

			if(url_connection.getResponseCode()!=HttpURLConnection.HTTP_OK){
				http_result.result=-1;
				return http_result;
			}
			BufferedReader url_in = new BufferedReader(new InputStreamReader(url_connection.getInputStream(),"UTF-8"));

			// Only a 200 response reaches here. The reader is closed after parsing on the normal
			// path.
			http_result.headerInfo.setUidGid(url_in);
			url_in.close();
		}catch(Exception e){
				e.printStackTrace();
				http_result.result=-1;
				return http_result;
		}

		// The cookie manager is copied only on success, which keeps the next request in the same
		// session. Every failure path returns before this line.
		http_result.headerInfo.setCookieManager(h_info.getCookieManager());
		return http_result;
	}
	/**
	 * Builds the body in two passes: first the hidden parameters whose names match no body field,
	 * then every body field. For example, if the hidden list holds "csrf_ticket" and "uid", only
	 * csrf_ticket is sent from it, because the body supplies its own uid.
	 */
	private String create_add_msg2(String s_yyyy,String s_mm,String s_dd,String s_HH,String s_MM,
			String e_yyyy,String e_mm,String e_dd,String e_HH,String e_MM,
			String uid,String gid,String title,String place,boolean closed,
			ArrayList<PostParamData> paramHidden){
		String msg = "";

		ArrayList<PostParamData> paramBody = new ArrayList<PostParamData>(); 
		paramBody.add(new PostParamData("tab",""));
		// The start date parts are joined with hyphens as given, so strings "yyyy", "mm" and "dd"
		// become "yyyy-mm-dd". No padding is added here.
		paramBody.add(new PostParamData("bdate",s_yyyy+"-"+s_mm+"-"+s_dd));
		paramBody.add(new PostParamData("uid",uid));
		paramBody.add(new PostParamData("gid",gid));
		paramBody.add(new PostParamData("start_year",s_yyyy));
		paramBody.add(new PostParamData("start_month",s_mm));
		paramBody.add(new PostParamData("start_day",s_dd));
		paramBody.add(new PostParamData("start_hour",s_HH));
		paramBody.add(new PostParamData("start_minute",s_MM));
		paramBody.add(new PostParamData("end_year",e_yyyy));
		paramBody.add(new PostParamData("end_month",e_mm));
		paramBody.add(new PostParamData("end_day",e_dd));
		paramBody.add(new PostParamData("end_hour",e_HH));
		paramBody.add(new PostParamData("end_minute",e_MM));
		paramBody.add(new PostParamData("title",title));
		// The same uid fills both sUID[] and selected_users_sUID[].
		paramBody.add(new PostParamData("sUID[]",uid));
		paramBody.add(new PostParamData("selected_users_sUID[]",uid));
		
		paramBody.add(new PostParamData("CGID",gid));
		// closed selects private "1", otherwise "0".
		if(closed){
			paramBody.add(new PostParamData("private","1"));
		}else{
			paramBody.add(new PostParamData("private","0"));
		}
		// A name match against any body field drops the hidden entry, so body values win. Hidden
		// entries that share a name only with each other are all kept.
		for(PostParamData hidden:paramHidden){
			boolean finded=false;
			for(PostParamData body:paramBody){
				if(hidden.getName().equals(body.getName())){
					finded=true;
					break;
				}
			}
			if(finded==false){
				// No "&" is inserted between entries here, so how the entries are joined depends
				// on what the PostParamData methods return. Hidden values use the SJIS method and
				// body values the UTF8 method.
				msg += hidden.makeMessageURLEncode2SJIS();
			}
		}
		for(PostParamData body:paramBody){
			msg += body.makeMessageURLEncode2UTF8();
		}
		
		return msg;
	}
	private String create_add_msg(String s_yyyy,String s_mm,String s_dd,String s_HH,String s_MM,
			String e_yyyy,String e_mm,String e_dd,String e_HH,String e_MM,
			String uid,String gid,String title,String place,boolean closed){
		String msg = "";

		ArrayList<PostParamData> paramBody = new ArrayList<PostParamData>(); 
		paramBody.add(new PostParamData("csrf_ticket","CSRF_TICKET_PLACEHOLDER"));
		paramBody.add(new PostParamData("tab",""));
		paramBody.add(new PostParamData("bdate",s_yyyy+"-"+s_mm+"-"+s_dd));
		paramBody.add(new PostParamData("uid",uid));
		paramBody.add(new PostParamData("gid",gid));
		paramBody.add(new PostParamData("start_year",s_yyyy));
		paramBody.add(new PostParamData("start_month",s_mm));
		paramBody.add(new PostParamData("start_day",s_dd));
		paramBody.add(new PostParamData("start_hour",s_HH));
		paramBody.add(new PostParamData("start_minute",s_MM));
		paramBody.add(new PostParamData("end_year",e_yyyy));
		paramBody.add(new PostParamData("end_month",e_mm));
		paramBody.add(new PostParamData("end_day",e_dd));
		paramBody.add(new PostParamData("end_hour",e_HH));
		paramBody.add(new PostParamData("end_minute",e_MM));
		paramBody.add(new PostParamData("menu",place));
		paramBody.add(new PostParamData("title",title));
		paramBody.add(new PostParamData("sUID[]",uid));
		paramBody.add(new PostParamData("selected_groups_sUID[]",""));
		paramBody.add(new PostParamData("selected_users_sUID[]",uid));
		paramBody.add(new PostParamData("keyword_CGID",""));
		paramBody.add(new PostParamData("CGID","g507"));
		paramBody.add(new PostParamData("ITEM","0"));
		paramBody.add(new PostParamData("p_CGID","g507"));
		if(closed){
			paramBody.add(new PostParamData("private","1"));
		}else{
			paramBody.add(new PostParamData("private","0"));
		}
		for(PostParamData body:paramBody){
			msg += body.makeMessageURLEncode2UTF8();
		}
		
		return msg;

	}
}
