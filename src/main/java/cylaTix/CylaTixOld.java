/*
 * Keeps schedules read from a delimiter-separated text file in two in-memory indexes and writes
 * them back after each change. The constructor either parses an existing readable .jsm file or
 * creates a dummy header and writes a new file. Parsing reads the header first, then records whose
 * lines come in a fixed order and end with a "圖" line. Each record is indexed both in
 * scheduleDataMap, nested by start year, start month and schedule key, and in dayScheduleMap, a
 * list per start day; addSchedule and delSchedule update both before rewriting. Writing goes
 * through a temporary file and a rotation of backups in a bak directory, and is skipped in
 * off-line mode.
 */
package cylaTix;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import lorneZa.ProjectItem;

/**
 * jsm形式のファイルを読み書きするクラス
 */

public class CylaTixOld {
	/**
	 * Three-level index from start year string, to start month string, to the key from
	 * createScheduleDataKey, to the schedule. Keys are the exact strings held by each schedule's
	 * start DateInfo, so lookups must use the same zero-padding the file carries.
	 */
	private HashMap<String, HashMap<String, HashMap<String, ScheduleData>>> scheduleDataMap;
	/**
	 * Second index over the same ScheduleData objects, keyed by createYyyyMmDdKey of the start
	 * date; each list keeps insertion order, and lists emptied by deletion stay in the map as
	 * empty lists.
	 */
	private HashMap<String, ArrayList<ScheduleData>> dayScheduleMap;
	private UserInfo userInfo;
	/**
	 * The schedule file read at construction and rewritten by addSchedule, delSchedule and
	 * writeScheduleData; its parent directory also decides where the bak directory goes.
	 */
	private File file;
	
	/**
	 * writeTmpScheduleFile writes this header before the records, so it must be set before any
	 * write; readHeader replaces it on each read, and the constructor creates a dummy one when no
	 * file is read.
	 */
	private CylaTixHeader cylaTixHeader;

	/**
	 * When true, writeScheduleFile returns 0 without touching disk, so changes stay only in
	 * memory; it starts false, so the write in the constructor always runs.
	 */
	private boolean offLineMode = false;
	
	/**
	 * コンストラクタ
	 * @param fileName ファイル名を指定
	 * @param userInfo ユーザ情報を指定
	 */
	public CylaTixOld(String fileName, UserInfo userInfo) {
		scheduleDataMap = new HashMap<String, HashMap<String, HashMap<String, ScheduleData>>>();
		dayScheduleMap = new HashMap<String, ArrayList<ScheduleData>>();
	
		file = new File(fileName);
		this.userInfo = userInfo;


		// Only a file that exists, is readable and has the .jsm suffix is parsed. Otherwise a
		// dummy header for the user name is made and writeScheduleFile runs with both maps empty;
		// if a file of that name already exists, the rename step moves it into the bak directory
		// and the new file holds only the header.
		if(file.exists() && file.canRead() && file.getPath().endsWith(".jsm")){
			readScheduleData();
		}else{
			cylaTixHeader = new CylaTixHeader();
			cylaTixHeader.createDummyHeader(userInfo.getUserName());
			this.writeScheduleFile(file);
		}
	}

	
	/**
	 * 指定年のスケジュールリストを取得
	 * @param yyyy　年を文字列で指定
	 * @return 指定年の全てのスケジュールリストを返す
	 */
	private ArrayList<ScheduleData> getYearScheduleList(String yyyy){
		ArrayList<ScheduleData> resultList = new ArrayList<ScheduleData>();
		
		// Collects every schedule of every month of the year in HashMap iteration order, so the
		// list is not sorted by date; an unknown year gives an empty list.
		if(scheduleDataMap.containsKey(yyyy)){
			Set<String> mmList = scheduleDataMap.get(yyyy).keySet();
			Iterator<String> i = mmList.iterator();
			while(i.hasNext()){
				String mm = i.next();
				Set<String> sdKeyList = scheduleDataMap.get(yyyy).get(mm).keySet();
				Iterator<String> j = sdKeyList.iterator();
				while(j.hasNext()){
					String sdKey = j.next();
					resultList.add(scheduleDataMap.get(yyyy).get(mm).get(sdKey));
				}
			}
			return resultList;
		}else{
			return resultList;
		}
	}
	
	/**
	 * 指定月のスケジュールリストを取得
	 * @param yyyy 年を文字列で指定
	 * @param mm 月を文字列で指定
	 * @return 指定月の全てのスケジュールリストを返す
	 */
	private ArrayList<ScheduleData> getMonthScheduleList(String yyyy, String mm){
		ArrayList<ScheduleData> resultList = new ArrayList<ScheduleData>();
		
		
		// Same walk as for a year, limited to one month; a missing year or month yields an empty
		// list, never null.
		if(scheduleDataMap.containsKey(yyyy)){
			if(scheduleDataMap.get(yyyy).containsKey(mm)){
				Set<String> sdKeyList = scheduleDataMap.get(yyyy).get(mm).keySet();
				Iterator<String> j = sdKeyList.iterator();
				while(j.hasNext()){
					String sdKey = j.next();
					resultList.add(scheduleDataMap.get(yyyy).get(mm).get(sdKey));
				}
				return resultList;
			}else{
				return resultList;
			}
		} else {
			return resultList;
		}
	}
	
	/**
	 * 指定月のスケジュールを取得する．
	 * @param yyyy 年を文字列で指定
	 * @param mm 月を文字列で指定
	 * @return 指定月のスケジュールを返す．
	 */
	public HashMap<String, ScheduleData> getMonthSchedule(String yyyy, String mm){		
		// When present, the live inner map is returned, not a copy: putting into or removing from
		// it changes scheduleDataMap without touching dayScheduleMap or the file. A missing year
		// or month returns a fresh empty map.
		if(scheduleDataMap.containsKey(yyyy)){
			if(scheduleDataMap.get(yyyy).containsKey(mm)){
				return scheduleDataMap.get(yyyy).get(mm);
			}else{
				return new HashMap<String, ScheduleData>();
			}
		} else {
			return new HashMap<String, ScheduleData>();
		}
	}
	

	
	
	/**
	 * 引数のDateInfoの日付時間以降のスケジュールリストを取得
	 * @param dateInfo 指定した年月日時刻以降の予定を抜き出す．
	 * @return 指定日時以降の予定のリストを返す
	 */
	public ArrayList<ScheduleData> getScheduleListAfterDateInfo(DateInfo dateInfo){
		ArrayList<ScheduleData> resultList = new ArrayList<ScheduleData>();
		String targetYyyy = dateInfo.getYyyy();
		String targetMm   = dateInfo.getMm();
		
		
		// Year and month keys are compared as parsed integers, so "05" equals "5". A later year
		// contributes all its schedules, and a later month of the same year its whole month. Only
		// the same month is filtered per schedule with s_date_check, which accepts starts strictly
		// after dateInfo. Example, target 2024/05/10 09:00: entries in 2025 and 2024/06 are kept,
		// a start at 2024/05/10 09:00 is dropped, one at 09:01 is kept, and 2024/04 or earlier is
		// skipped.
		Set<String> yyyyList = scheduleDataMap.keySet();
		Iterator<String> i = yyyyList.iterator();
		while(i.hasNext()){
			String yyyy = i.next();
			if(Integer.valueOf(targetYyyy) < Integer.valueOf(yyyy)){
				resultList.addAll(getYearScheduleList(yyyy));
			}else if(Integer.valueOf(targetYyyy).intValue() == Integer.valueOf(yyyy).intValue()){
				Set<String> mmList = scheduleDataMap.get(yyyy).keySet();
				Iterator<String> j = mmList.iterator();
				while(j.hasNext()){
					String mm = j.next();
					if(Integer.valueOf(targetMm) < Integer.valueOf(mm)){
						resultList.addAll(getMonthScheduleList(yyyy, mm));
					}else if(Integer.valueOf(targetMm).intValue() == Integer.valueOf(mm).intValue()){
						Iterator<ScheduleData> k =
							getMonthScheduleList(yyyy, mm).iterator();
						while(k.hasNext()){
							ScheduleData sd = k.next();
							if(s_date_check(dateInfo, sd.getS_date())){
								resultList.add(sd);
							}
						}
					}
				}
			}
		}
		
		return resultList;
	}
	
	
	/**
	 * 指定日のデータリストを取得
	 * @param yyyyMmDd 指定日を指定
	 * @return 指定日に開始する予定のリストを返す．
	 */
	public ArrayList<ScheduleData> getDayScheduleList2(YyyyMmDdHolder yyyyMmDd){
		ArrayList<ScheduleData> result = new ArrayList<ScheduleData>();
		// The DateInfo is built only to call createYyyyMmDdKey, the same key method
		// addSchedule2DayScheduleDataMap applies to each schedule's start date.
		DateInfo di = new DateInfo(yyyyMmDd.getYyyy(),
										yyyyMmDd.getMm(),
										yyyyMmDd.getDd(),
										"00",
										"00");
		if(dayScheduleMap.containsKey(di.createYyyyMmDdKey())){

			// The stored schedules are copied into a new list, so callers may change the result
			// without changing dayScheduleMap, but the ScheduleData objects themselves are shared
			// with both indexes.
			Iterator<ScheduleData> i = dayScheduleMap.get(di.createYyyyMmDdKey()).iterator();
			while(i.hasNext()){
				ScheduleData sd = i.next();
				result.add(sd);
			}
			return result;
		}
		return result;
		
	}

	/**
	 * 
	 * @param yyyy　対象年
	 * @param mm　対象月
	 * @param dd　対象日
	 * @return 指定した年月日に開始する予定のリストを返す．
	 */
	public ArrayList<ScheduleData> getDayScheduleList(String yyyy, String mm, String dd){
		// The three strings must use the same formatting as the stored start dates, or the day key
		// will not match and the list comes back empty.
		YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
		yyyyMmDd.setYyyy(yyyy);
		yyyyMmDd.setMm(mm);
		yyyyMmDd.setDd(dd);
		return getDayScheduleList2(yyyyMmDd);
	}
	

	/**
	 * スケジュールデータを読み込む．
	 */
	
	public int readScheduleData(){
		// s_date_check keeps only starts strictly after this all-"00" scope. A record whose date
		// line could not be parsed carries the all-"0" DateInfo, which becomes the same Calendar
		// instant, so it is not stored.
		DateInfo sDateScope = new DateInfo("0000", "00", "00", "00", "00");
		return readScheduleData(sDateScope);
	}


	/**
	 * スケジュールデータを読み込む．
	 * @param sDateScope 読み込みたい時間幅を指定
	 */
	
	public int readScheduleData(DateInfo sDateScope){
		// Reading adds to whatever both maps already hold without clearing them, and a record
		// whose schedule key already exists replaces the stored one. Returns -1 when the file
		// cannot be opened or an IOException occurs, else 0.
		if(readScheduleFile(this.file, sDateScope) < 0){
			return -1;
		}else{
			return 0;
		}
	}


	

	/**
	 * スケジュールを追加する．
	 * @param sd 追加するスケジュールを指定
	 */
	public void addSchedule(ScheduleData sd){
		// The nested map is updated first, which also drops a replaced schedule from its day list;
		// then the new schedule is appended to its day list, and only then is the file rewritten.
		addSchedule2ScheduleDataMap2(sd);
		addSchedule2DayScheduleDataMap(sd);
		writeScheduleFile(file);
	}
	

	/**
	 * スケジュールを削除する．
	* @param sd　削除するスケジュールを指定
	 */

	public void delSchedule(ScheduleData sd){
		// The schedule's start year and month must be present in scheduleDataMap and its start day
		// in dayScheduleMap, otherwise the chained get calls meet null and throw
		// NullPointerException.
		delScheduleFromScheduleDataMap(sd);
		delScheduleFromDayScheduleDataMap(sd);
		writeScheduleFile(file);
	}
	
	

	/**
	 * スケジュールデータを削除する．
	 * @param sd　削除するスケジュールを指定
	 */
	private void delScheduleFromScheduleDataMap(ScheduleData sd){
		// Removes by schedule key, then prunes the month map and then the year map when they
		// become empty, so getMaxYyyy and getMaxMm do not pick levels emptied by deletion.
		scheduleDataMap.get(sd.getS_date().getYyyy()).get(sd.getS_date().getMm()).remove(sd.createScheduleDataKey());
		if(scheduleDataMap.get(sd.getS_date().getYyyy()).get(sd.getS_date().getMm()).size() == 0){
			scheduleDataMap.get(sd.getS_date().getYyyy()).remove(sd.getS_date().getMm());
			if(scheduleDataMap.get(sd.getS_date().getYyyy()).size() == 0){
				scheduleDataMap.remove(sd.getS_date().getYyyy());
			}
		}	
	}
	

	private void delScheduleFromDayScheduleDataMap(ScheduleData sd){
		// List.remove(Object) drops the first element equal to sd by ScheduleData's equals; the
		// day's list stays in the map even when it becomes empty.
		dayScheduleMap.get(sd.getS_date().createYyyyMmDdKey()).remove(sd);
	}
	
	
	
	public String getUserName(){
		return this.userInfo.getUserName();
	}
	
	/**
	 * With an empty map the year stays "0", which has no entry, so the all-"0" DateInfo is returned.
	 */
	public DateInfo getMaxSchduleDate(){
		// Picks the numerically largest year, then the largest month within it, and only then
		// scans that month's schedules for the latest start, so no other month is examined.
		String yyyy = getMaxYyyy();
		String mm   = getMaxMm(yyyy);
		return getMaxDateInfo(yyyy, mm);
	}
	
	private String getMaxYyyy(){
		// Starting from "0", any year key that parses above zero wins; a non-numeric key makes
		// Integer.valueOf throw NumberFormatException.
		String maxYyyy = "0";
		Set<String> yyyyList = scheduleDataMap.keySet();
		Iterator<String> i = yyyyList.iterator();
		while(i.hasNext()){
			String yyyy = i.next();
			if(Integer.valueOf(maxYyyy) < Integer.valueOf(yyyy)){
				maxYyyy = yyyy;
			}
		}
		return maxYyyy;
	}
	
	private String getMaxMm(String yyyy){
		String maxMm = "0";
		if(!scheduleDataMap.containsKey(yyyy)){
			return maxMm;
		}
		Set<String> mmList = scheduleDataMap.get(yyyy).keySet();
		Iterator<String> i = mmList.iterator();
		while(i.hasNext()){
			String mm = i.next();
			if(Integer.valueOf(maxMm) < Integer.valueOf(mm)){
				maxMm = mm;
			}
		}
		return maxMm;
	}
	
	private DateInfo getMaxDateInfo(String yyyy, String mm){
		DateInfo maxDateInfo = new DateInfo("0", "0", "0", "0", "0"); 
		// A missing year or month returns the all-"0" DateInfo. Otherwise the running maximum is
		// replaced whenever compareDateInfo of it against a schedule's start returns -1, and the
		// result is that schedule's own start object.
		if(!scheduleDataMap.containsKey(yyyy) || !scheduleDataMap.get(yyyy).containsKey(mm)){
			return maxDateInfo;
		}
		Set<String> sdKeyList = scheduleDataMap.get(yyyy).get(mm).keySet();
		Iterator<String> i = sdKeyList.iterator();
		while(i.hasNext()){
			String sdKey = i.next();
			DateInfo targetDateInfo = scheduleDataMap.get(yyyy).get(mm).get(sdKey).getS_date();
			if(maxDateInfo.compareDateInfo(targetDateInfo) == -1){
				maxDateInfo = targetDateInfo;
			}
		}
		
		return maxDateInfo;
	}


	
	/**
	 * スケジュールデータマップにスケジュールを追加する．
	 * @param sd 追加するスケジュールを指定
	 */
	private void addSchedule2ScheduleDataMap2(ScheduleData sd){
		// Creates the year and month levels as needed, so after the call sd can be reached under
		// its start year, start month and createScheduleDataKey.
		if(scheduleDataMap.containsKey(sd.getS_date().getYyyy())){
			if(scheduleDataMap.get(sd.getS_date().getYyyy()).containsKey(sd.getS_date().getMm())){
				// A schedule with an existing key replaces the stored one here, and the replaced
				// one is taken out of the day list before the new one is appended.
				ScheduleData oldSd = scheduleDataMap.get(sd.getS_date().getYyyy()).get(sd.getS_date().getMm()).put(sd.createScheduleDataKey(), sd);
				if(oldSd != null){
					delScheduleFromDayScheduleDataMap(oldSd);
				}
			}else{
				// A new month in an existing year starts its own map holding only sd.
				HashMap<String, ScheduleData> mapScheduleKey = new HashMap<String, ScheduleData>();
				mapScheduleKey.put(sd.createScheduleDataKey(), sd);
				scheduleDataMap.get(sd.getS_date().getYyyy()).put(sd.getS_date().getMm(), mapScheduleKey);
			}
		}else{
			// A new year gets both levels built and linked before it is put in the outer map.
			HashMap<String, ScheduleData> mapScheduleKey = new HashMap<String, ScheduleData>();
			mapScheduleKey.put(sd.createScheduleDataKey(), sd);
			HashMap<String, HashMap<String, ScheduleData>> mapMm = new HashMap<String, HashMap<String, ScheduleData>>();
			mapMm.put(sd.getS_date().getMm(), mapScheduleKey);
			scheduleDataMap.put(sd.getS_date().getYyyy(), mapMm);
		}
		
	}
	/**
	 * スケジュールデータのリストマップにスケジュールを追加する．
	 * @param sd 追加するスケジュールを指定
	 */
	private void addSchedule2DayScheduleDataMap(ScheduleData sd){
		String mapKey = sd.getS_date().createYyyyMmDdKey();
		
		// Appends even if an equal schedule is already listed; replacing a schedule relies on
		// addSchedule2ScheduleDataMap2 having removed the old one first.
		if(dayScheduleMap.containsKey(mapKey)){
			dayScheduleMap.get(mapKey).add(sd);
		}else{
			ArrayList<ScheduleData> sdList = new ArrayList<ScheduleData>();
			sdList.add(sd);
			dayScheduleMap.put(mapKey, sdList);
		}
	}
	
	
	
	/**
	 * スケジュールファイルを読み込む．
	 * @param file readするスケジュールファイル名を指定
	 * @return 正常に読み込めた時は0(ゼロ)．異常終了時は0以外．
	 */
	private int readScheduleFile(File file, DateInfo sDateScope){
		int result = 0;
		// position picks the field the next line fills: 1 date line, 2 title, 3 place, 4 project
		// code, 5 phase, 6 work, 7 closed flag, 8 unfixed flag, 9 progress ratio, 10 project unit
		// name, 11 and beyond comment; each delimiter line resets it to 1. Starting at 2 means
		// lines right after the header fill the title onward with the all-"0" dates below, so
		// under the default scope that first block is not stored.
		int position = 2;
		String derimita = "圖";
		String tmp_str = "";
		String title = "";
		String place = "";
		String projectUnitName = "";
		String prj_code = "";
		String phase = "";
		String action = "";
		String comment = "";
		boolean closed = false;
		boolean unFixed = false;
		String progressRatio = "0";
		int color = 0;
		// The dates and color are not reset at a delimiter; the next date line overwrites them, or
		// sets all-"0" dates and color 0 when that line is not 25 characters long.
		DateInfo s_date = new DateInfo("0", "0", "0", "0", "0");
		DateInfo e_date = new DateInfo("0", "0", "0", "0", "0");
	
		BufferedReader br = null;
		
		try{
			// A reader that cannot be created returns -1 before the header is read, so
			// cylaTixHeader keeps whatever it held before.
			if((br = createBufferedReader(file)) == null){
				return -1;
			}
			
			// The header lines are consumed first; the body loop starts on the first line
			// readHeader leaves unread.
			readHeader(br);
			

			
			/*
			 * １行読み込み
			 */
			while ((tmp_str = br.readLine()) != null){
				/*
				 * スケジュールデータの切れ目は「圖」とする．
				 */
			    if(tmp_str.equals(derimita)){
			    	// Only records starting strictly after sDateScope are built and indexed; the
			    	// field values are reset below either way, so a skipped record does not carry
			    	// into the next.
			    	if(s_date_check(sDateScope, s_date)){
			    		ScheduleData scheduleData1 = new ScheduleData();
				    	scheduleData1.title = title;
				    	scheduleData1.setS_date(s_date);
				    	scheduleData1.setE_date(e_date);
				    	scheduleData1.place = place;
				    	
				    	
				    	// A non-empty projectUnitName line wins; otherwise the name comes from the
				    	// project code through createProjectName.
				    	if(projectUnitName.length() > 0){
				    		scheduleData1.setProjectUnitName(projectUnitName);
				    	}else{
				    		scheduleData1.setProjectUnitName(createProjectName(prj_code));
				    	}
				    	
				    	scheduleData1.prj_code = prj_code;
				    	scheduleData1.setPhaseName(phase);
				    	scheduleData1.work = action;
				    	scheduleData1.comment = comment;
				    	scheduleData1.setClosed(closed);
				    	scheduleData1.setUnFixed(unFixed);
				    	scheduleData1.setProgressRatio(progressRatio);

				    	scheduleData1.colorInfo = color;
				    	
				    	addSchedule2ScheduleDataMap2(scheduleData1);
				    	addSchedule2DayScheduleDataMap(scheduleData1);
			    	}
			    	
			    	// All fields except the dates and color return to their defaults for the next
			    	// record, with progressRatio back at "0".
			    	title = new String(""); place = new String("");
				    projectUnitName = new String("");
				    prj_code = new String("");
				    phase = new String("");
				    action = new String("");
				    comment = new String("");
				    closed = false;
				    unFixed = false;
				    progressRatio = "0";

				    position = 1;
			    }else if(position == 1){	//日付行の処理
			    	// A 25-character date line holds two 12-digit dates and a one-digit color:
			    	// "202401150930202401151030" followed by "3" gives start 2024-01-15 09:30, end
			    	// 10:30 the same day, color 3.
			    	s_date = get_date_info(tmp_str, "s");
			    	e_date = get_date_info(tmp_str, "e");
			    	color = getColorInfo(tmp_str);
			    	position = 2;
			    }else if(position == 2){	//件名行の処理
			    	title = tmp_str;
			    	position = 3;
			    }else if(position == 3){ //場所の処理
			    	place = tmp_str;
			    	position = 4;
			    }else if(position == 4){ //プロジェクトコードの処理
			    	String prjResult;
			    	// get_prj_code returns "" when the line is not a 10-character code; a
			    	// non-empty line that is not a code is appended to the comment instead.
			    	if((prjResult = get_prj_code(tmp_str)) != ""){	//projectCodeに変換
			    		prj_code = prjResult;
			    	}else{	//projectCodeでなければcommentに付加。
			    		if(tmp_str.length() > 0){
			    			comment = makeComment(comment, tmp_str);
			    		}
			    	}
			    	position = 5;
			    }else if(position == 5){ //フェーズ情報の処理
			    	phase = tmp_str;
			    	position = 6;
			    }else if(position == 6){ //作業名の処理
			    	action = tmp_str;
			    	position = 7;
				}else if(position == 7){	//closedの処理
					// isClosed matches "closed" anywhere, but only the exact line "closed=true"
					// gives true, so "closed=false" or "not closed" both give false and are not
					// added to the comment; a line without "closed" goes to the comment.
					if(isClosed(tmp_str)){
						closed = makeClosed(tmp_str);
					}else{
						comment = makeComment(comment, tmp_str);
					}
					position = 8;
				}else if(position == 8){	//unFixedの処理
					// Same split for the unfixed flag: a line containing its key sets the flag
					// from an exact "=true" line, and any other line becomes comment text.
					if(isUnFixed(tmp_str)){
						unFixed = makeUnFixed(tmp_str);
					}else{
						comment = makeComment(comment, tmp_str);
					}
					position = 9;
				}else if(position == 9){	//進捗率の処理
					String progressValue = "";
					// makeProgressRatio yields the digits after "progressRatio=", which can be the
					// empty string when none follow, and null only when the key is absent, in
					// which case the line becomes comment text.
					if((progressValue = makeProgressRatio(tmp_str)) != null){
						progressRatio = progressValue;
					}else{
						comment = makeComment(comment, tmp_str);
					}
					position = 10;
				}else if(position == 10){	//プロジェクト名の処理
					String wkProjectUnitName = "";
					// An empty value after "projectUnitName=" is stored as "", which later makes
					// the record fall back to the name derived from its project code.
					if((wkProjectUnitName = makeProjectUnitName(tmp_str)) != null ){
						projectUnitName = wkProjectUnitName;
					}else{
						comment = makeComment(comment, tmp_str);
					}
					position = 11;
				}else if(position >= 11){	//１１行目以上はcommentへ。
			    	// Every further line up to the delimiter is appended to the comment while
			    	// position stays at 11.
			    	comment = makeComment(comment, tmp_str);
			    	position = 11;
			    }
			}
			br.close();
		}catch(IOException e){
		      e.printStackTrace();
		      System.err.println("ファイル入出力で不正な処理が発生しました．");
		      return -1;
		}finally{
			// Closing again in finally covers the exception path; closing an already closed
			// BufferedReader has no effect.
			try{
				if(br != null){
					br.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * コメント文字列を作成する．
	 * @param comment 今までのコメント
	 * @param tmp_str 追加する文字列
	 * @return 追加した文字列を含むコメントを返す．
	 */
	private String makeComment(String comment, String tmp_str){
		// Empty lines are dropped and others joined with "\n": "" plus "a" gives "a", then "a"
		// plus "b" gives "a\nb". So blank lines inside a comment are lost after a save and reload.
		if(tmp_str.length() == 0){
			return comment;
		}
		
		if(comment.length() > 0){
			comment = comment + "\n" + tmp_str ;
		}else{
			comment = new String(tmp_str);
		}
    	
    	return comment;
	}
	
	
	
	/**
	 * プロジェクトコードを取得する．
	 * @param tmp_str プロジェクトコードを含む文字列
	 * @return プロジェクトのコードを返す．
	 */
	private String get_prj_code(String tmp_str){
		String prj_code = "";
		
    	// Two digits, any one character, then seven digits make ten characters, so together with
    	// the length test the match must span the whole line: "12A3456789" and "1234567890" pass,
    	// "12A345678" fails on length.
    	Pattern pattern = Pattern.compile("\\d{2}.\\d{7}");
    	Matcher matcher = pattern.matcher(tmp_str);
    	if(tmp_str.length() == 10 && matcher.find()){
	   			prj_code = tmp_str;
    	}
    	
    	return prj_code;
	}
	
	/**
	 * 指定した文字列が未確定フラグを含むかどうかをチェック
	 * @param str 未確定フラグを含む可能性のある文字列
	 * @return 未確定フラグを含む場合，true,　含まない場合，false,を返す．
	 */
	private boolean isUnFixed(String str){
    	// Finds the key anywhere in the line, which decides whether the line is read as the flag
    	// or as comment text.
    	Pattern pattern = Pattern.compile("disable2Garoon");
		Matcher matcher = pattern.matcher(str);
		if(matcher.find()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * プロジェクトグループ名を取得する
	 * @param str プロジェクト名を含む可能性のある文字列
	 * @return プロジェクト名
	 */
	
	
	private String makeProjectUnitName(String str){
    	// Anchored at the line start; group 1 takes everything after the equals sign and may be
    	// empty.
    	Pattern pattern = Pattern.compile("^projectUnitName=(.*)");
		Matcher matcher = pattern.matcher(str);
		if(matcher.find() && matcher.group(1) != null){
			return matcher.group(1);
		}else{
			return null;
		}
	}
	
	/**
	 * 進捗率の値を取得する
	 * @param str 進捗率を表す可能性のある文字列
	 * @return 進捗率
	 */
	private String makeProgressRatio(String str){
    	// Not anchored, and \d* stops at the first non-digit, so "progressRatio=40%" yields "40".
    	Pattern pattern = Pattern.compile("progressRatio=(\\d*)");
		Matcher matcher = pattern.matcher(str);
		if(matcher.find() && matcher.group(1) != null){
			return matcher.group(1);
		}else{
			return null;
		}
	}
	
	
	/**
	 * 
	 * @param str 未確定フラグを含む可能性のある文字列
	 * @return boolean型未確定フラグ．
	 */
	private boolean makeUnFixed(String str){
		// Only the exact text ending in "=true" gives true; any other case, spacing or value gives
		// false.
		if(str.equals("disable2Garoon=true")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 第１引数が完了フラグを含むかチェック
	 * @param str　完了フラグを含む可能性のある文字列
	 * @return 完了フラグを含む場合は，true,　含まない場合は，falseを返す．
	 */
	
	private boolean isClosed(String str){
		
		Pattern pattern = Pattern.compile("closed");
		Matcher matcher = pattern.matcher(str);
		if(matcher.find()){
			return true;
		}else{
			return false;
		}
	}
	
	
	/**
	 * 第１引数から完了フラグを取得する．
	 * @param str 完了フラグを含む可能性のある文字列
	 * @return boolean型完了フラグ
	 */
	private boolean makeClosed(String str){
		// Only the exact line "closed=true" gives true; for example "closed=TRUE" or a trailing
		// space gives false.
		if(str.equals("closed=true")){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * ＢufferedReadを作成する．
	 * @param file ファイルを指定する．
	 * @return BufferedReader,nullならば失敗
	 */
	private BufferedReader createBufferedReader(File file){
		BufferedReader br = null;
		
		try{
			// JISAutoDetect detects the Japanese encoding from the bytes, such as the MS932 output
			// of writeTmpScheduleFile. Any failure, for example a missing file, is printed and
			// turned into null.
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file.getPath()), "JISAutoDetect"));
	 		return br;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * 開始日付が対象とする時期より後かどうかを判定する
	 * @param s_date_scope 対象とする年月日
	 * @param s_date 判定する開始日付
	 * @return 対象時期より後ならtrue，それ以外はfalse
	 */
	private Boolean s_date_check(DateInfo s_date_scope, DateInfo s_date){
		// Both dates become Calendar instants from their five numeric fields after clear(), so
		// seconds and milliseconds are zero. The result is true only when the scope is strictly
		// earlier, so equal instants give false. Any field that does not parse as an integer, such
		// as an empty string, gives false.
		Boolean result = false;
		
		try{
			Integer wk_yyyy = Integer.valueOf(s_date_scope.getYyyy());
			Integer wk_mm = Integer.valueOf(s_date_scope.getMm());
			Integer wk_dd = Integer.valueOf(s_date_scope.getDd());
			Integer wk_HH = Integer.valueOf(s_date_scope.getHH());
			Integer wk_MM = Integer.valueOf(s_date_scope.getMM());

	
			Calendar cal = Calendar.getInstance();
			cal.clear();
			cal.set(wk_yyyy.intValue(), wk_mm.intValue(), wk_dd.intValue(), wk_HH.intValue(), wk_MM.intValue());
	
			
			Integer wk2_yyyy = Integer.valueOf(s_date.getYyyy());
			Integer wk2_mm = Integer.valueOf(s_date.getMm());
			Integer wk2_dd = Integer.valueOf(s_date.getDd());
			Integer wk2_HH = Integer.valueOf(s_date.getHH());
			Integer wk2_MM = Integer.valueOf(s_date.getMM());
	
	
			Calendar cal2 = Calendar.getInstance();
			cal2.clear();
			cal2.set(wk2_yyyy.intValue(), wk2_mm.intValue(), wk2_dd.intValue(), wk2_HH.intValue(), wk2_MM.intValue());
	
			if(cal.before(cal2)){
				result = true;
			}
		}catch (NumberFormatException e) {
			result = false;
		}
		
		return result;
	}

	/**
	 * 文字列から日付情報を取得する
	 * @param tmp_str 日付情報を含む文字列
	 * @param s_e_flg 開始日付，終了日付どちらかを設定する．
	 *         s=>開始日付, e=>終了日付
	 * @return 日付情報
	 */
	private DateInfo get_date_info(String tmp_str, String s_e_flg){
		// A line that is not exactly 25 characters yields the all-"0" DateInfo; otherwise
		// characters 0 to 11 hold the start and 12 to 23 the end, each as year, month, day, hour
		// and minute.
		DateInfo date_info = new DateInfo("0", "0", "0", "0", "0");
		String s_flg = "s";


		
		if(tmp_str.length() == 25){ //日付が正しい長さの場合のみ処理。
			// Any flag other than "s" selects the end date.
			if(s_e_flg.equals(s_flg)){
				date_info.setYyyy(tmp_str.substring(0,4));
				date_info.setMm(tmp_str.substring(4,6));
				date_info.setDd(tmp_str.substring(6,8));
				date_info.setHH(tmp_str.substring(8,10));
				date_info.setMM(tmp_str.substring(10,12));
			}else{
				date_info.setYyyy(tmp_str.substring(12,16));
				date_info.setMm(tmp_str.substring(16,18));
				date_info.setDd(tmp_str.substring(18,20));
				date_info.setHH(tmp_str.substring(20,22));
				date_info.setMM(tmp_str.substring(22,24));
			}
		}
		
		return date_info;
	}
	
	/**
	 * 色情報を取得する．
	 * @param tmpStr 色情報を含む文字列
	 * @return 色情報をint型で返す．
	 */
	private int getColorInfo(String tmpStr){
		if(tmpStr.length() == 25){
			// On a 25-character line the color is the single character at index 24.
			return Integer.valueOf(tmpStr.substring(24));
		}else{
			return 0;
		}
	}
	
	
	/**
	 * スケジュールデータを出力する．
	 */
	public void printScheduleData(){
							
		// Debug dump to standard output: the first count numbers keys across all years and months,
		// the second restarts at 0 for each day.
		int count = 0;
		System.out.println("====> scheduleDataMap");
		Set<String> yyyyList = scheduleDataMap.keySet();
		Iterator<String> iYyyy = yyyyList.iterator();
		while(iYyyy.hasNext()){
			String yyyy = iYyyy.next();
			Set<String> mmList = scheduleDataMap.get(yyyy).keySet();
			Iterator<String> iMm = mmList.iterator();
			while(iMm.hasNext()){
				String mm = iMm.next();
				Set<String> scheduleKeyList = scheduleDataMap.get(yyyy).get(mm).keySet();
				Iterator<String> iScheduleKey = scheduleKeyList.iterator();
				while(iScheduleKey.hasNext()){
					String scheduleKey = iScheduleKey.next();
					count++;
					System.out.println("[" + count + "]" + ":" + scheduleKey);					
				}
			}	
		}
		System.out.println("====> dayScheduleDataMap");
		Set<String> yyyyMmDdList = dayScheduleMap.keySet();
		Iterator<String> j = yyyyMmDdList.iterator();
		while(j.hasNext()){
			String yyyyMmDd = j.next();
			count = 0;
			Iterator<ScheduleData> k = dayScheduleMap.get(yyyyMmDd).iterator();
			while(k.hasNext()){
				ScheduleData sd = k.next();
				System.out.println("["+count+"]"+":"+sd.createScheduleDataKey());
				count++;
			}

		}
	}
	
	
	private int readHeader(BufferedReader br){
		// A fresh header object replaces the old one on every read, and the result of
		// CylaTixHeader.readHeader is passed back.
		cylaTixHeader = new CylaTixHeader();
		return cylaTixHeader.readHeader(br, userInfo.getUserName());
	}
	
	/**
	 * スケジュールファイルに書き込む
	 * @return 正常時は0,その他はエラー
	 */
	
	public int writeScheduleData(){
		// Public entry for saving; returns writeScheduleFile's code, which is 0 in off-line mode
		// as well.
		return this.writeScheduleFile(file);
	}
	
	
	/**
	 * スケジュールファイルに書き込む
	 * @return 正常時は0,その他はエラー
	 */
	private int writeScheduleFile(File file){
		if(this.offLineMode){
			return 0;
		}
		// A temporary file left by an earlier failed write is removed before a new one is written.
		File tmpFile = new File(file.getPath() + ".tmp");
		if(tmpFile.exists()){
			System.err.println("warning writeSchduleFile err, file exist "+tmpFile.getName());
			tmpFile.delete();
		}
		
		
		if(writeTmpScheduleFile(file.getPath() + ".tmp") < 0){
			System.err.println("writeTmpSchduleFile err " +file.getPath() + ".tmp");
			return -2;
		}

		File targetFile = file;
		// For a file P\a.jsm the backup directory is P\bak\, the backup P\bak\a.jsm, and the older
		// backup P\bak\a.jsmbak2.
		File bakDir = new File(createBakDirName(targetFile));
		File backUpFile = new File(createBakDirName(targetFile)+ targetFile.getName());
		File backUp2File = new File(createBakDirName(targetFile)+ targetFile.getName() + "bak2");
		
		/*
		 * バックアップディレクトリをチェック
		 * 存在しなければディレクトリを作成
		 */
		if(!bakDir.exists()){
		    try { 
		    	// mkdir creates a single level, which is enough because P exists now that the
		    	// temporary file was written there.
		    	if(!bakDir.mkdir()){
		    		System.err.println("bakDir create err "+bakDir.getAbsolutePath());
		    		return -2;
		    	}
		    } catch(Exception e){
		      e.printStackTrace();
		    }        
		}
		
		
		
		/*
		 * ファイルのバックアップを作成する。
		 */
		if(backUpFile.exists()){
			if(backUp2File.exists()){
				backUp2File.delete();
			}
			
			if(!backUpFile.renameTo(backUp2File)){
				System.err.println("writeSchduleFile err, renameTo, backUp2backUp2");
				return -3;
			}
		}
		
		if(targetFile.exists()){
			if(!targetFile.renameTo(backUpFile)){
				System.err.println("writeSchduleFile err, renameTo, target2backUp " +backUpFile);
				return -4;
			}
		}
		
		if(!tmpFile.renameTo(targetFile)){
			System.err.println("writeSchduleFile err, renameTo, tmp2target");
			return -5;
		}
		if(backUp2File.exists()){
			if(!backUp2File.delete()){
				System.err.println("writeSchduleFile err, delete");
				return -6;
			}
		}
		return 0;
	}
	
	private int writeTmpScheduleFile(String fileName){
		BufferedWriter bw = null;
		
		try{
			// Records are written as MS932 text, header before body.
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "MS932"));
			if(cylaTixHeader.writeHeader(bw) < 0){
				return -1;
			}
					
			if(writeBody(bw) < 0){
				return -2;
			}
			// close flushes the buffer before 0 is returned; on the early returns the finally
			// block closes the writer.
			bw.close();
			
			return 0;
			
		}catch(Exception e){
      	  	e.printStackTrace();
      	  	System.err.println("ファイル入出力で不正な処理が発生しました．"+fileName);
      	  	return -1;
		}finally{
			try{
				if(bw != null){
					bw.close();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	private String createBakDirName(File targetFile){
		String result = "";
      
      	/*
      	 * バックアップディレクトリ名を作成する。
      	 * スケジュールファイルが置かれているディレクトリ以下の
      	 * bakディレクトリを返す．
      	 */

    	result = targetFile.getAbsoluteFile().getParent();
    	// The backup directory is the absolute parent path plus a "bak" component joined with
    	// backslashes.
    	result = result + "\\bak\\";
    	
		return result;
	}
	
	
	
	private int writeBody(BufferedWriter bw){
		ScheduleData sd;
		try{
			// Schedules are written in HashMap iteration order, not sorted by date; the first
			// record that fails stops the write with -1.
			Set<String> yyyyList = scheduleDataMap.keySet();
			Iterator<String> iYyyy = yyyyList.iterator();
			while(iYyyy.hasNext()){
				String yyyy = iYyyy.next();
				Set<String> mmList = scheduleDataMap.get(yyyy).keySet();
				Iterator<String> iMm = mmList.iterator();
				while(iMm.hasNext()){
					String mm = iMm.next();
					Set<String> scheduleKeyList = scheduleDataMap.get(yyyy).get(mm).keySet();
					Iterator<String> iScheduleKey = scheduleKeyList.iterator();
					while(iScheduleKey.hasNext()){
						String scheduleKey = iScheduleKey.next();
						sd = scheduleDataMap.get(yyyy).get(mm).get(scheduleKey);
						
						if(writeOneScheduleData(bw, sd) < 0){
							return -1;
						}
					}
				}	
			}
		}catch(Exception e){
      	  e.printStackTrace();
      	  System.err.println("ファイル入出力で不正な処理が発生しました．");
      	  return -2;
		}
		return 0;
	}
	
	private int writeOneScheduleData(BufferedWriter bw, ScheduleData sd){
			try{
			      // Start and end fields are concatenated with colorInfo, giving the 25-character
			      // line readScheduleFile expects when each field has its usual width and the
			      // color is one digit.
			      bw.write(sd.getS_date().getYyyy() + sd.getS_date().getMm() + sd.getS_date().getDd() + sd.getS_date().getHH() + sd.getS_date().getMM() + sd.getE_date().getYyyy() + sd.getE_date().getMm() + sd.getE_date().getDd() + sd.getE_date().getHH() + sd.getE_date().getMM() + sd.colorInfo);
			      bw.newLine();
			      bw.write(sd.title);
			      bw.newLine();
			      bw.write(sd.place);
			      bw.newLine();
			      bw.write(sd.prj_code);
			      bw.newLine();
			      bw.write(sd.getPhaseName());
			      bw.newLine();
			      bw.write(sd.work);
			      bw.newLine();
			      
			      
			      // The closed, unfixed, progress ratio and project unit name lines are always
			      // written as key=value, so on reading each is taken as its field rather than as
			      // comment text.
			      if(sd.isClosed()){
			    	  bw.write("closed=true");
			      	}else{
				   	  bw.write("closed=false");
			      	}
			      bw.newLine();
	
			      if(sd.isUnFixed()){
			    	  bw.write("disable2Garoon=true");
			      }else{
			    	  bw.write("disable2Garoon=false");
			      }
			      bw.newLine();

			      bw.write("progressRatio=" + Integer.toString(sd.getProgressRatio()));
			      bw.newLine();
			      
			      bw.write("projectUnitName=" + sd.getProjectUnitName());
			      bw.newLine();
			      
			      // The comment may span several lines through embedded "\n"; it is written even
			      // when empty, giving a blank line that makeComment drops on reading.
			      bw.write(sd.comment);
			      bw.newLine();

			      // The delimiter line ends the record; on reading it triggers building and
			      // indexing the schedule.
			      bw.write("圖");
			      bw.newLine();
			}catch(Exception e){
				  e.printStackTrace();
				  return -1;
			}
			return 0;
	}
	
	
	public void setOffLineMode(boolean offLineMode){
		// While true, changes made by addSchedule and delSchedule stay in memory; setting it back
		// to false writes nothing by itself, a later write does.
		this.offLineMode = offLineMode;
	}
	
	public boolean isOffLineMode(){
		return this.offLineMode;
	}
	
	
	public CylaTixHeader getJScheduleHeader(){
		return this.cylaTixHeader;
	}
	
	public void projectCodeConvert(YyyyMmDdHolder startYyyyMmDd, YyyyMmDdHolder endYyyyMmDd, ProjectItem beforeProject, ProjectItem afterProject){
		// The start is copied into a separate holder so that inclementDd does not advance the
		// caller's object.
		YyyyMmDdHolder targetYyyyMmDd = new YyyyMmDdHolder();
		targetYyyyMmDd.setYyyy(startYyyyMmDd.getYyyy());
		targetYyyyMmDd.setMm(startYyyyMmDd.getMm());
		targetYyyyMmDd.setDd(startYyyyMmDd.getDd());
		
		// Visits each day from start to end inclusive, and a start after the end does nothing.
		// Each day's schedules are changed in place, which reaches both indexes because the
		// objects are shared, but nothing is written to the file here.
		while(targetYyyyMmDd.compareYyyyMmDd(endYyyyMmDd) == -1 ||
			  targetYyyyMmDd.compareYyyyMmDd(endYyyyMmDd) == 0){
			
			Iterator<ScheduleData> i = getDayScheduleList2(targetYyyyMmDd).iterator();
			while(i.hasNext()){
				ScheduleData sd = i.next();
				sd.convertProjectCode(beforeProject.getCode(), afterProject.getCode());
			}
			targetYyyyMmDd.inclementDd();
		}
			
	}
	
	/**
	 * プロジェクトグループ名をプロジェクトコードから作成する
	 * 作成ルール
	 *     1.プロジェクトコード==プロジェクトグループ名 を基本とする．
	 *     2.プロジェクトコードに対応するプロジェクト名があれば，プロジェクトコードからプロジェクト名になる．
	 *     3.sapチームは特殊
	 * @param projectCode プロジェクトコード
	 * @return プロジェクトグループ名
	 */
	private String createProjectName(String projectCode){
		// A new ProjectNameConv is built on every call, so the member check and the code table are
		// rebuilt for each record read.
		ProjectNameConv pnc = new ProjectNameConv(userInfo);
		return pnc.getProjectUnitName(projectCode);
	}
	/**
	 * Maps project codes to display names, returning a code with no entry unchanged; for part of
	 * the table the name depends on whether the current user's id is a key of the member map.
	 */
	private class ProjectNameConv {
		HashMap<String, String> projectNameMap;
		HashMap<String, String> sapMenberMap;

		public ProjectNameConv(UserInfo userInfo){
			sapMenberMap = new HashMap<String, String>();
			projectNameMap = new HashMap<String, String>();

			// checkSap compares these keys with UserInfo.getUserId; the values are never read.
			sapMenberMap.put("user_a", "sap");
			sapMenberMap.put("USER-B", "sap");
			sapMenberMap.put("user_c", "sap");
			sapMenberMap.put("山田太郎", "sap");
			sapMenberMap.put("佐藤花子", "sap");
			sapMenberMap.put("鈴木一郎", "sap");
			sapMenberMap.put("高橋次郎", "sap");
			
			
			// The user decides which label the first group of codes maps to; the codes added after
			// this branch map the same for every user.
			if(checkSap(userInfo)){
				projectNameMap.put("41X0042301" , "core2 構築フェーズ インフラ(SAP)");
				projectNameMap.put("4101163101" , "core2 構築フェーズ インフラ(SAP)");
				projectNameMap.put("4101453001", "core2 構築フェーズ インフラ(SAP)");
				projectNameMap.put("41X0042301" , "core2 構築フェーズ インフラ(SAP)");
			}else{
				projectNameMap.put("41X0042301" , "core2 構築フェーズ インフラ(SYS)");
				projectNameMap.put("4101163101" , "core2 構築フェーズ インフラ(SYS)");
				projectNameMap.put("4101453001", "core2 構築フェーズ インフラ(SYS)");
				projectNameMap.put("41X0042301" , "core2 構築フェーズ インフラ(SYS)");	
			}
			projectNameMap.put("34X0004801", "第３者レビュー（レビューア）");
			projectNameMap.put("9999999106", "工数集計対象外");      
			projectNameMap.put("38X0086101", "プロ支－開－ＬＭ");
			projectNameMap.put("38X0085801", "プロ支－開－技術サポート");
			projectNameMap.put("35X0040301", "プロ支－開－技術習得");	      
			projectNameMap.put("38X0032601", "プロ支－開－委員会活動");
			
		}
		private boolean checkSap(UserInfo userInfo){	
			if(this.sapMenberMap.containsKey(userInfo.getUserId())){
				return true;
			}else{
				return false;
			}
		}
		
		public String getProjectUnitName(String projectCode){
			
			// Unknown codes, including the empty string, come back as given, so an unmapped code
			// "12A3456789" becomes its own project unit name.
			if(projectNameMap.containsKey(projectCode)){
				return projectNameMap.get(projectCode);
			}else{
				return projectCode;
			}
		}
	}
}
