/*
 * Sends a GET request to a URL through HttpSession and reports the outcome as an integer status.
 */
package obviLio;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import scheduleData.ScheduleData;

import melroBex.HttpHeaderInfo;
import melroBex.HttpSession;
import melroBex.PostParamData;

public class GaroonAddInput {
	/**
	 * Returns -1 when no connection is created, -2 for a non-200 status or any exception, and 0
	 * for HTTP 200. The response body is not read.
	 */
	public int get(HttpHeaderInfo httpHeaderInfo,String urlName,String uid,String gid,ScheduleData sd){
		HttpSession connection = new HttpSession();
		HttpURLConnection urlConnection = null;
		if((urlConnection=connection.create_connection(urlName))==null){
			return -1;
		}
		try{
			urlConnection.setRequestMethod("GET");
			if(urlConnection.getResponseCode()==HttpURLConnection.HTTP_OK){
			}else{
				return -2;
			}
		}catch(Exception e){
				e.printStackTrace();
				return -2;
		}
		return 0;
	}
	private String createGetParam(String uid,String gid,ScheduleData sd){
		ArrayList<PostParamData> paramBody = new ArrayList<PostParamData>(); 
		paramBody.add(new PostParamData("bdate",sd.getS_date().getYyyy()+"-"+sd.getS_date().getMm()+"-"+sd.getS_date().getDd()));
		paramBody.add(new PostParamData("uid",uid));
		paramBody.add(new PostParamData("gid",gid));
		paramBody.add(new PostParamData("bdate",sd.getS_date().getYyyy()));
		return null;
		
	}
}
