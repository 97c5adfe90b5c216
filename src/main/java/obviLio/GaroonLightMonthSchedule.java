/*
 * Fetches one month's schedule page with a single GET and turns each matching event link on it
 * into a ScheduleData entry. read builds the month URL from the base URL, user id, group id, year
 * and month, opens it through HttpSession, and hands the UTF-8 reader to extractScheduleData. That
 * method appends to the instance list that getScheduleList returns, and read never clears it, so
 * repeated reads on one instance accumulate entries. Success or failure comes back as the result
 * code, with uid, gid and the cookie manager in the header info.
 */
package obviLio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import scheduleData.ScheduleData;

import melroBex.HttpSession;
import melroBex.J2gCookieManager;

public class GaroonLightMonthSchedule {
	private ArrayList<ScheduleData> scheduleList = new ArrayList<ScheduleData>();

	/**
	 *
	 * @param yyyy 検索年
	 * @param mm 検索　月
	 */
	public GaroonHttpResult read(String urlName,J2gCookieManager cookieManger,String userId,String grpId,String yyyy,String mm,String dd){
		GaroonHttpResult http_result = new GaroonHttpResult();
		String url_data = makeMonthGetParam(urlName,userId,grpId,yyyy,mm);
		HttpSession gcon = new HttpSession();
		HttpURLConnection url_connection;
		BufferedReader url_in = null;
		// A null connection from HttpSession is reported as -1 and no request is sent.
		if ((url_connection=gcon.create_connection(url_data)) == null){
			http_result.result = -1;
			return http_result;
		}
		try {
			url_connection.setRequestMethod("GET");
			// Any status other than 200 returns -1 before the body is parsed, and the finally
			// block still runs.
			if (url_connection.getResponseCode() != 200){
				http_result.result = -1;
				return http_result;
			}
			url_in = new BufferedReader(new InputStreamReader(url_connection.getInputStream(), "UTF-8"));
			// The ids come from the arguments because extractScheduleData never reads uid or gid
			// from the page.
			http_result.headerInfo.uid = userId;
			http_result.headerInfo.gid = grpId;
			// On a negative result, entries added before the read failed stay in scheduleList.
			if (this.extractScheduleData(url_in) < 0){
				http_result.result = -1;
				return http_result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			http_result.result = -1;
			return http_result;
		} finally {
			// Runs on every exit once the connection exists, including the early returns, so the
			// reader is closed and the connection released.
			try {
				if (url_in != null) url_in.close();
			} catch (Exception ce) {
				ce.printStackTrace();
			}
			url_connection.disconnect();
		}
		if (http_result.headerInfo.uid.length() < 1){
			http_result.headerInfo.uid = userId;
		}
		if (http_result.headerInfo.gid.length() < 1){
			http_result.headerInfo.gid = grpId;
		}
		// Attaches the caller's cookie manager so a later reader can install it as the default
		// handler and keep the session.
		http_result.headerInfo.setCookieManager(cookieManger);
		return http_result;
	}

	/**
	 * For yyyy "2024" and mm "05" this gives base?bdate=2024-05-01&uid=28&gid=29, because the day
	 * is always 01.
	 */
	private String makeMonthGetParam(String url_name,String uid,String gid,String yyyy,String mm){
		String result = url_name + "?"
						+"bdate" + "=" + yyyy + "-" + mm + "-" + "01"
						+ "&" + "uid" + "=" + uid
						+ "&" + "gid" + "="  + gid;
		return result;
	}

	/**
	 * Scans line by line, and each line adds at most one entry, from its first event link whose
	 * anchor text starts with a start-end time. Groups 2 to 4 give the date shared by start and
	 * end, 5 and 6 the start time, 7 and 8 the end time, and 9 the title.
	 */
	private int extractScheduleData(BufferedReader urlIn){
		String inputLine = "";
		//イベント番号、年月日、開始時分、終了時分、タイトルを取り出す
		String scheduleInfo = "< *a +href *= *\"/cgi-bin/cbgrn/grn\\.cgi/schedule/view\\?event=(\\d+)&amp;bdate=(\\d+)-(\\d+)-(\\d+)&amp;uid=[0-9|a-z]+&amp;gid=[0-9|a-z]*&amp;referer_key=[a-z|\\d]+\"[^>]+>(\\d{1,2}):(\\d{1,2})-(\\d{1,2}):(\\d{1,2})([^<]*)<";
		// The href must contain uid, gid and referer_key in that order with &amp; escapes. Anchor
		// text 9:30-10:00 Meeting gives start 9:30, end 10:00 and title " Meeting", keeping the
		// leading space.
		Pattern schedulePattern = Pattern.compile(scheduleInfo);
		try {
			while ((inputLine = urlIn.readLine()) != null){
				Matcher matcher =schedulePattern.matcher(inputLine);
				if (matcher.find()){
					ScheduleData sd = new ScheduleData();
					try {
						sd.setEventCode(matcher.group(1));		//"event=　数値" の数値部分を取り出す
						sd.getS_date().setYyyy(matcher.group(2));
						sd.getS_date().setMm(matcher.group(3));
						sd.getS_date().setDd(matcher.group(4));
						sd.getS_date().setHH(matcher.group(5));
						sd.getS_date().setMM(matcher.group(6));
						sd.getE_date().setYyyy(matcher.group(2));
						sd.getE_date().setMm(matcher.group(3));
						sd.getE_date().setDd(matcher.group(4));
						sd.getE_date().setHH(matcher.group(7));
						sd.getE_date().setMM(matcher.group(8));
						sd.setTitle(matcher.group(9));
					} catch (Exception e) {
						e.printStackTrace();
						System.err.println(inputLine);
					}
					scheduleList.add(sd);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	public ArrayList<ScheduleData> getScheduleList(){
		return scheduleList;
	}
}
