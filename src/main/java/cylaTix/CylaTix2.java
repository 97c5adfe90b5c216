/*
 * Keeps one user's schedules in memory under two indexes that are updated together: a year, month
 * and schedule-key map, and a list of schedules per YYYYMMDD day key. addSchedule and delSchedule
 * change both indexes and then call the abstract writeScheduleData, while subclasses load data
 * through readScheduleData(DateInfo). Queries read by year, by month, by day or from a start date
 * onward, and getMaxSchduleDate walks down the year and month keys to find the latest start.
 * projectCodeConvert goes through the day index, edits the stored objects in place and saves once
 * at the end.
 */
package cylaTix;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import lorneZa.ProjectItem;

public abstract class CylaTix2 {

	//key1 = YYYY key2 = MM key3 = createScheduleDataKey()
	private HashMap<String,HashMap<String,HashMap<String,ScheduleData>>> scheduleDataMap;

	//YYYYMMDD
	private HashMap<String,ArrayList<ScheduleData>> dayScheduleMap;

	private UserInfo userInfo;

	private CylaTixHeader cylaTixHeader;

	private boolean offLineMode = false;

	/**
	 * Both indexes start empty. userInfo is kept only for getUserName, which reads from it without
	 * a null check.
	 */
	public CylaTix2(UserInfo userInfo){
		scheduleDataMap = new HashMap<String,HashMap<String,HashMap<String,ScheduleData>>>();
		dayScheduleMap = new HashMap<String,ArrayList<ScheduleData>>();

		this.userInfo = userInfo;
	}


	/*
	 * 年でのscheduleの取得
	 */
	private ArrayList<ScheduleData> getYearScheduleList(String yyyy){

		// Gathers every schedule of the year across all of its months. An unknown year yields an
		// empty list, never null, and the order follows HashMap iteration, so it is unspecified.
		ArrayList<ScheduleData> resultList = new ArrayList<ScheduleData>();

		if (scheduleDataMap.containsKey(yyyy)){
			//Y-M-schedule
			Set<String> mmList = scheduleDataMap.get(yyyy).keySet();
			Iterator<String> i = mmList.iterator();
			while(i.hasNext()){
				String mm =i.next();
				Set<String> sdKeyList = scheduleDataMap.get(yyyy).get(mm).keySet();
				Iterator<String> j = sdKeyList.iterator();
				while(j.hasNext()){
					String sdKey = j.next();
					resultList.add(scheduleDataMap.get(yyyy).get(mm).get(sdKey));
				}
			}
			return resultList;
		} else {
			return resultList;
		}
	}

	/*
	 * 月でのscheduleの取得
	 */
	private ArrayList<ScheduleData> getMonthScheduleList(String yyyy, String mm){

		// Returns an empty list, never null, when either the year or the month bucket is missing.
		ArrayList<ScheduleData> resultList = new ArrayList<ScheduleData>();

		if (scheduleDataMap.containsKey(yyyy)){
			//Y-M-schedule
			if (scheduleDataMap.get(yyyy).containsKey(mm)){
				Set<String> sdKeyList = scheduleDataMap.get(yyyy).get(mm).keySet();
				Iterator<String> j = sdKeyList.iterator();
				while(j.hasNext()){
					String sdKey = j.next();
					resultList.add(scheduleDataMap.get(yyyy).get(mm).get(sdKey));
				}
				return resultList;
			}
			return resultList;
		} else {
			return resultList;
		}
	}

	/**
	 * When the month exists, the stored inner map itself is returned, so changes a caller makes to
	 * it change the index. When it is missing, a new empty map is returned and not stored, so
	 * adding to it has no effect on the index.
	 */
	public HashMap<String,ScheduleData> getMonthSchedule(String yyyy, String mm){

		if (scheduleDataMap.containsKey(yyyy)){
			if (scheduleDataMap.get(yyyy).containsKey(mm)){
				HashMap<String, ScheduleData> scheduleDataList = scheduleDataMap.get(yyyy).get(mm);
				return scheduleDataList;
			} else {
				return new HashMap<String,ScheduleData>();
			}
		} else {
			return new HashMap<String,ScheduleData>();
		}
	}

	/**
	 * 指定の日付情報の日付より新しいスケージュールリストを取得
	 * @param dateInfo
	 */
	public ArrayList<ScheduleData> getScheduleListAfterDateInfo(DateInfo dateInfo){

		// Includes only schedules that start strictly after dateInfo. For a target of 2024-05-10
		// 12:00, all of 2025 is taken, all of 2024-06 is taken, 2024-05 is filtered one schedule
		// at a time, and 2024-04 and earlier years are skipped.
		ArrayList<ScheduleData> resultList = new ArrayList<ScheduleData>();


		String targetYyyy = dateInfo.getYyyy();
		String targetMm = dateInfo.getMm();

		//Y-M-schedule
		Set<String> yyyyList = scheduleDataMap.keySet();
		Iterator<String> i = yyyyList.iterator();
		while(i.hasNext()){
			String yyyy =i.next();

			// Year and month keys are compared as integers, so every key must parse as a number,
			// or Integer.valueOf throws NumberFormatException out of this method.
			if (Integer.valueOf(targetYyyy).intValue() < Integer.valueOf(yyyy).intValue()){
				resultList.addAll(getYearScheduleList(yyyy));
			} else if (Integer.valueOf(targetYyyy).intValue() == Integer.valueOf(yyyy).intValue()){
				//Y-M-schedule
				Set<String> mmList = scheduleDataMap.get(yyyy).keySet();
				Iterator<String> j = mmList.iterator();
				while(j.hasNext()){
					String mm = j.next();

					if (Integer.valueOf(targetMm).intValue() < Integer.valueOf(mm).intValue()){
						resultList.addAll(getMonthScheduleList(yyyy, mm));
					} else if (Integer.valueOf(targetMm).intValue() == Integer.valueOf(mm).intValue()){
						// Only the target's own month needs the minute-level check. Later months
						// are already known to be after the target.
						Iterator<ScheduleData> k = getMonthScheduleList(yyyy, mm).iterator();
						while(k.hasNext()){
							ScheduleData sd = k.next();
							if (s_date_check(dateInfo,sd.getS_date())){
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
	 * 日付の指定されたscheduleを取得
	 * @param yyyyMmDd
	 */
	public ArrayList<ScheduleData> getDayScheduleList2(YyyyMmDdHolder yyyyMmDd){
		ArrayList<ScheduleData> result = new ArrayList<ScheduleData>();

		// The hour and minute are filled with "00" only to satisfy the constructor, because only
		// the day key is read from this DateInfo.
		DateInfo di = new DateInfo(yyyyMmDd.getYyyy(), yyyyMmDd.getMm(),yyyyMmDd.getDd(),"00","00");

		if (dayScheduleMap.containsKey(di.createYyyyMmDdKey())){
			// The result is a new list filled element by element, so adding to it or removing from
			// it leaves dayScheduleMap unchanged. The ScheduleData objects themselves are shared
			// with the index, and projectCodeConvert relies on that.
			Iterator<ScheduleData> i = dayScheduleMap.get(di.createYyyyMmDdKey()).iterator();
			while(i.hasNext()){
				ScheduleData sd = i.next();
				result.add(sd);
			}
			return result;
		} else {
			return result;
		}
	}

	/**
	 * 日付の指定されたScheduleを取得
	 * @param yyyy
	 * @param mm
	 * @param dd
	 */
	public ArrayList<ScheduleData> getDayScheduleList(String yyyy, String mm, String dd){
		YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
		yyyyMmDd.setYyyy(yyyy);
		yyyyMmDd.setMm(mm);
		yyyyMmDd.setDd(dd);
		// Wraps the three strings into a holder and uses the same day lookup.
		return getDayScheduleList2(yyyyMmDd);
	}


	/**
	 * scheduleDataの読み込み
	 */
	public int readScheduleData(){
		// Hands a fixed scope of zero fields to the subclass reader and passes its status back
		// unchanged.
		DateInfo sDateScope = new DateInfo("0000","00","00","00","00");
		return this.readScheduleData(sDateScope);
	}

	public abstract int readScheduleData(DateInfo dateScope);


	/**
	 * scheduleの追加
	 * @param sd
	 */
	public void addSchedule(ScheduleData sd){
		//Hash => schedule
		addSchedule2ScheduleDataMap2(sd);

		//Hash => list
		addSchedule2DayScheduleDataMap(sd);

		// Both indexes are updated before saving, so the write sees the new schedule. Adding the
		// same schedule key again replaces the entry in scheduleDataMap and in the day list.
		writeScheduleData();
	}

	/***
	 * scheduleの削除
	 * @param sd
	 */
	public void delSchedule(ScheduleData sd){
		//Hash => schedule
		delScheduleFromScheduleDataMap(sd);

		//Hash => list
		delScheduleFromDayScheduleDataMap(sd);

		// Saves only after both indexes have dropped the schedule. The status returned by
		// writeScheduleData is discarded.
		writeScheduleData();

	}

	/**
	 * scheduleの削除
	 * @param sd
	 */
	private void delScheduleFromScheduleDataMap(ScheduleData sd){
		//Hash => schedule
		scheduleDataMap.get(sd.getS_date().getYyyy()).get(sd.getS_date().getMm()).remove(sd.createScheduleDataKey());

		// Requires that the year and month buckets of sd's start date exist, because the chained
		// get calls above would otherwise throw NullPointerException. Emptied month and year
		// buckets are removed so that getMaxYyyy and getMaxMm never land on a bucket with no
		// schedules, where getMaxDateInfo would fall back to its all-"0" value.
		if (scheduleDataMap.get(sd.getS_date().getYyyy()).get(sd.getS_date().getMm()).size() == 0){
			scheduleDataMap.get(sd.getS_date().getYyyy()).remove(sd.getS_date().getMm());
			if (scheduleDataMap.get(sd.getS_date().getYyyy()).size() == 0){
				scheduleDataMap.remove(sd.getS_date().getYyyy());
			}
		}
	}

	/**
	 * scheduleの削除
	 * @param sd
	 */
	private void delScheduleFromDayScheduleDataMap(ScheduleData sd){

		//Hash => list
		dayScheduleMap.get(sd.getS_date().createYyyyMmDdKey()).remove(sd);
	}


	public String getUserName(){
		return userInfo.getUserName();
	}

	public DateInfo getMaxSchduleDate(){

		// With an empty map, getMaxYyyy returns "0", which has no entry, so the all-"0" DateInfo is
		// returned.
		String yyyy = getMaxYyyy();
		// Narrows in steps: the latest year, then the latest month within that year, then a scan
		// of that month's schedules only. With years 2023 and 2024, and months 01 and 11 in 2024,
		// only 2024-11 is scanned.
		String mm = getMaxMm(yyyy);
		return getMaxDateInfo(yyyy,mm);
	}

	private String getMaxYyyy(){

		// Keys are compared as integers rather than strings, so "2024" beats "999" even though it
		// sorts lower as text. The starting "0" is replaced by any positive year.
		String maxYyyy = "0";
		//Y-schedule
		Set<String> yyyyList = scheduleDataMap.keySet();
		Iterator<String> i = yyyyList.iterator();
		while(i.hasNext()){
			String yyyy =i.next();
			if (Integer.valueOf(maxYyyy) < Integer.valueOf(yyyy)){
				maxYyyy = yyyy;
			}
		}
		return maxYyyy;
	}

	private String getMaxMm(String yyyy){
		// Month keys are compared numerically, so "10" beats "09". A year with no bucket gives
		// "0", which getMaxDateInfo then treats as missing.
		String maxMm = "0";
		if (!scheduleDataMap.containsKey(yyyy)){
			return maxMm;
		}
		Set<String> mmList = scheduleDataMap.get(yyyy).keySet();
		Iterator<String> i = mmList.iterator();
		while(i.hasNext()){
			String mm =i.next();
			if (Integer.valueOf(maxMm) < Integer.valueOf(mm)){
				maxMm = mm;
			}
		}
		return maxMm;
	}

	private DateInfo getMaxDateInfo(String yyyy,String mm){

		// A schedule replaces the current maximum only when compareDateInfo returns -1. The
		// returned value is the schedule's own DateInfo object, not a copy.
		DateInfo maxDateInfo = new DateInfo("0","0","0","0","0");
		if (!scheduleDataMap.containsKey(yyyy) || !scheduleDataMap.get(yyyy).containsKey(mm)){
			return maxDateInfo;
		}
		Set<String> sdKeyList = scheduleDataMap.get(yyyy).get(mm).keySet();
		Iterator<String> i = sdKeyList.iterator();
		while(i.hasNext()){
			String sdKey =i.next();
			DateInfo targetDateInfo = scheduleDataMap.get(yyyy).get(mm).get(sdKey).getS_date();
			if (maxDateInfo.compareDateInfo(targetDateInfo) == -1){
				maxDateInfo = targetDateInfo;
			}

		}
		return maxDateInfo;
	}

	/**
	 * schudelListを保持しているHashMapに追加
	 * @param sd
	 */
	private void addSchedule2ScheduleDataMap2(ScheduleData sd){

		// Missing year and month buckets are created on first use, so a bucket comes into being
		// only when it receives a schedule.
		if (scheduleDataMap.containsKey(sd.getS_date().getYyyy())){
			if (scheduleDataMap.get(sd.getS_date().getYyyy()).containsKey(sd.getS_date().getMm())){

				scheduleDataMap.get(sd.getS_date().getYyyy()).get(sd.getS_date().getMm()).put(sd.createScheduleDataKey(), sd);
			} else {
				HashMap<String,ScheduleData> mapScheduleKey = new HashMap<String,ScheduleData>();
				mapScheduleKey.put(sd.createScheduleDataKey(), sd);

				scheduleDataMap.get(sd.getS_date().getYyyy()).put(sd.getS_date().getMm(), mapScheduleKey);

			}
		} else {
			HashMap<String,ScheduleData> mapScheduleKey = new HashMap<String,ScheduleData>();
			mapScheduleKey.put(sd.createScheduleDataKey(), sd);

			HashMap<String,HashMap<String,ScheduleData>> mapMm = new HashMap<String,HashMap<String,ScheduleData>>();
			mapMm.put(sd.getS_date().getMm(), mapScheduleKey);

			scheduleDataMap.put(sd.getS_date().getYyyy(), mapMm);

		}
	}

	/**
	 * scheduleDataのListを保持しているHashMapに追加
	 * @param sd
	 */
	private void addSchedule2DayScheduleDataMap(ScheduleData sd){

		String mapKey = sd.getS_date().createYyyyMmDdKey();
		if (dayScheduleMap.containsKey(mapKey)){
			// Removal goes through the iterator so the list can shrink during the loop without
			// ConcurrentModificationException. A replaced schedule is appended again, so it moves
			// to the end of that day's list.
			Iterator<ScheduleData> i = dayScheduleMap.get(mapKey).iterator();
			while(i.hasNext()){
				if (i.next().createScheduleDataKey().equals(sd.createScheduleDataKey())){
					i.remove();
				}
			}
			dayScheduleMap.get(mapKey).add(sd);
		} else {
			ArrayList<ScheduleData> sdList = new ArrayList<ScheduleData>();
			sdList.add(sd);
			dayScheduleMap.put(mapKey,sdList);
		}
	}

	/**
	 * Returns true only when s_date is strictly later than s_date_scope, to the minute. For a
	 * scope of 10:00, a schedule at 10:00 gives false and one at 10:01 gives true. Any non-numeric
	 * field also gives false.
	 */
	private Boolean s_date_check(DateInfo s_date_scope,DateInfo s_date){
		Boolean result = false;

		try{
			Integer wk_yyyy = Integer.valueOf(s_date_scope.getYyyy());
			Integer wk_mm = Integer.valueOf(s_date_scope.getMm());
			Integer wk_dd = Integer.valueOf(s_date_scope.getDd());
			Integer wk_HH = Integer.valueOf(s_date_scope.getHH());
			Integer wk_MM = Integer.valueOf(s_date_scope.getMM());
			Calendar cal = Calendar.getInstance();
			// clear() resets the seconds and milliseconds that getInstance would copy from the
			// current time. Without it, two equal minutes could still compare as before or after.
			// Both dates go through the same conversion, so only their relative order matters.
			cal.clear();
			cal.set(wk_yyyy.intValue(),wk_mm.intValue(),wk_dd.intValue(),wk_HH.intValue(),wk_MM.intValue());

			Integer wk2_yyyy = Integer.valueOf(s_date.getYyyy());
			Integer wk2_mm = Integer.valueOf(s_date.getMm());
			Integer wk2_dd = Integer.valueOf(s_date.getDd());
			Integer wk2_HH = Integer.valueOf(s_date.getHH());
			Integer wk2_MM = Integer.valueOf(s_date.getMM());
			Calendar cal2 = Calendar.getInstance();
			cal2.clear();
			cal2.set(wk2_yyyy.intValue(),wk2_mm.intValue(),wk2_dd.intValue(),wk2_HH.intValue(),wk2_MM.intValue());

			if (cal.before(cal2)){
				result = true;
			}

		} catch (NumberFormatException e){
			result = false;
		}
		return result;
	}

	public void printScheduleData(){
		int count = 0;

		//Y-schedule
		System.out.println("====> scheduleDataMap");
		Set<String> yyyyList = scheduleDataMap.keySet();
		Iterator<String> iYyyy = yyyyList.iterator();
		while(iYyyy.hasNext()){
			String yyyy =iYyyy.next();

			//Y-M-schedule
			Set<String> mmList = scheduleDataMap.get(yyyy).keySet();
			Iterator<String> iMm = mmList.iterator();
			while(iMm.hasNext()){
				String mm =iMm.next();
				Set<String> scheduleKeyList = scheduleDataMap.get(yyyy).get(mm).keySet();
				Iterator<String> iScheduleKey = scheduleKeyList.iterator();
				while(iScheduleKey.hasNext()){
					String scheduleKey = iScheduleKey.next();
					count++;
					System.out.println("[" + count + "]" + ":" + scheduleKey);
				}
			}
		}

		// The first section numbers keys from 1 and keeps counting across all months. This section
		// restarts at 0 for each day.
		System.out.println("====> dayScheduleDataMap");
		Set<String> yyyyMmDdList = dayScheduleMap.keySet();
		Iterator<String> j = yyyyMmDdList.iterator();
		while(j.hasNext()){
			String yyyyMmDd = j.next();
			count = 0;
			Iterator<ScheduleData> k = dayScheduleMap.get(yyyyMmDd).iterator();
			while(k.hasNext()){
				ScheduleData sd = k.next();
				System.out.println("[" + count + "]" + ":" + sd.createScheduleDataKey());
				count++;
			}
		}
	}

	/**
	 * Called after each add, delete and project-code conversion, and its return value is ignored
	 * in all three.
	 */
	public abstract int writeScheduleData();

	public void setOffLineMode(boolean offLineMode) {
		this.offLineMode = offLineMode;
	}

	public boolean isOffLineMode() {
		return offLineMode;
	}

	public CylaTixHeader getJScheduleHeader() {
		return cylaTixHeader;
	}

	/**
	 * 指定期間のscheduleのプロジェクトコードを変換
	 */
	public void projectCodeConvert(YyyyMmDdHolder startYyyyMmDd, YyyyMmDdHolder endYyyyMmDd, ProjectItem beforeProject, ProjectItem afterProject){
		// Copies the start date into a new holder, so advancing the day does not change the
		// caller's startYyyyMmDd.
		YyyyMmDdHolder targetYyyyMmDd = new YyyyMmDdHolder();
		targetYyyyMmDd.setYyyy(startYyyyMmDd.getYyyy());
		targetYyyyMmDd.setMm(startYyyyMmDd.getMm());
		targetYyyyMmDd.setDd(startYyyyMmDd.getDd());

		// The range includes both ends: 2024-03-05 to 2024-03-07 visits 05, 06 and 07. If start is
		// after end, no schedule changes, but writeScheduleData is still called.
		while(targetYyyyMmDd.compareYyyyMmDd(endYyyyMmDd) == -1 || targetYyyyMmDd.compareYyyyMmDd(endYyyyMmDd) == 0){
			Iterator<ScheduleData> i = getDayScheduleList2(targetYyyyMmDd).iterator();
			while(i.hasNext()){
				ScheduleData sd = i.next();
				// Changes the ScheduleData object shared by both indexes, so scheduleDataMap sees
				// the new code without being updated itself.
				sd.convertProjectCode(beforeProject.getCode(), afterProject.getCode());
			}
			targetYyyyMmDd.inclementDd();
		}
		writeScheduleData();
	}

}
