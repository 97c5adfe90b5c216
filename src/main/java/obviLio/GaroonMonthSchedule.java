/*
 * Reads a month's schedule in two passes. read_month_schedule GETs the month page, and
 * extractDetailUrl collects into detail_url_list the absolute view URL of every event link dated
 * on or after the given day. read then GETs each of those pages in order, and extractScheduleData
 * adds their time and title to schedule_list. Before every request the cookie manager held in the
 * header info is installed as the JVM default cookie handler, so the logged-in session is reused.
 * Any failure stops the sequence with -1, and neither list is cleared between calls.
 */
package obviLio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import melroBex.HttpSession;

/*
 * 月のスケジュール情報を取得する。
 * read()の引数のdd以降の日付のスケジュールについて詳細を読み込む。
 */
public class GaroonMonthSchedule {
	/**
	 * Holds one entry for each detail page that had both a time row and a title row.
	 */
	public List<ScheduleData> schedule_list = new ArrayList<ScheduleData>();
	/**
	 * Each item holds a detail URL and the date from its link, added by the month pass and read in
	 * insertion order.
	 */
	private List<DetailScheduleUrlInfo> detail_url_list = new ArrayList<DetailScheduleUrlInfo>();

	public GaroonHttpResult read(String url_name,GaroonHeaderInfo h_info,String yyyy,String mm,String dd){
		GaroonHttpResult http_result = null;
		//最初に月のURLで読み込むと同時に詳細へのURLを取得
		http_result = read_month_schedule(url_name, h_info, yyyy, mm, dd);
		if (http_result.result < 0){
			return http_result;
		}
		Iterator<DetailScheduleUrlInfo> j = detail_url_list.iterator();
		while(j.hasNext()){
			DetailScheduleUrlInfo dsui = j.next();
			// The header info returned by each request feeds the next one, and
			// read_detail_schedule hands back the very object it received, so the month pass's
			// uid, gid and cookie manager carry through.
			http_result = read_detail_schedule(dsui.detailUrl, http_result.headerInfo, dsui.yyyy, dsui.mm, dsui.dd);
			// Schedules read from earlier detail pages remain in schedule_list when a later one
			// fails.
			if (http_result.result < 0){
				return http_result;
			}
		}
		// With no detail URLs, this still returns the month pass's own result object.
		http_result.result = 0;
		return http_result;
	}

	private GaroonHttpResult read_month_schedule(String url_name,GaroonHeaderInfo h_info,String yyyy,String mm,String dd){
		GaroonHttpResult http_result = new GaroonHttpResult();

		// This sets the handler for the whole JVM, so it affects every HttpURLConnection in the
		// process.
		CookieHandler.setDefault(h_info.getCookieManager());
		String url_data = make_month_url_data(url_name,h_info.uid,h_info.gid,yyyy,mm);
		HttpSession gcon = new HttpSession();
		HttpURLConnection url_connection;
		if ((url_connection=gcon.create_connection(url_data)) == null){
			http_result.result = -1;
			return http_result;
		}
		try {
			url_connection.setRequestMethod("GET");
			if (url_connection.getResponseCode()!=HttpURLConnection.HTTP_OK){
				http_result.result = -1;
				return http_result;
			}
			BufferedReader url_in = new BufferedReader(new InputStreamReader(url_connection.getInputStream()));
			http_result.headerInfo.uid = h_info.uid;
			http_result.headerInfo.gid = h_info.gid;
			// Replaces http_result with the object built from the page, whose uid and gid come
			// from the event links, and the checks after the try restore h_info's ids when the
			// page had none.
			http_result = this.extractDetailUrl(url_name,url_in,yyyy,mm,dd);
			url_in.close();
			if (http_result.result < 0){
				return http_result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			http_result.result = -1;
			return http_result;
		}
		if (http_result.headerInfo.uid.length() < 1){
			http_result.headerInfo.uid = h_info.uid;
		}
		if (http_result.headerInfo.gid.length() < 1){
			http_result.headerInfo.gid = h_info.gid;
		}
		// Carries the caller's cookie manager forward so the detail requests use the same session.
		http_result.headerInfo.setCookieManager(h_info.getCookieManager());
		return http_result;
	}

	//http://127.0.0.1/scripts/grn.exe/schedule/month?bdate=2010-07-01&uid=549&gid=0
	private String make_month_url_data(String url_name,String uid,String gid,String yyyy,String mm){
		String result = null;
		result = url_name + "?"
						+"bdate" + "=" + yyyy + "-" + mm + "-" + "01"
						+ "&" + "uid" + "=" + uid
						+ "&" + "gid" + "="  + gid;
		return result;
	}

	private GaroonHttpResult read_detail_schedule(String url_name,GaroonHeaderInfo h_info,String yyyy,String mm,String dd){
		GaroonHttpResult http_result = new GaroonHttpResult();
		HttpSession gcon = new HttpSession();

		CookieHandler.setDefault(h_info.getCookieManager());
		HttpURLConnection url_connection;
		if ((url_connection=gcon.create_connection(url_name)) == null){
			http_result.result = -1;
			return http_result;
		}
		try {
			url_connection.setRequestMethod("GET");
			if (url_connection.getResponseCode()!=HttpURLConnection.HTTP_OK){
				http_result.result = -1;
				return http_result;
			}

			BufferedReader url_in = new BufferedReader(new InputStreamReader(url_connection.getInputStream(), "UTF-8"));
			int extract_result = this.extractScheduleData(url_in,yyyy,mm,dd);
			url_in.close();
			if (extract_result < 0){
				http_result.result = -1;
				return http_result;
			}

		} catch (Exception e) {
			e.printStackTrace();
			http_result.result = -1;
			return http_result;
		}
		// Passing h_info itself on keeps uid, gid and cookie manager unchanged for the next detail
		// request.
		http_result.headerInfo = h_info;
		return http_result;
	}

	/**
	 * Each line with a matching link also updates uid and gid from that link, so the last link on
	 * the page decides them, and an empty gid keeps the earlier one.
	 */
	private GaroonHttpResult extractDetailUrl(String urlName,BufferedReader urlIn,String yyyy,String mm,String dd){
		String inputLine = "";
		GaroonHttpResult httpResult = new GaroonHttpResult();
		//<a href="/cgi-bin/cbgrn/grn.cgi/schedule/view?event=5366&amp;bdate=2010-07-09&amp;uid=28&amp;gid=29">
		//視覚的に見やすいように分割
		String scheduleInfo = "< *a +href *= *\"" +
							  "(/cgi-bin/cbgrn/grn\\.cgi/schedule/view\\?event=\\d*&amp;bdate=)" +
							  "(\\d+)(-)(\\d+)(-)(\\d+)(&amp;uid=\\d+&amp;gid=\\d*)" +
							  "\">";
		// The seven groups rebuild the path and query when joined: group 1 is the path up to
		// bdate=, groups 2, 4 and 6 are year, month and day, groups 3 and 5 are the dashes, and
		// group 7 is the uid and gid part. The link must end right after gid, so a link with more
		// parameters is not matched.
		Pattern schedulePattern = Pattern.compile(scheduleInfo);
		try {
			while ((inputLine = urlIn.readLine()) != null){
				Matcher matcher =schedulePattern.matcher(inputLine);
				if (matcher.find()){

					ArrayList<String> tmpStrList = new ArrayList<String>();
					// Only the first link on a line is used, and absent groups become empty
					// strings so list positions stay aligned with group numbers.
					for(int i = 1; i <= matcher.groupCount(); i++ ){
						if (matcher.group(i) != null){
							tmpStrList.add(matcher.group(i));
						} else {
							tmpStrList.add("");
						}
					}
					// List index i holds group i+1, so indexes 1, 3 and 5 are the year, month and
					// day.
					String scheYyyy = tmpStrList.get(1);
					String scheMm = tmpStrList.get(3);
					String scheDd = tmpStrList.get(5);

					// Both sides are given 00:00 so the comparison depends on the date alone.
					DateInfo di1 = new DateInfo(scheYyyy,scheMm,scheDd,"00","00");
					DateInfo di2 = new DateInfo(yyyy,mm,dd,"00","00");
					//di1 と di2 が同じか未来であれば登録
					if (di1.compareDateInfo(di2) != -1){
						detail_url_list.add(getDetailScheduleUrlInfo(urlName,tmpStrList,scheYyyy,scheMm,scheDd));
					}
					httpResult.headerInfo.setUidGid(inputLine);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			httpResult.result = -1;
			return httpResult;
		}
		httpResult.result = 0;
		return httpResult;
	}

	private DetailScheduleUrlInfo getDetailScheduleUrlInfo(String urlName,ArrayList<String> tmpStrList,String yyyy,String mm,String dd){
		DetailScheduleUrlInfo dsui = new DetailScheduleUrlInfo();

		String[] tmpStr = urlName.split("/");
		String hostName = tmpStr[2];
		String wkDtlUrl = tmpStr[0] + "//" + hostName;
		Iterator<String> i = tmpStrList.iterator();
		while(i.hasNext()){
			wkDtlUrl += i.next();
		}
		// Turns the HTML-escaped &amp; into & so the query string can be requested.
		dsui.detailUrl = wkDtlUrl.replace("&amp;", "&");
		dsui.yyyy = yyyy;
		dsui.mm = mm;
		dsui.dd = dd;
		return dsui;
	}

	//タイトルを取得して、schedule_listにスケジュール情報を追加
	private int extractScheduleData(BufferedReader url_in,String yyyy,String mm,String dd){
		ScheduleData scheduleData1 = new ScheduleData();
		DetailTimeHolder dth = new DetailTimeHolder();
		String input_line = "";
		int date_info_result = -1;
		int title_info_result = -1;

		//年月日設定
		scheduleData1.getS_date().setYyyy(yyyy);
		scheduleData1.getS_date().setMm(mm);
		scheduleData1.getS_date().setDd(dd);
		scheduleData1.getE_date().setYyyy(yyyy);
		scheduleData1.getE_date().setMm(mm);
		scheduleData1.getE_date().setDd(dd);
		try {
			while ((input_line = url_in.readLine()) != null){
				Pattern pattern = Pattern.compile("< *th +nowrap *> *日時 *< */th *>");
				Matcher matcher =pattern.matcher(input_line);
				if ( matcher.find() ){
							// This consumes the next line, and a null return, also caused by end
							// of input, leaves date_info_result at -1.
							if ((dth = extractHhMm(url_in.readLine())) != null){
								scheduleData1.getS_date().setHH(dth.sHH);
								scheduleData1.getS_date().setMM(dth.sMM);
								scheduleData1.getE_date().setHH(dth.eHH);
								scheduleData1.getE_date().setMM(dth.eMM);
								date_info_result = 1;
							}
				}
				Pattern pattern3 = Pattern.compile("< *th +nowrap *> *タイトル *< */th *>");
				Matcher matcher3 =pattern3.matcher(input_line);
				if ( matcher3.find() ){
					scheduleData1.setTitle(extract_title_info(url_in.readLine()));
					title_info_result = 1;
					break;
				}
			}
			if (date_info_result > 0 && title_info_result > 0){
				this.schedule_list.add(scheduleData1);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}

	/**
	 * Splits the text between the first <td> and </td> on runs of spaces. With more than four
	 * pieces, piece 1 is the start and piece 4 the end, each split on 時 and 分, so 9時30分 gives "09"
	 * and "30". Otherwise piece 0 is split on ";", and the part after the first ";" is split on
	 * the fullwidth tilde U+FF5E into start and end, which are parsed the same way. Any parse or
	 * index failure logs the line and returns null.
	 */
	private DetailTimeHolder extractHhMm(String input_line){
		String[] tmp_str_list1;
		String[] tmp_str_list2;
		String[] tmp_str_list3;
		String[] tmp_str_list4;
		String[] tmp_str_list5;
		String[] tmp_str_list6;
		DetailTimeHolder dth = new DetailTimeHolder();

		try {
			Pattern pattern = Pattern.compile("<td>|</td>");
			tmp_str_list1 = pattern.split(input_line);
			pattern = Pattern.compile(" +");
			tmp_str_list2 = pattern.split(tmp_str_list1[1]);
			if (tmp_str_list2.length > 4){
				pattern = Pattern.compile("[時分]");
				tmp_str_list4 = pattern.split(tmp_str_list2[1]);
				dth.sHH = String.format("%02d",Integer.valueOf(tmp_str_list4[0]));
				dth.sMM = String.format("%02d",Integer.valueOf(tmp_str_list4[1]));
				pattern = Pattern.compile("[時分]");
				tmp_str_list4 = pattern.split(tmp_str_list2[4]);
				dth.eHH = String.format("%02d",Integer.valueOf(tmp_str_list4[0]));
				dth.eMM = String.format("%02d",Integer.valueOf(tmp_str_list4[1]));
			} else {
				pattern = Pattern.compile(";");
				tmp_str_list3 = pattern.split(tmp_str_list2[0]);		//一つ前のリストをセミコロンで分割

				pattern = Pattern.compile("\uff5e");
				tmp_str_list4 = pattern.split(tmp_str_list3[1]);
				pattern = Pattern.compile("[時分]");
				tmp_str_list5 = pattern.split(tmp_str_list4[0]);
				dth.sHH = String.format("%02d",Integer.valueOf(tmp_str_list5[0]));
				dth.sMM = String.format("%02d",Integer.valueOf(tmp_str_list5[1]));
				tmp_str_list6 = pattern.split(tmp_str_list4[1]);
				dth.eHH = String.format("%02d",Integer.valueOf(tmp_str_list6[0]));
				dth.eMM = String.format("%02d",Integer.valueOf(tmp_str_list6[1]));
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("inputLine : " + input_line);
			return null;
		}
		return dth;
	}

	/**
	 * Returns the cell text unchanged. A line without a <td> cell, or a null line, throws, which
	 * extractScheduleData turns into -1 and which then stops read.
	 */
	private String extract_title_info(String input_line) {
		String[] tmp_str_list;
		String result = "";
		Pattern pattern = Pattern.compile("<td>|</td>");
		tmp_str_list = pattern.split(input_line);
		result = tmp_str_list[1];
		return result;
	}

	/**
	 * The date here becomes both the start and the end date of the entry built from the detail
	 * page.
	 */
	private class DetailScheduleUrlInfo{
		String detailUrl = "";
		String yyyy = "";
		String mm = "";
		String dd = "";
	}

	/**
	 * Holds the start and end hour and minute as two-digit strings, as extractHhMm fills them.
	 */
	private class DetailTimeHolder{
		String sHH = "";
		String sMM = "";
		String eHH = "";
		String eMM = "";
	}
}
