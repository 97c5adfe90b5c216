package melneRen;

import configInfo.GaroonConfig;

import obviLio.GaroonAdd;
import obviLio.GaroonDel;
import obviLio.GaroonGetAdd;
import obviLio.GaroonHeaderInfo;
import obviLio.GaroonHttpResult;
import obviLio.GaroonLightMonthSchedule;
import obviLio.GaroonLogin;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

/**
 * Garoonのスケジュールリストデータ
 */
public class MelneRenData {

	/**
	 * With empty uid and gid, reads target the uid and gid taken from the login session.
	 */
	public MelneRenData(GaroonConfig garoonConfig,DateInfo di){
		this.garoonConfig = garoonConfig;
		this.scopeDateInfo = di;
		this.garoonUid = "";
		this.garoonGid = "";
	}

	public MelneRenData(GaroonConfig garoonConfig,DateInfo di,String garoonUid,String garoonGid){
		this.garoonConfig = garoonConfig;
		this.scopeDateInfo = di;
		this.garoonUid = garoonUid;
		this.garoonGid = garoonGid;
	}

	/**
	 * Garoonからスケジュールをが範囲内になるまで（とおり過ぎるまで）読み込む
	 * @param di 終了日時
	 * @return int 0:OK -1:ログイン失敗 -2:スケジュール読み込み失敗
	 */
	public int changeScopeDate(DateInfo di) {
		int result = RESULT_OK;
		// Year*100+month gives an int that orders by month across years: month 12 of year 1 gives
		// 112, and month 1 of year 2 gives 201.
		int scope = Integer.valueOf(scopeDateInfo.getYyyy()).intValue() * 100 + Integer.valueOf(scopeDateInfo.getMm()).intValue();
		int target = Integer.valueOf(di.getYyyy()).intValue() * 100 + Integer.valueOf(di.getMm()).intValue();
		//範囲外の場合は読み込む
		if (scope < target) {
			// The scope is replaced before the read, so checkScope inside it reads on up to the new
			// scope, and is put back when the read fails. A target not later than the scope returns
			// 0 with no read.
			DateInfo oldScopeDateInfo = scopeDateInfo;
			scopeDateInfo = di;
			result = schedule_read(oldScopeDateInfo.getYyyy(),oldScopeDateInfo.getMm(),oldScopeDateInfo.getDd());
			if (result < 0) {
				scopeDateInfo = oldScopeDateInfo;
			}
		}
		return result;
	}

	/**
	 * Garoonからスケジュールを読み込む
	 * @param yyyy 年YYYY
	 * @param mm 月
	 * @param dd 日
	 * @return int 0:OK -1:ログイン失敗 -2:スケジュール読み込み失敗
	 */
	public int schedule_read(String yyyy,String mm,String dd){

		// Logs in on every call and stores the session, so the uid and gid fallbacks come from
		// this login.
		GaroonLogin g_login = new GaroonLogin();
		GaroonHttpResult h_result = g_login.garoon_login(garoonConfig.getUrl_login(),garoonConfig.getUser_id(),garoonConfig.getPassword());
		if (h_result.result < 0) {
			System.err.println(this.getClass().getName() + " schedule_read garoon_login error "+h_result.result);
			return RESULT_LOGIN_ERROR;
		}
		h_info = h_result.headerInfo;

		//読み込み続ける場合
		while (checkScope(scopeDateInfo,yyyy,mm)){
			GaroonLightMonthSchedule g_month = new GaroonLightMonthSchedule();
			h_result = g_month.read(garoonConfig.getUrl_month(),h_info.getCookieManager(),getGaroonUid(),getGaroonGid(),yyyy,mm,dd);
			if (h_result.result < 0){
				// On a failed month read, the list and map become empty and the data counts as
				// not read.
				scheduleList = new ArrayList<ScheduleData>();
				scheduleMap = new HashMap<String, ScheduleData>();
				scheduleReaded = false;
				return RESULT_SCHEDULE_READ_ERROR;
			}
			// Each request returns updated session info that the next request must carry.
			h_info = h_result.headerInfo;
			Iterator<ScheduleData> j = g_month.getScheduleList().iterator();
			while (j.hasNext()){
				ScheduleData sd = j.next();
				// Skipping known keys keeps a month that is read again from adding the same
				// schedule twice.
				if (!scheduleMap.containsKey(sd.createScheduleDataKey())){
					scheduleList.add(sd);
					scheduleMap.put(sd.createScheduleDataKey(),sd);
				}
			}
			//翌月も読み取り
			if ("12".equals(mm)) {
				// December rolls to January of the next year. From the second month on, reading
				// starts at day 01.
				mm = "01";
				dd = "01";
				Integer tmp_yyyy = new Integer(yyyy);
				tmp_yyyy += 1;
				yyyy = tmp_yyyy.toString();
			} else {
				Integer tmp_mm = new Integer(mm);
				tmp_mm += 1;
				// Zero-padding keeps the two-digit month form, for example 3+1 gives "04".
				DecimalFormat dec_format = new DecimalFormat("00");
				mm = dec_format.format(tmp_mm);
				dd="01";
			}
		}
		scheduleReaded = true;
		return RESULT_OK;
	}

	/**
	 * スケジュールを登録する
	 *
	 * @param schedule_list スケジュールリスト
	 *
	 */
	public int addSchedule (List<ScheduleData> schedule_list) {

		GaroonLogin g_login = new GaroonLogin();
		GaroonHttpResult h_result = g_login.garoon_login(garoonConfig.getUrl_login(),garoonConfig.getUser_id(),garoonConfig.getPassword());
		if (h_result.result < 0) {
			System.err.println(this.getClass().getName() + " schedule_read garoon_login error "+h_result.result);
			return RESULT_LOGIN_ERROR;
		}
		h_info = h_result.headerInfo;
		Iterator<ScheduleData> i = schedule_list.iterator();
		while(i.hasNext()){
			ScheduleData sd = i.next();
			GaroonGetAdd garoonGetAdd = new GaroonGetAdd();
			// スケジュール登録用（GetAdd）リクエスト
			// Each GetAdd uses the session of the login or of the last successful Add.
			h_result = garoonGetAdd.getAdd(garoonConfig.getUrl_get_add(),h_info,sd);
			if (h_result.result < 0){
				System.err.println(this.getClass().getName() + " garoonGet"+h_result.result);
				// A schedule whose GetAdd failed is not added and is not put in the list.
				continue;
			}
			// スケジュール登録（Add）
			GaroonAdd g_add = new GaroonAdd();
			h_result = g_add.add(garoonConfig.getUrl_add(),h_result.headerInfo,sd);
			if (h_result.result < 0){
				System.err.println(this.getClass().getName() + " garoonAdd"+h_result.result);
				// A schedule whose Add failed is not put in the list either.
				continue;
			}
			// The event code is copied only when the first form of the Add response has an "event"
			// hidden field.
			if (h_result.headerInfo.getFormAnalyser().getHiddenMap(0).containsKey("event")){
				sd.setEventCode(h_result.headerInfo.getFormAnalyser().getHiddenMap(0).get("event"));
			}
			// The added schedule goes into both scheduleList and scheduleMap.
			scheduleList.add(sd);
			scheduleMap.put(sd.createScheduleDataKey(),sd);
			h_info = h_result.headerInfo;
		}
		return RESULT_OK;
	}


	/**
	 * スケジュールを削除する
	 *
	 * 読み取り済みのスケジュールのうち、引数のリストにあるものを削除する
	 *
	 * @param schedule_list 削除するスケジュールリスト
	 *
	 */
	public int delSchedule (List<ScheduleData> schedule_list) {

		ArrayList<ScheduleData> notDelScheduleDataList = new ArrayList<ScheduleData>();
		HashMap<String, ScheduleData> notDelScheduleDataMap = new HashMap<String, ScheduleData>();

		GaroonLogin g_login = new GaroonLogin();
		GaroonHttpResult h_result = g_login.garoon_login(garoonConfig.getUrl_login(),garoonConfig.getUser_id(),garoonConfig.getPassword());
		if (h_result.result < 0) {
			System.err.println(this.getClass().getName() + " schedule_read garoon_login error "+h_result.result);
			return RESULT_LOGIN_ERROR;
		}
		h_info = h_result.headerInfo;

		// スケジュールリストをループ
		Iterator<ScheduleData> i = scheduleList.iterator();
		while (i.hasNext()){
			// Garoonから取得したスケジュール
			ScheduleData garoonSd = i.next();
			boolean isDeleted = false;
			// 削除リストをループ
			Iterator<ScheduleData> j = schedule_list.iterator();
			while (j.hasNext()){
				ScheduleData targetSd = j.next();
				//スケジュールが一致したら削除
				if (targetSd.compare4Garoon(garoonSd)){
					GaroonDel g_del = new GaroonDel();
					// Every delete uses the login session, whose page holds the hidden fields.
					h_result = g_del.del(garoonConfig.getUrl_del(),garoonConfig.getUrl_del_confirm(),h_info,garoonSd,getGaroonUid(),getGaroonGid());
					if (h_result.result == RESULT_OK){
						isDeleted = true;
					}
					break;
				}
			}
			// A schedule whose delete did not return 0 stays in the list and map.
			if (!isDeleted){
				notDelScheduleDataList.add(garoonSd);
				notDelScheduleDataMap.put(garoonSd.createScheduleDataKey(),garoonSd);
			}
		}
		// Rebuilding both collections keeps list and map consistent, with only the surviving
		// schedules.
		this.scheduleList = notDelScheduleDataList;
		this.scheduleMap = notDelScheduleDataMap;
		// Returns 0 once login succeeds, whatever the individual deletes returned.
		return 0;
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


	public boolean getScheduleReaded() {
		return scheduleReaded;
	}

	private String getGaroonUid() {
		// h_info holds real ids only after a login has stored the session.
		if (garoonUid.equals("")){
			return h_info.uid;
		}else{
			return garoonUid;
		}
	}

	private String getGaroonGid() {
		if (garoonGid.equals("")){
			return h_info.gid;
		}else {
			return garoonGid;
		}
	}

	/**
	 * デバッグ用
	 */
	public void printAll() {
		int count = 0;
		System.out.println("MelneRenData.printAll()");
		Iterator<ScheduleData> i = scheduleList.iterator();
		while(i.hasNext()){
			ScheduleData sd = i.next();
			count++;
			System.out.println("   ["+count+"] "+ sd.createScheduleDataKey()+",eventCode:"+sd.getEventCode());
		}
		System.out.println("   total count :" + count);
	}

	/**
	 * Garoonから読み取ったスケジュールリスト
	 */
	private ArrayList<ScheduleData> scheduleList = new ArrayList<ScheduleData>();
    /**
     * Garoonから読み取ったスケジュールマップ
     */
	private HashMap<String, ScheduleData> scheduleMap= new HashMap<String,ScheduleData>();

	/**
	 * Garoonから読み取ったかフラグ
	 */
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
	/**
	 * Garoonから読み取る対象のUID(空文字の場合はログインしたUIDから読み取る)
	 */
	private final String garoonUid;
	/**
	 * Garoonから読み取る対象のGID(空文字の場合はログインしたGIDから読み取る)
	 */
	private final String garoonGid;



	// Garoonスケジュールリスト取得結果 正常
	private static final int RESULT_OK = 0;

	// Garoonスケジュールリスト取得結果 ログインエラー
	private static final int RESULT_LOGIN_ERROR = -1;
	// Garoonスケジュールリスト取得結果 スケジュールリスト読み取りエラー
	private static final int RESULT_SCHEDULE_READ_ERROR = -2;
}
