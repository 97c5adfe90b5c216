package melneRen;

import configInfo.GaroonConfig;

import obviLio.GaroonAdd;
import obviLio.GaroonHeaderInfo;
import obviLio.GaroonHttpResult;
import obviLio.GaroonLightMonthSchedule;
import obviLio.GaroonLogin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

/**
 * Garoonのスケジュールリストデータ
 */
public class MelneRenData4SOA {

	public MelneRenData4SOA(GaroonConfig garoonConfig,DateInfo di){
		this.garoonConfig = garoonConfig;
		this.scopeDateInfo = di;
	}

	/**
	 * Garoonからスケジュールを読み込む
	 * @param yyyy 年YYYY
	 * @param mm 月
	 * @param dd 日
	 * @param userIdList ユーザIDリスト
	 * @return int 0:OK -1:ログイン失敗
	 */
	public int schedule_read(String yyyy,String mm,String dd,String[] userIdList){

		// ログイン
		DateInfo di = new DateInfo(yyyy ,mm ,dd ,"00","00");
		// Logs in on every call. schedule_add reuses the session stored here.
		GaroonLogin g_login = new GaroonLogin();
		GaroonHttpResult h_result = g_login.garoon_login(garoonConfig.getUrl_login(),garoonConfig.getUser_id(),garoonConfig.getPassword());
		if (h_result.result < 0) {
			System.err.println(this.getClass().getName() + " schedule_read garoon_login error "+h_result.result);
			return RESULT_LOGIN_ERROR;
		}
		h_info = h_result.headerInfo;
		//読み込み続ける場合
		while (checkScope(scopeDateInfo,di.getYyyy(),di.getMm())){

			// 対象ユーザ分ループし、スケジュールを読み取り
			for (int i=0;i<userIdList.length;i++){
				GaroonLightMonthSchedule glms = new GaroonLightMonthSchedule();
				// Every user is read with the gid of the logged-in session.
				h_result = glms.read(garoonConfig.getUrl_month(),h_info.getCookieManager(),userIdList[i],h_info.gid,di.getYyyy(),di.getMm(),di.getDd());
				if (h_result.result < 0){
					// A failed read logs and returns the reader's error result.
					System.err.println("readMonthSchedule failed. index:"+i);
					return h_result.result;
				}
				Iterator<ScheduleData> j = glms.getScheduleList().iterator();
				while (j.hasNext()){
					// Nothing removes duplicates, so repeated calls over the same months add the
					// same schedules again.
					scheduleList.add(j.next());
				}
			}
			di.incrementMm();
		}
		scheduleReaded = true;
		return RESULT_OK;
	}

	/**
	 * スケジュールを登録する
	 *
	 * @param url_name URL
	 * @param schedule_list スケジュールリスト
	 *
	 */
	public int schedule_add (String url_name, List<ScheduleData> schedule_list) {

		// There is no login here, so this relies on the session left by schedule_read. Without it,
		// h_info is the empty one from construction.
		int result = RESULT_OK;
		Iterator<ScheduleData> i = schedule_list.iterator();
		while(i.hasNext()){
			// スケジュール登録（Add）
			GaroonAdd g_add = new GaroonAdd();
			ScheduleData sd = i.next();
			GaroonHttpResult h_result = g_add.add(url_name,h_info,sd);
			if (h_result.result < 0) {
				System.err.println(this.getClass().getName() + " schedule_add error "+h_result.result);
				// The failed schedule is skipped and the rest are still added.
				result = h_result.result;
				continue;
			}
			// Each schedule is appended once the Add request has succeeded.
			scheduleList.add(sd);
			h_info = h_result.headerInfo;
		}
		return result;
	}

	public ArrayList<ScheduleData> getScheduleList() {
		return scheduleList;
	}

	/**
	 * 現在の読み取り範囲に指定年月が範囲内かチェックする
	 * @param scopeDateInfo 読み取り範囲
	 * @param yyyy 指定年
	 * @param mm 指定月
	 * @return boolean true:範囲内 false:範囲外
	 */
	private boolean checkScope(DateInfo scopeDateInfo,String yyyy,String mm){
		int scope = Integer.valueOf(scopeDateInfo.getYyyy()).intValue() * 100 + Integer.valueOf(scopeDateInfo.getMm()).intValue();
		int target = Integer.valueOf(yyyy).intValue() * 100 + Integer.valueOf(mm).intValue();
		if (target <= scope){
			return true;
		}
		return false;
	}

	public boolean isScheduleReaded() {
		return scheduleReaded;
	}

	/**
	 * デバッグ用
	 */
	public void printAll() {
		int count = 0;
		System.out.println("---- MelneRenData4SOA");
		Iterator<ScheduleData> i = scheduleList.iterator();
		while(i.hasNext()){
			ScheduleData sd = i.next();
			System.out.println("["+count+"] " + sd.getS_date().createDateInfoKey()+"-"+sd.getE_date().createDateInfoKey()+","+sd.getTitle());
			count++;
		}
	}

	private ArrayList<ScheduleData> scheduleList = new ArrayList<ScheduleData>();
	private boolean scheduleReaded = false;

	/**
	 * Garoonのセッション情報
	 */
	private GaroonHeaderInfo h_info = new GaroonHeaderInfo();
	/**
	 * Garoonから読み取った範囲(読み取り済みの年月
	 */
	private DateInfo scopeDateInfo;
	/**
	 * Garoonの読み取り設定情報
	 */
	private GaroonConfig garoonConfig;


	// Garoonスケジュールリスト取得結果 正常
	private static final int RESULT_OK = 0;

	// Garoonスケジュールリスト取得結果 ログインエラー
	private static final int RESULT_LOGIN_ERROR = -1;
}
