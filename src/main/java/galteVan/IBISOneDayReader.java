/*
 * A Runnable that fetches one day's schedule for one user from a web page. It sends an HTTP GET
 * with an Authorization header and scrapes the HTML line by line into ScheduleData entries. run
 * reads the page, hands the collected list to the listener, and then lowers the ThSync count, in
 * that order. The list is handed over even when the read fails, in which case it may be empty or
 * partial. Each instance owns its own list, which is filled only by extractDetailScheduleData.
 */
package galteVan;

import commonData.HHMMHolder;
import commonData.ThSync;
import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import configInfo.IthdSchedulerConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import scheduleData.ScheduleData;

import melroBex.HttpSession;

public 	class	IBISOneDayReader	implements Runnable{

	private	IthdSchedulerConfig	isc;
	private ArrayList<ScheduleData> scheduleDataList;
	private UserInfo userInfo;
	private YyyyMmDdHolder yyyyMmDd;
	private IBISOneDayReaderListener iorl;
	private ThSync thSync;
	

	public IBISOneDayReader(IthdSchedulerConfig isc,
								UserInfo userInfo, 
								YyyyMmDdHolder yyyyMmDd, 
								IBISOneDayReaderListener iorl,
								ThSync thSync) {

		this.isc =isc;
		this.userInfo = userInfo; 
		this.yyyyMmDd =yyyyMmDd;
		this.iorl = iorl;
		this.thSync = thSync;
		
		this.scheduleDataList = new ArrayList<ScheduleData>();
	}

	/**
	 * Because the count is lowered only after the listener has the list, anything waiting on
	 * thSync sees this day's data already delivered.
	 */
	public	void	run(){
		readOneDetailSchedule(yyyyMmDd);
		iorl.sendScheduleDataList(scheduleDataList);
		thSync.delCount();
	}

	public	int	readOneDetailSchedule(YyyyMmDdHolder yyyyMmDd){
		HttpSession gcon = new HttpSession();
		HttpURLConnection urlConnection;
		BufferedReader		buff = null;
		
		// If no connection can be created, the method returns -1 and leaves the list empty.
		if ( (urlConnection = gcon.create_connection(this.createDetailUrl(yyyyMmDd))) == null) {
			return	-1;
		}

		IthdAuthData iad = new IthdAuthData(isc);

		// The Authorization header is set before the request method and before getResponseCode,
		// which actually sends the request.
		urlConnection.setRequestProperty("Authorization",iad.createAuthorizationString());

		try{
			urlConnection.setRequestMethod("GET");
			if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return	-1;
			}

			buff = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(),"JISAutoDetect"));

			extractScheduleData(buff, yyyyMmDd); 
		}catch(Exception e){
			e.printStackTrace();
			return	-1;
		}finally{
			if (buff != null) {
				try { buff.close(); } catch (IOException e) { e.printStackTrace(); }
			}
			urlConnection.disconnect();
		}
		
		return	0;
	}
	
	/**
	 * The URL is the configured month URL followed by the query string that createCScheduleInfo
	 * builds with the fixed argument "4".
	 */
	private	String	createDetailUrl(YyyyMmDdHolder yyyyMmDd){
		String result = "";

		result = isc.getUrlMonth();

		result += IthdScheduleInfo.createCScheduleInfo(isc, userInfo, yyyyMmDd, "4");
		return	result;
	}

	/**
	 * A line holding a detail link, or the literal marker text, starts a new entry.
	 * extractDetailScheduleData then consumes the lines that follow from the same reader, so
	 * scanning resumes after that entry's lines.
	 */
	private int extractScheduleData(BufferedReader buff, YyyyMmDdHolder yyyyMmDd){
		
		String inputLine = "";
		// Group 1 is the link text up to the next '<'. For example, `<A
		// HREF="w0027.PageDetail?cNum=12">Meeting&nbsp;<` yields "Meeting&nbsp;".
		String strTitle = "<A HREF=\"w0027.PageDetail.+>([^<>].+?)<";
		Pattern patternTitle = Pattern.compile(strTitle);
		// The parentheses form a regex group, not literal brackets, so group 1 is the marker text
		// itself and becomes the title.
		String strTitle2 = "(非公開)";
		Pattern patternTitle2 = Pattern.compile(strTitle2);
		
		try {
			while( (inputLine = buff.readLine()) != null){
				Matcher matcherTitle = patternTitle.matcher(inputLine);
				if(matcherTitle.find()){

					ScheduleData sd = new ScheduleData();
					if(matcherTitle.group(1) != null){
						sd.setTitle(this.extractTitle(matcherTitle.group(1)));
					}
					sd.setCNum(this.extractCNum(inputLine));
					this.extractDetailScheduleData(buff,yyyyMmDd,sd);

				}else{
					Matcher matcherTitle2 = patternTitle2.matcher(inputLine);
					if(matcherTitle2.find()){

						ScheduleData sd = new ScheduleData();
						if(matcherTitle2.group(1) != null){
							sd.setTitle(this.extractTitle(matcherTitle2.group(1)));
						}
						sd.setCNum(this.extractCNum(inputLine));
						this.extractDetailScheduleData(buff,yyyyMmDd,sd);

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return	-1;
		}
		return	0;
	}

	/**
	 * Drops a trailing &nbsp; and cuts at the first '@' after position 0. For example,
	 * "Meeting@Room&nbsp;" becomes "Meeting".
	 */
	private	String		extractTitle(String title){
		String result = title.replaceAll("&nbsp;$","");

		int index = result.indexOf("@"); 
		if(index > 0 ){
			return	result.substring(0,title.indexOf("@"));
		}
		return result;
	}

	/**
	 * Expects the start-time line, the end-time line and the place line in that order, followed by
	 * the comment cell. If a time line has no H:M pair, the method returns -1 and the entry is not
	 * added. If a line is missing at end of stream, that field is simply left unset.
	 */
	private int extractDetailScheduleData(BufferedReader buff,YyyyMmDdHolder yyyyMmDd,ScheduleData sd) {
		String place = "";
		String comment = "";
		String inputLine = "";
		
		try {
			if ((inputLine = buff.readLine()) != null) {

				HHMMHolder startTime = extractHHMM(inputLine);
				if(startTime == null){
					return	-1;
				}

				// The page lines carry only times, so both the start date and the end date come
				// from the requested day.
				sd.getS_date().setYyyy(yyyyMmDd.getYyyy());
				sd.getS_date().setMm(yyyyMmDd.getMm());
				sd.getS_date().setDd(yyyyMmDd.getDd());
				sd.getS_date().setHH(startTime.getHH());
				sd.getS_date().setMM(startTime.getMM());
			}

			if ((inputLine = buff.readLine()) != null) {
				HHMMHolder endTime = extractHHMM(inputLine);
				if(endTime == null){
					return	-1;
				}

				sd.getE_date().setYyyy(yyyyMmDd.getYyyy());
				sd.getE_date().setMm(yyyyMmDd.getMm());
				sd.getE_date().setDd(yyyyMmDd.getDd());
				sd.getE_date().setHH(endTime.getHH());
				sd.getE_date().setMM(endTime.getMM());
			}

			if ((inputLine = buff.readLine()) != null) {
				place = this.extractPrace(inputLine);
				if (place != null) {
					sd.setPlace(place.replaceAll("&nbsp;", ""));
				}

			}
			// The comment is read character by character from where the line reads stopped.
			comment = this.extractTD(buff);
			sd.setComment(comment);
System.out.printf("detail sd is : \"%s\"\n", sd.createScheduleDataKey());

			// An entry reaches the list only when every earlier step has gone through without an
			// early return or an exception.
			scheduleDataList.add(sd);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
			
			return	0;
	}
	/**
	 * Returns the digits after "cNum=", for example "x?cNum=123&y" gives "123". It returns null
	 * when there are none.
	 */
	private String extractCNum(String input){
			String strCNum = "cNum=([0-9]+)";
			Pattern cNumPattern = Pattern.compile(strCNum);
			
			try {
				Matcher matcherCNum = cNumPattern.matcher(input);
				if (matcherCNum.find() && (matcherCNum.group(1)) != null) {
					return matcherCNum.group(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return null;
		}

	/**
	 * Uses the first H:M pair on the line, so "9:30 - 10:00" gives HH "9" and MM "30". The digits
	 * are kept as written, without padding.
	 */
	private	HHMMHolder extractHHMM(String input){
			HHMMHolder hhmm = new HHMMHolder();
			String timeLabel = "([0-9]+):([0-9]+)";
			Pattern timeLabelPattern = Pattern.compile(timeLabel);
			
			try {
				Matcher matcherLabel = timeLabelPattern.matcher(input);
				if (!matcherLabel.find()){
					return	null;
				}

				if (matcherLabel.group(1) != null) {
					hhmm.setHH(matcherLabel.group(1));
				}

				if (matcherLabel.group(2) != null) {
					hhmm.setMM(matcherLabel.group(2));
				}
				return hhmm;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

	/**
	 * Returns the text of the first <TD CLASS="COL"> cell that contains no nested tags. The caller
	 * strips any &nbsp; from it.
	 */
	private String extractPrace(String input){
			String strStdTd = "<TD CLASS=\"COL\"[^>]*>([^<]*)</TD>";
			Pattern patternStdTd = Pattern.compile(strStdTd);
			
			try {
				Matcher matcherPlace = patternStdTd.matcher(input);
				if (matcherPlace.find() && (matcherPlace.group(1)) != null) {
					String result = matcherPlace.group(1);
					result.replace("&nbsp;", "");
					return matcherPlace.group(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return null;
		}
	/**
	 * Reads characters one at a time, drops CR and LF, and returns the body of the first complete
	 * <TD ...>...</TD> as soon as its closing tag arrives. Anything after that tag is left in the
	 * reader.
	 */
	private String extractTD(BufferedReader br){
			char[] wkChar = new char[4096];

			try {
				int wk;
				int count=0;
				// 改行を除いて1文字ずつ読み、最初の<TD>要素が揃った時点でその中身を返す
				while((wk = br.read()) >0){
					if(wk == 0x0a	||	wk == 0x0d){
						continue;
					}
					// The buffer doubles whenever it is full, for example 4096 → 8192.
					if(count == wkChar.length){
						wkChar = java.util.Arrays.copyOf(wkChar, count * 2);
					}
					wkChar[count]=(char)wk;
					count++;
					String tdData = extratctTdData(String.valueOf(wkChar));
					if(tdData != null){
						return tdData;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
	private String extratctTdData(String targetStr){
			// At least one character is required between "<TD " and '>', so a bare "<TD>" never
			// matches. For example, `<TD CLASS="x">Note</TD>` gives "Note".
			String strTd = "<TD .+?>(.*?)</TD>";
			Pattern patternStrTd = Pattern.compile(strTd);

			Matcher matcherTitle = patternStrTd.matcher(targetStr);
			if (matcherTitle.find() && (matcherTitle.group(1)) != null) {
				return	matcherTitle.group(1);
			}

			return null;
		}
		

}
