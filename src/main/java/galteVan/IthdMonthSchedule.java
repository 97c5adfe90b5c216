/*
 * Reads one month of schedule entries from a web schedule page and turns each linked detail page
 * into a ScheduleData. setConfig must run before read: it installs a JVM-wide cookie handler if
 * none exists, asks for a missing password, and creates the result list. read fetches the month
 * page with an Authorization header and collects the detail links from it. It then fetches each
 * detail page in turn, parses its labelled cells into a map, converts the map into a ScheduleData
 * and appends it to the list returned by getScheduleDataList.
 */
package galteVan;

import commonData.HHMMHolder;
import commonData.ScheduleTitleWithPlace;
import commonData.UserInfo;
import commonData.YyyyMmDdHolder;
import commonData.YyyyMmHolder;

import configInfo.IthdSchedulerConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.CookieHandler;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import scheduleData.ScheduleData;

import melroBex.HttpSession;
import melroBex.J2gCookieManager;
import melroBex.J2gCookiePolicy;
import melroBex.J2gCookieStore2;

public class IthdMonthSchedule implements IIthdMonthSchedule {
	private IthdSchedulerConfig isc;
	/**
	 * Recreated only by setConfig; read appends without clearing, so several reads after one
	 * setConfig accumulate entries from all the months read.
	 */
	private ArrayList<ScheduleData> scheduleDataList;
	private UserInfo userInfo;

	/**
	 * 設定情報格納
	 * 
	 * @param isc Ithd Configuration Parameter
	 * @param userInfo Ithd User Parameter 
	 */
	public void setConfig(IthdSchedulerConfig isc,UserInfo userInfo){
		// The handler is the process-wide default, so it is installed only once and later
		// connections, including the detail-page fetches, share the same cookie store.
		if(CookieHandler.getDefault()==null){
			CookieStore cookie_store = new J2gCookieStore2();
			CookiePolicy cookie_policy = new J2gCookiePolicy();
			J2gCookieManager manager = new J2gCookieManager(cookie_store,cookie_policy);
			CookieHandler.setDefault(manager);
		}

		//パスワードが無い時の処理
		if(isc.getPassword()==null){
			// The Swing dialog returns null when cancelled, so the password can still be null
			// after this call.
			isc.setPassword(inputPassword());
		}
		
		this.isc = isc;
		scheduleDataList = new ArrayList<ScheduleData>();
		this.userInfo = userInfo;
		
	}
	
	/**
	 * Returns -1 if no connection could be created, -2 for any status other than 200, -3 on any
	 * exception, and 0 otherwise. A 0 can still mean no entries were added: a failed link scan or
	 * failed detail pages are not reported.
	 */
	public int read(YyyyMmHolder yyyyMm){
		String yyyy = yyyyMm.getYyyy(), mm = yyyyMm.getMm();
		// The config values passed here are ignored when the user is an Ithd scheduler user;
		// makeMonthGetParam then takes them from userInfo.
		String urlData = makeMonthGetParam(isc.getUrlMonth(),isc.getUserid(),
				isc.getCompany(),isc.getBusho(),isc.getCAkubun(),isc.getCSite(),yyyy,mm,userInfo);
		
		/* WebPageへのConnection確立 */
		HttpSession gcon = new HttpSession();
		HttpURLConnection urlConnection;
		if((urlConnection = gcon.create_connection(urlData)) == null){
			return -1;
		}
		

		
		/* Basic認証添付 */
		IthdAuthData iad = new IthdAuthData(isc);
		urlConnection.setRequestProperty("Authorization", iad.createAuthorizationString());


		/* 月間予定取得 */
		try {
			urlConnection.setRequestMethod("GET");
			if(urlConnection.getResponseCode()!=HttpURLConnection.HTTP_OK){
				return -2;
			}

			// The page is decoded as Shift_JIS; the same charset is used for the detail pages.
			BufferedReader buff = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(),"SJIS"));

			ArrayList<String> detailUrlList;
			// A null list means reading the month page failed partway, and read still returns 0.
			if((detailUrlList = extractDetailScheduleURL(buff))!=null){
				readDetailSchedules(detailUrlList);				
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -3;
		}
		
		return 0;
	}

	/**
	 * Each link is relative, so the configured base URL is prefixed. Pages are fetched one after
	 * another, and a page that yields null is skipped.
	 */
	private void readDetailSchedules(ArrayList<String> dtlUrlList){
		Iterator<String> i = dtlUrlList.iterator();
		ScheduleData sd;
		while(i.hasNext()){
			String urlData = i.next();
		
			if((sd = readDetailSchedule(isc.getUrlBase()+urlData))!=null){
				System.out.printf("detail sd is : \"%s\"\n",sd.createScheduleDataKey());
				scheduleDataList.add(sd);
			}
		}
	}
	
	/**
	 * Repeats read's connection steps for a single detail page, but reports every failure as null:
	 * no connection, a non-200 status (logged with the status and URL), or an exception.
	 */
	private ScheduleData readDetailSchedule(String urlData){
		/* WebPageへのConnection確立 */
		HttpSession gcon = new HttpSession();
		HttpURLConnection urlConnection;
		if((urlConnection = gcon.create_connection(urlData)) == null){
			return null;
		}
		
		/* Basic認証添付 */
		IthdAuthData iad = new IthdAuthData(isc);
		urlConnection.setRequestProperty("Authorization", iad.createAuthorizationString());
		

		/* 月間予定取得 */
		try {
			urlConnection.setRequestMethod("GET");
			if(urlConnection.getResponseCode()!=HttpURLConnection.HTTP_OK){
				System.err.println(this.getClass().getName() + " " + Thread.currentThread().getStackTrace()[1].getMethodName() + " urlResponce "+urlConnection.getResponseCode()+" urlData "+urlData);
				return null;
			}

			BufferedReader buff = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(),"SJIS"));
			return extractScheduleData(buff);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Appends nine comma-separated fields and a trailing comma to urlName, with the date field
	 * fixed to the first of the month. Example: company C, busho B, cSite S, cAkubun K, userId U,
	 * yyyy "2000", mm "07" gives urlName+"C,B,S,B,K,U,3,20000701,C,". mm is concatenated as given,
	 * so it must already be two digits for the date field to have eight digits.
	 */
	private String makeMonthGetParam(String urlName,String userId,String company,String busho,
			String cAkubun,String cSite,String yyyy,String mm,UserInfo userInfo){
		String result = "";
		// For a scheduler user, every field except urlName, yyyy and mm comes from userInfo.
		if(userInfo.isIthdSchedulerUser()){
			result = urlName + userInfo.getIthdCompany()+","+userInfo.getIthdBusho()+","+userInfo.getIthdCSite()
					+","+userInfo.getIthdBusho()+","+userInfo.getIthdCAkubun()+","+userInfo.getIthdUserid()
					+","+"3"+","+yyyy+mm+"01"+","+userInfo.getIthdCompany()+",";
		} else {
			result = urlName+company+","+busho+","+cSite+","+busho+","+cAkubun+","+userId+","+
					"3"+","+yyyy+mm+"01"+","+company+",";
		}
		
		return result;		
	}
	private int printBuff(BufferedReader buff){
		String inputLine="";
		try{
			while((inputLine=buff.readLine())!=null){
				System.out.println(inputLine);
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Collects the href value of each anchor that starts with w0027.PageDetail?cSite. The capture
	 * stops at the quote just before the tag's closing >. The inner find loop picks up several
	 * links on one line. The result is an empty list if there are none and null if reading throws.
	 */
	private ArrayList<String> extractDetailScheduleURL(BufferedReader urlIn){
		String inputLine="";
		ArrayList<String> detailUrlList = new ArrayList<String>();
		String scheduleInfo = "<A HREF=\"(w0027.PageDetail\\?cSite[^>]+)\">";
		Pattern schedulePattern = Pattern.compile(scheduleInfo);
		Matcher matcher;
		try{
			while((inputLine=urlIn.readLine())!=null){
				matcher = schedulePattern.matcher(inputLine);
				/* ArrayListで返す本Methodは, whileで結果が無い可能性あり */
				while(matcher.find()){
					if(matcher.group(1)!=null){
						detailUrlList.add(matcher.group(1));
					}
				}
			}
			return detailUrlList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Scans the detail page for the seven label cells. After a label line,
	 * extractContentsFromLines consumes the following lines from the same reader to get that
	 * label's value, so scanning resumes after the value. A repeated label overwrites the earlier
	 * value. The hidden cNum input is stored under the key "cNum". At end of input the map is
	 * converted by makeScheduleData.
	 */
	private ScheduleData extractScheduleData(BufferedReader buff){
		String inputLine="";
		HashMap<String,String> scheduleDataMap = new HashMap<String,String>();
		String scheduleInfoLabel = ">(日付|時間|タイトル|場所|内容|照会区分|更新担当)<";
		Pattern schedulePatternLabel = Pattern.compile(scheduleInfoLabel);
		Matcher matcherLabel;
		String scheduleInfoValue = "^[^>]+>(.+)<[^<]+$";
		Pattern.compile(scheduleInfoValue);
		String cNumInfo = "NAME=\"cNum\" VALUE=\"(\\d+)\"";
		Pattern cNumPattern = Pattern.compile(cNumInfo);
		Matcher matcherCNum;
		try{
			while((inputLine=buff.readLine())!=null){
				matcherLabel = schedulePatternLabel.matcher(inputLine);
				
				if(matcherLabel.find()){
					String label = "";
					if(matcherLabel.group(1)!=null){
						label = matcherLabel.group(1);
					}
					String str = extractContentsFromLines(buff);
					// Removes one trailing full-width space. If the value extraction returned
					// null, replaceAll throws and the catch below returns null for the whole page.
					scheduleDataMap.put(label, str.replaceAll("　$",""));
					// A label line is not also checked for cNum.
					continue;
				}
				
				matcherCNum = cNumPattern.matcher(inputLine);
				if(matcherCNum.find()){
					String cNum = "";
					if(matcherCNum.group(1)!=null){
						cNum = matcherCNum.group(1);
					}
					scheduleDataMap.put("cNum",cNum);
				}
			}
			return makeScheduleData(scheduleDataMap);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Reads forward until a value is found. For a single-line cell such as <TD class="x">abc</TD>,
	 * the text between the first > and the last < is returned ("abc"). For a cell that opens with
	 * <TD ...> and continues, lines are joined without separators until one ends in </TD>: "<TD
	 * x>a", "b", "c</TD>" gives "abc". Lines matching neither form are skipped. At end of input,
	 * "" or the partly built value is returned.
	 */
	private String extractContentsFromLines(BufferedReader buff){
		String inputLine="",result="";
		String standardValue = "^[^>]+>(.+)<[^<]+$";
		Pattern standardValuePattern = Pattern.compile(standardValue);
		Matcher matcherStandard;
		String startValue = "<TD[^>]+>(.+)$";
		Pattern startValuePattern = Pattern.compile(startValue);
		Matcher matcherStart;
		String terminalValue = "^(.+)</TD>$";
		Pattern terminalValuePattern = Pattern.compile(terminalValue);
		Matcher matcherTerminate;
		try{
			while((inputLine=buff.readLine())!=null){
				
				matcherStandard = standardValuePattern.matcher(inputLine);
				if(matcherStandard.find()){
					if(matcherStandard.group(1)!=null){
						result = matcherStandard.group(1);
					}
					return result;
				}
				matcherStart = startValuePattern.matcher(inputLine);
				if(matcherStart.find()){
					if(matcherStart.group(1)!=null){
						result = matcherStart.group(1);
					}
					while((inputLine=buff.readLine())!=null){
						matcherTerminate = terminalValuePattern.matcher(inputLine);
						if(matcherTerminate.find()){
							if(matcherTerminate.group(1)!=null){
								result += matcherTerminate.group(1);
							}
							return result;
						} else {
							result += inputLine;
						}
					}
				} 
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Keys missing from the map leave the ScheduleData defaults in place. The method returns null
	 * when a date exists but no start-to-end time pair can be parsed, so such an entry is dropped
	 * by readDetailSchedules.
	 */
	private ScheduleData makeScheduleData(HashMap<String,String> scheduleDataMap){
		ScheduleData sd = new ScheduleData();
		
		/* タイトル */
		if(scheduleDataMap.containsKey("タイトル")){
			/* 「タイトル場所」の形式で入っているタイトルと場所を分離する */
			ScheduleTitleWithPlace stwp = new ScheduleTitleWithPlace();
			// The title text may contain the place. Only the separated title is kept here, and the
			// place is taken from the 場所 field instead.
			stwp.setTitleWithPlace(scheduleDataMap.get("タイトル"),isc.getAdd_place_in_title());
			sd.setTitle(stwp.getTitle());
		}
		
		/* 場所 */
		if(scheduleDataMap.containsKey("場所")){
			sd.setPlace(scheduleDataMap.get("場所"));
		}
		
		/* 日付 */
		if(scheduleDataMap.containsKey("日付")){
			// Text without the N年N月N日 form makes yyyyMmDd null, so the next call throws and
			// extractScheduleData's catch returns null.
			YyyyMmDdHolder yyyyMmDd = extractYyyyMmDd(scheduleDataMap.get("日付"));
			// Start and end share the same day; an end after midnight is expressed by
			// exchangeEndHour pushing the hour past 24, not by changing the date.
			sd.getS_date().setYyyy(yyyyMmDd.getYyyy());
			sd.getS_date().setMm(yyyyMmDd.getMm());
			sd.getS_date().setDd(yyyyMmDd.getDd());
			sd.getE_date().setYyyy(yyyyMmDd.getYyyy());
			sd.getE_date().setMm(yyyyMmDd.getMm());
			sd.getE_date().setDd(yyyyMmDd.getDd());
			
		}

		/* 時間 */
		if(scheduleDataMap.containsKey("日付")){
			// Without a 時間 cell, the date text itself is searched for the time range.
			String timeText = scheduleDataMap.containsKey("時間") ? scheduleDataMap.get("時間") : scheduleDataMap.get("日付");
			HHMMHolder starthhmm;
			if((starthhmm = extractHHMM(timeText,true))==null){
				return null;
			}
			sd.getS_date().setHH(starthhmm.getHH());
			sd.getS_date().setMM(starthhmm.getMM());

			/* 終了時間 */
			HHMMHolder endhhmm;
			if((endhhmm = extractHHMM(timeText,false))==null){
				return null;
			}
			sd.getE_date().setHH(exchangeEndHour(starthhmm.getHH(), endhhmm.getHH()));
			sd.getE_date().setMM(endhhmm.getMM());
		}
		
		/* 内容 */
		if(scheduleDataMap.containsKey("内容")){
			sd.setComment(scheduleDataMap.get("内容"));
		}
		
		/* 予定番号 */
		if(scheduleDataMap.containsKey("cNum")){
			sd.setCNum(scheduleDataMap.get("cNum"));
		}
		
		/* 照会区分 */
		if(scheduleDataMap.containsKey("照会区分")){
			// Only the exact text 公開 marks the entry open; any other value, including an empty
			// one, marks it closed.
			if(scheduleDataMap.get("照会区分").equals("公開")){
				sd.setClosed(false);
			}else{
				sd.setClosed(true);
			}
		}
		
		/* 更新担当 */
		if(scheduleDataMap.containsKey("更新担当")){
			sd.setUpdatePerson(scheduleDataMap.get("更新担当"));
		}
		
		return sd;
	}
	
	/**
	 * 23:00 - 1:00のような予定の場合、終了時間を24:00以降にずらす 
	 * @param startHh 開始時 e.g.23
	 * @param endHh 終了時 e.g.1
	 * @return exchanged hour eg.25
	 */
	private String exchangeEndHour(String startHh, String endHh){
		String resultHh = endHh;
		// Example: start "23", end "1" gives "25". Equal hours are left unchanged. Non-numeric
		// text throws NumberFormatException, which is caught by the caller's try.
		if(Integer.valueOf(startHh) > Integer.valueOf(endHh)){
			resultHh = new String(Integer.toString(Integer.valueOf(endHh) + 24));
		}
		return resultHh;		
	}
	
	/**
	 * Uses the first year/month/day match. The digits are kept as strings, without padding.
	 */
	private YyyyMmDdHolder extractYyyyMmDd(String input){
		YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
		String dateLabel = "(\\d+)年(\\d+)月(\\d+)日";
		Pattern dateLabelPattern = Pattern.compile(dateLabel);
		Matcher matcherLabel;

		try{
			matcherLabel = dateLabelPattern.matcher(input);
			
			if(matcherLabel.find()){
				if(matcherLabel.group(1)!=null){
					yyyyMmDd.setYyyy(matcherLabel.group(1));
				}
				if(matcherLabel.group(2)!=null){
					yyyyMmDd.setMm(matcherLabel.group(2));
				}
				if(matcherLabel.group(3)!=null){
					yyyyMmDd.setDd(matcherLabel.group(3));
				}
			} else {
				return null;
			}
			
			return yyyyMmDd;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Needs two H:M pairs separated by at least one character. The lazy .+? takes the nearest
	 * second pair, so "9:00～10:30" gives 9/00 when isStart is true and 10/30 when it is false. The
	 * caller runs the same regex twice, once for each end.
	 */
	private HHMMHolder extractHHMM(String input, boolean isStart){
		HHMMHolder hhmm = new HHMMHolder();
		String timeLabel = "([0-9]+):([0-9]+).+?([0-9]+):([0-9]+)";
		Pattern timeLabelPattern = Pattern.compile(timeLabel);
		Matcher matcherLabel;

		try{
			matcherLabel = timeLabelPattern.matcher(input);
			
			if(matcherLabel.find()) {
				if( isStart){
					if(matcherLabel.group(1)!=null){
						hhmm.setHH(matcherLabel.group(1)); //開始時刻時
					}
					if(matcherLabel.group(2)!=null){
						hhmm.setMM(matcherLabel.group(2)); //開始時刻分
					}
				} else {
					if(matcherLabel.group(3)!=null){
						hhmm.setHH(matcherLabel.group(3)); //終了時刻時
					}
					if(matcherLabel.group(4)!=null){
						hhmm.setMM(matcherLabel.group(4)); //終了時刻分
					}
				}
			} else {
				return null;
			}
			
			return hhmm;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private String inputPassword(){
		return JOptionPane.showInputDialog("Please input password");
	}
	
	/**
	 * Returns the field itself, so the caller sees any later additions.
	 */
	public ArrayList<ScheduleData> getScheduleDataList(){
		return scheduleDataList;
	}

	
}
