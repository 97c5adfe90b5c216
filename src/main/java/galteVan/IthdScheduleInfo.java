/*
 * Builds the comma-separated parameter strings placed in schedule-page URLs, taking the values
 * from the config file or, for a scheduler user, from UserInfo. createCScheduleInfo also inserts a
 * caller-chosen kind and a full day date.
 */
package galteVan;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import configInfo.IthdSchedulerConfig;

import scheduleData.DateInfo;

public class IthdScheduleInfo {

	/**
	 * 月間スケジュール参照用URL内の固定値作成
	 * @param isc 設定ファイル
	 * @param di 対象年月
	 * @return カンマ区切りの固定値文字列
	 */
	public String createScheduleInfo(IthdSchedulerConfig isc,DateInfo di){
		String result = "";
		result = isc.getCompany()+","+isc.getBusho()+","+isc.getCSite()+","+isc.getBusho()+","+
				isc.getCAkubun()+","+isc.getUserid()+","+isc.getCAkubun()+","+
				di.getYyyy()+di.getMm()+"01"+","+isc.getCompany();
		return result;
	}
	
	/**
	 * Userinfo values are used whenever isIthdSchedulerUser is true. Example: C, B, S, K, U with
	 * kind "x" and date parts "2000", "07", "05" gives "C,B,S,B,K,U,x,20000705,C,". The date parts
	 * are concatenated as given, so they must already be padded.
	 */
	public static String createCScheduleInfo(IthdSchedulerConfig isc,UserInfo userInfo, YyyyMmDdHolder yyyyMmDd,String kind){
		String result = "";
		if(userInfo.isIthdSchedulerUser()){
			result = userInfo.getIthdCompany()+","+userInfo.getIthdBusho()+","+userInfo.getIthdCSite()+","+userInfo.getIthdBusho()+","+
					userInfo.getIthdCAkubun()+","+userInfo.getIthdUserid()+","
					+kind+","+yyyyMmDd.getYyyy()+yyyyMmDd.getMm()+yyyyMmDd.getDd()+","+userInfo.getIthdCompany()+",";
		} else {
			result = isc.getCompany()+","+isc.getBusho()+","+isc.getCSite()+","+isc.getBusho()+","+
					isc.getCAkubun()+","+isc.getUserid()+","
					+kind+","+yyyyMmDd.getYyyy()+yyyyMmDd.getMm()+yyyyMmDd.getDd()+","+isc.getCompany()+",";
		}
		return result;
	}

}
