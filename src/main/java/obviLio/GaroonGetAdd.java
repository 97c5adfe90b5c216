/*
 * Loads a schedule add page with a GET whose query holds the start date, uid, gid and referer key.
 * getAdd reads the UTF-8 response into a fresh header info through setUidGid. It then copies the
 * caller's cookie manager, uid and gid into that header info. If setUidGid stores uid or gid,
 * those values are replaced by the caller's. A failed connection, a non-200 status or any
 * exception gives -1.
 */
package obviLio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import scheduleData.ScheduleData;

import melroBex.HttpSession;
import melroBex.PostParamData;

public class GaroonGetAdd {
	public GaroonHttpResult getAdd(String baseUrl,GaroonHeaderInfo garoonHeaderInfo,ScheduleData sd){
		GaroonHttpResult http_result = new GaroonHttpResult();
		// The uid and gid come from the same header info that is passed in.
		String urlName=makeUrl(baseUrl,garoonHeaderInfo,garoonHeaderInfo.uid,garoonHeaderInfo.gid,sd);
		HttpSession gcon = new HttpSession();
		HttpURLConnection url_connection = null;
		if((url_connection=gcon.create_connection(urlName))==null){
			http_result.result=-1;
			return http_result;
		}
		try{
			url_connection.setRequestMethod("GET");
			if(url_connection.getResponseCode()!=HttpURLConnection.HTTP_OK){
				http_result.result=-1;
				return http_result;
			}
			BufferedReader urlInput = new BufferedReader(new InputStreamReader(url_connection.getInputStream(),"UTF-8"));
			// The inner finally closes the reader even if parsing throws. The outer finally
			// disconnects on every path, including the early returns.
			try{
				http_result.headerInfo.setUidGid(urlInput);
			}finally{
				urlInput.close();
			}
	}catch(Exception e){
		e.printStackTrace();
		http_result.result=-1;
		return http_result;
	}finally{
		url_connection.disconnect();
	}
		// Reached only on success; every failure returns from inside the try or catch.
		http_result.headerInfo.setCookieManager(garoonHeaderInfo.getCookieManager());
		http_result.headerInfo.uid=garoonHeaderInfo.uid;
		http_result.headerInfo.gid=garoonHeaderInfo.gid;
		return http_result;
	}
	private String makeUrl(String urlName,GaroonHeaderInfo garoonHeaderInfo,String uid,String gid,ScheduleData sd){
		String result = "";
		// Values are concatenated without encoding, so each must already be URL-safe. The result
		// has the form base?bdate=yyyy-mm-dd&uid=U&gid=G&referer_key=K.
		result=urlName+"?"+"bdate="+sd.getS_date().getYyyy()+"-"+sd.getS_date().getMm()+"-"+sd.getS_date().getDd()+"&"+"uid="+uid+"&"
				+"gid="+gid+"&"+"referer_key="+garoonHeaderInfo.getRefereKey();
		return result;
	}
	private String create_add_msg(String s_yyyy,String s_mm,String s_dd,String s_HH,String s_MM,
			String e_yyyy,String e_mm,String e_dd,String e_HH,String e_MM,
			String uid,String gid,String title,String place,boolean closed){
		String msg = "";

		ArrayList<PostParamData> paramBody = new ArrayList<PostParamData>(); 
		paramBody.add(new PostParamData("csrf_ticket","CSRF_TICKET_PLACEHOLDER"));	//from hidden param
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
