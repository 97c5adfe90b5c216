/*
 * Deletes a schedule entry with two requests that must run in order. delete_request first GETs the
 * delete page, with the event, uid, gid and start date in its query together with hidden
 * parameters from the caller's form, and parses the returned page into a new FormAnalyser.
 * del_confirm then POSTs the confirmation using the hidden parameters of that new form. del
 * returns at the first step whose result is negative and sets 0 only after both steps succeed.
 */
package obviLio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import scheduleData.ScheduleData;

import melroBex.FormAnalyser;
import melroBex.HttpSession;
import melroBex.PostParamData;

public class GaroonDel {
	/**
	 * The first step's result is discarded once its headerInfo has been passed to the confirmation
	 * step.
	 */
	public GaroonHttpResult del(String del_url_name,String confirm_url_name,GaroonHeaderInfo h_info,ScheduleData schedule_data,String garoonUid,String garoonGid){
		GaroonHttpResult http_result = new GaroonHttpResult();
		http_result = delete_request(del_url_name,h_info,schedule_data,garoonUid,garoonGid);
		if(http_result.result<0){
			return http_result;
		}
		// This passes the first step's headerInfo rather than h_info, because the confirmation
		// needs the hidden fields parsed from the delete page.
		http_result = del_confirm(confirm_url_name,http_result.headerInfo,schedule_data,garoonUid,garoonGid);
		if(http_result.result<0){
			return http_result;
		}
		// Set explicitly because del_confirm leaves result at its initial value on success.
		http_result.result=0;
		return http_result;
	}
	private GaroonHttpResult delete_request(String url_name,GaroonHeaderInfo h_info,ScheduleData schedule_data,String garoonUid,String garoonGid){
		GaroonHttpResult http_result = new GaroonHttpResult();
		// The whole request is encoded in the URL; this GET sends no body.
		String url_data = make_del_url_data(url_name,schedule_data.getEventCode(),schedule_data.getS_date().getYyyy(),schedule_data.getS_date().getMm(),
				schedule_data.getS_date().getDd(),garoonUid,garoonGid,h_info.getFormAnalyser().getHiddenPostParamList(1));
		HttpSession gcon = new HttpSession();
		HttpURLConnection url_connection = null;
		if((url_connection=gcon.create_connection(url_data))==null){
			http_result.result=-1;
			return http_result;
		}
		try{
			url_connection.setRequestMethod("GET");
	
			if(url_connection.getResponseCode()!=HttpURLConnection.HTTP_OK){
				System.err.println("Garoon delete error"+this.toString());
				http_result.result=-1;
				return http_result;
			}
			BufferedReader url_in = new BufferedReader(new InputStreamReader(url_connection.getInputStream(),"UTF-8"));
			FormAnalyser form_analyser = new FormAnalyser();
			form_analyser.setFormData(url_in);
			url_in.close();
			/*hiddenを記憶*/
			http_result.headerInfo.setFormAnalyser(form_analyser);
			// On success result is untouched and headerInfo holds only the new FormAnalyser. The
			// finally block still disconnects after this return.
			return http_result;
		}catch(Exception e){
				e.printStackTrace();
				http_result.result=-1;
				return http_result;
		}finally{
			url_connection.disconnect();
		}

	}
	/**
	 * POSTs the confirmation body and checks only the status; the response body is not read.
	 */
	private GaroonHttpResult del_confirm(String url_name,GaroonHeaderInfo h_info,ScheduleData schedule_data,String garoonUid,String garoonGid){
		GaroonHttpResult http_result = new GaroonHttpResult();
		HttpSession gcon = new HttpSession();
		HttpURLConnection url_connection = null;
		if((url_connection=gcon.create_connection(url_name))==null){
			http_result.result=-1;
			return http_result;
		}
		try{
			url_connection.setRequestMethod("POST");
			PrintWriter url_out = new PrintWriter(url_connection.getOutputStream());
			url_out.print(create_del_confirm_msg(schedule_data.getEventCode(),schedule_data.getS_date().getYyyy(),schedule_data.getS_date().getMm(),
					schedule_data.getS_date().getDd(),garoonUid,garoonGid,h_info.getFormAnalyser().getHiddenPostParamList(1)));

			// Flushes the body before the status is requested.
			url_out.close();

			if(url_connection.getResponseCode()!=HttpURLConnection.HTTP_OK){
				http_result.result=-1;
				return http_result;
			}

		}catch(Exception e){
				e.printStackTrace();
				http_result.result=-1;
				return http_result;
		}

		return http_result;
	}
	/**
	 * Appends the parameters directly after url_name and "?", hidden entries first and then body
	 * fields. A hidden entry whose name matches event, uid, gid or bdate is dropped in favour of
	 * the body value.
	 */
	private String make_del_url_data(String url_name,String event,String yyyy,String mm,String dd,String uid,String gid,
			ArrayList<PostParamData> paramHidden){
		String msg = new String();
		
		msg=url_name+"?";

		ArrayList<PostParamData> paramBody = new ArrayList<PostParamData>(); 
		paramBody.add(new PostParamData("event",event));
		paramBody.add(new PostParamData("uid",uid));
		paramBody.add(new PostParamData("gid",gid));
		paramBody.add(new PostParamData("bdate",yyyy+"-"+mm+"-"+dd));


		for(PostParamData hidden:paramHidden){
			boolean finded=false;
			for(PostParamData body:paramBody){
				if(hidden.getName().equals(body.getName())){
					finded=true;
					break;
				}
			}
			if(finded==false){
				msg += hidden.makeMessageURLEncode2SJIS();
			}
		}
		for(PostParamData body:paramBody){
			msg += body.makeMessageURLEncode2UTF8();
		}

		return msg;
	}
	/**
	 * Same merge as make_del_url_data, with three fixed fields added: dummy=0, apply=this and
	 * member=1.
	 */
	private String create_del_confirm_msg(String event,String yyyy,String mm,String dd,String uid,String gid,
			ArrayList<PostParamData> paramHidden){
		String msg = new String();

		ArrayList<PostParamData> paramBody = new ArrayList<PostParamData>(); 
		paramBody.add(new PostParamData("dummy","0"));
		paramBody.add(new PostParamData("apply","this"));
		paramBody.add(new PostParamData("member","1"));
		paramBody.add(new PostParamData("event",event));
		paramBody.add(new PostParamData("uid",uid));
		paramBody.add(new PostParamData("gid",gid));
		paramBody.add(new PostParamData("bdate",yyyy+"-"+mm+"-"+dd));

		for(PostParamData hidden:paramHidden){
			boolean finded=false;
			for(PostParamData body:paramBody){
				if(hidden.getName().equals(body.getName())){
					finded=true;
					break;
				}
			}
			if(finded==false){
				msg += hidden.makeMessageURLEncode2SJIS();
			}
		}
		for(PostParamData body:paramBody){
			msg += body.makeMessageURLEncode2UTF8();
		}

		return msg;
	}
}
