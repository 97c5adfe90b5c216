/*
 * Reads one month of schedules by finding the days on the month page that have detail links and
 * starting one IBISOneDayReader thread per such day. After setConfig, which installs the shared
 * cookie handler, fills in a missing password and creates the list, read fetches the month page
 * and extracts the day numbers. It then starts the threads and blocks in ThSync.waitSync. Each
 * reader hands its results back through the synchronized sendScheduleDataList, which appends them
 * to the list returned by getScheduleDataList.
 */
package galteVan;

import commonData.ThSync;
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
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import scheduleData.ScheduleData;

import melroBex.HttpSession;
import melroBex.J2gCookieManager;
import melroBex.J2gCookiePolicy;
import melroBex.J2gCookieStore2;

/**
 * 月間予定から予定のある日を取り出し、日ごとにスレッドで詳細を読み出す
 */
public class IthdMonthScheduleByDay implements IIthdMonthSchedule,IBISOneDayReaderListener {
	private IthdSchedulerConfig isc;
	private ArrayList<ScheduleData> scheduleDataList;
	private UserInfo userInfo;

	/**
	 * 設定情報格納
	 * 
	 * @param isc Ithd Configuration Parameter
	 * @param userInfo Ithd User Parameter 
	 */
	public void setConfig(IthdSchedulerConfig isc,UserInfo userInfo){
		if(CookieHandler.getDefault()==null){
			CookieStore cookie_store = new J2gCookieStore2();
			CookiePolicy cookie_policy = new J2gCookiePolicy();
			J2gCookieManager manager = new J2gCookieManager(cookie_store,cookie_policy);
			CookieHandler.setDefault(manager);
		}

		//パスワードが無い時の処理
		if(isc.getPassword()==null){
			isc.setPassword(inputPassword());
		}
		
		this.isc = isc;
		scheduleDataList = new ArrayList<ScheduleData>();
		this.userInfo = userInfo;
		
	}
	
	/**
	 * Returns -1 if no connection could be created, -2 for a non-200 status, -3 on an exception,
	 * and 0 on success. The -1 from readDetailScheduleByDay, for a failed day scan, is passed on.
	 * The reader is closed by try-with-resources and the connection is disconnected in finally.
	 */
	public int read(YyyyMmHolder yyyyMm){
		String yyyy = yyyyMm.getYyyy(), mm = yyyyMm.getMm();
		int result = 0;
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

			try (BufferedReader buff = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(),"SJIS"))) {

			if((result = readDetailScheduleByDay(buff,yyyyMm))>=0){
				return 0;
			}else{
				return result;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -3;
		} finally {
			urlConnection.disconnect();
		}
		
	}
	
	/**
	 * Starts one thread per distinct day. The count is raised before each start, so the thread is
	 * already counted when it runs. A day key like 5 becomes the string "5", not "05", in the
	 * YyyyMmDdHolder.
	 */
	private int readDetailScheduleByDay(BufferedReader buff,YyyyMmHolder yyyyMm){
		HashMap<Integer,String> dayMap;
		if((dayMap = extractDayInfo(buff))==null){
			return -1;
		}
		
		/* 各日ごとのスケジュール詳細読み出し */
		ThSync thSync = new ThSync();
		Set<Integer> dayInfoSet = dayMap.keySet();

		Iterator<Integer> i = dayInfoSet.iterator();
		while(i.hasNext()){
			Integer dayInfo = i.next();
			YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder(yyyyMm.getYyyy(),yyyyMm.getMm(),dayInfo.toString());
			IBISOneDayReader ior = new IBISOneDayReader(isc,userInfo,yyyyMmDd,this,thSync);
			Thread t = new Thread(ior);
			thSync.addCount();
			t.start();
		}
		
		/* 終了待ち */
		thSync.waitSync();
		
		return 0;	
	}

	/**
	 * Tracks the most recent day-number cell and marks that day when any later line contains a
	 * detail link. Example: <TD><FONT color=red>12</FONT></TD> sets the current day to 12, and a
	 * following line with w0027.PageDetail adds key 12. A link on the same line as the day cell
	 * counts for that day. Links before any day cell are recorded under 0, and several links on
	 * one day give a single key.
	 */
	private HashMap<Integer,String> extractDayInfo(BufferedReader buff){
		String strDayInfo = "<TD><FONT.*?>([0-9]{1,2})</FONT></TD>";
		Pattern patternDayInfo = Pattern.compile(strDayInfo);
		Matcher matcherDayInfo;
		
		String strLink2Detail = "w0027\\.PageDetail";
		Pattern patternLink2Detail = Pattern.compile(strLink2Detail);
		Matcher matcherLink2Detail;

		HashMap<Integer,String> dayMap = new HashMap<Integer,String>();
		
		String inputLine="";
		int nowDay = 0;
		try{
			while((inputLine=buff.readLine())!=null){
				/* 日付取得 */
				matcherDayInfo = patternDayInfo.matcher(inputLine);
				if(matcherDayInfo.find()){
					if(matcherDayInfo.group(1)!=null){
						nowDay = Integer.valueOf(matcherDayInfo.group(1));
					}
				}

				/* 詳細URL詳細 */
				matcherLink2Detail = patternLink2Detail.matcher(inputLine);
				if(matcherLink2Detail.find()){
					/* 同じ日に複数予定がある場合ListではなくSingle Stringになっているが、
					 * 他に必要項目が増えればList<>でもよい
					 * 現時点では日だけが必要
					 */
					if(!dayMap.containsKey(nowDay)){
						dayMap.put(nowDay, "true");
					}
				}
			}
			return dayMap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private String makeMonthGetParam(String urlName,String userId,String company,String busho,
			String cAkubun,String cSite,String yyyy,String mm,UserInfo userInfo){
		String result = "";
		if(userInfo.isIthdSchedulerUser()){
			result = urlName + userInfo.getIthdCompany()+","+userInfo.getIthdBusho()+","+userInfo.getIthdCSite()
					+","+userInfo.getIthdBusho()+","+userInfo.getIthdCAkubun()+","+userInfo.getIthdUserid()
					+","+"3"+","+yyyy+mm+"01"+","+userInfo.getIthdCompany()+",";
		} else {
			// In this branch the URL prefix and the first company field are read from isc
			// directly, while the trailing company field comes from the parameter.
			result = isc.getUrlMonth()+isc.getCompany()+","+busho+","+cSite+","+busho+","+cAkubun+","+userId+","+
					"3"+","+yyyy+mm+"01"+","+company+",";
		}
		
		return result;		
	}
	
	
	private String inputPassword(){
		return JOptionPane.showInputDialog("Please input password");
	}
	
	public ArrayList<ScheduleData> getScheduleDataList(){
		return scheduleDataList;
	}

	@Override
	public synchronized void sendScheduleDataList(ArrayList<ScheduleData> scheduleDataList) {
		Iterator<ScheduleData> i = scheduleDataList.iterator();
		while(i.hasNext()){
			ScheduleData sd = i.next();
			this.scheduleDataList.add(sd);
		}
	}

}
