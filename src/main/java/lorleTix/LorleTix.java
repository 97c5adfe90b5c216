/*
 * Computes monthly man-hour figures per user from schedule entries and turns them into table rows.
 * calcLorleTix must run before createLorleTixList. It walks each user's month schedule and splits
 * every entry into result hours (before the base date) or plan hours, per user and per project
 * code, while ddWorkTime gathers that user's hours per day. After a user's entries,
 * analyseOverTime turns those daily totals into overtime against the standard day and counts
 * working days. createLorleTixList then reads the per-user maps, keyed by user id, to build a
 * work-time row, an overtime row and one row per project code with its share of available hours.
 */
package lorleTix;

import commonData.UserInfo;
import commonData.YyyyMmHolder;

import configInfo.LorleTixConfig;

import cylaTix.AllUserCylaTix;
import cylaTix.HolidayInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import lorneZa.ProjectUnitList;

/**
 * このクラスがマンアワーの計算をするクラス．
 *
 */
public class LorleTix {
	private HolidayInfo holidayInfo; // 祝日リスト
	private ProjectUnitList projectUnitList;
	/**
	 * Month calendar built by initCalendar; analyseOverTime uses it only to get the number of days
	 * in the target month.
	 */
	private Calendar cal ; 
	private YyyyMmHolder currentMonth; // 対象月
	private ArrayList<UserInfo> userInfoList ; // メンバーリスト
	/**
	 * このクラスがマンアワーの計算をするクラス．
	 * @param yyyyMm 対象月
	 * @param holidayInfo 祝日リスト
	 * @param lorleTixConfig マンアワーの設定
	 *          out_of_work_project_code 未指定時は "9999999106"
	 *          standard_work_time_of_day 未指定時は "7.75"
	 * @param projectUnitList プロジェクトのリスト
	 */
	public LorleTix(YyyyMmHolder yyyyMm,
			HolidayInfo holidayInfo,
			LorleTixConfig lorleTixConfig,
			ProjectUnitList projectUnitList) {
		// Integer.valueOf parses the year and month strings held by YyyyMmHolder, so a non-numeric
		// value throws NumberFormatException here.
		cal = initCalendar(Integer.valueOf(yyyyMm.getYyyy()),Integer.valueOf(yyyyMm.getMm()));
		currentMonth = yyyyMm;
		/* 祝日リスト */
		this.holidayInfo = holidayInfo;
		/* プロジェクトリスト */
		this.projectUnitList = projectUnitList;
		/* 時間外プロジェクトコード */
		if( lorleTixConfig.getOut_of_work_project_code() != null ) {
			// Entries with this code are counted as out-of-work hours and are left out of the
			// share denominator in createLorleTixList.
			outOfWorkProjectCode = lorleTixConfig.getOut_of_work_project_code();
		}else {
			outOfWorkProjectCode = "9999999106";
		}
		/* 標準作業時間 */
		if( lorleTixConfig.getStandard_work_time_of_day() != null ) {
			// The configured value is a string parsed with Double.valueOf, so "8" gives 8.0 hours
			// and a non-numeric value throws NumberFormatException.
			standardWorkTimeOfDay = Double.valueOf(lorleTixConfig.getStandard_work_time_of_day()).doubleValue();
		}else {
			standardWorkTimeOfDay = 7.75;
		}

		/* マップの初期化 */
		/* 稼働時間の実績データマップ */
		workTimeResultMap = new HashMap<String,Double>();
		/* 稼働時間の予定データマップ */
		workTimePlanMap = new HashMap<String,Double>();
		/* 残業時間の実績データマップ */
		overTimeResultMap = new HashMap<String,Double>();
		/* 残業時間の予定データマップ */
		overTimePlanMap = new HashMap<String,Double>();
		/* プロジェクトコードのマップマップ */
		projectCodeMapMap = new HashMap<String,HashMap<String,String>>();
		/* プロジェクトコードの実績データマップのマップ */
		projectResultMap = new HashMap<String,HashMap<String,Double>>();
		/* プロジェクトコードの予定データマップのマップ */
		projectPlanMap = new HashMap<String,HashMap<String,Double>>();
		/* 1日の稼働時間マップ */
		ddWorkTime = new TreeMap<String, Double>();
		/* 時間外プロジェクトの実績時間マップ */
		outOfWorkTimeResultMap = new HashMap<String,Double>();
		/* 時間外プロジェクトの予定時間マップ */
		outOfWorkTimePlanMap = new HashMap<String,Double>();
	}
	/**
	 * 対象月のカレンダーを生成する
	 * @param yyyy
	 * @param mm
	 * @return カレンダー
	 */
	private Calendar initCalendar(int yyyy, int mm) {
		// getInstance starts from the current date and time; only day, year and month are replaced
		// below.
		Calendar cal = Calendar.getInstance();
		// 月末日による繰り上がりを防ぐため
		cal.set(Calendar.DATE, 1);
		cal.set(Calendar.YEAR, yyyy);   //　年を対象年にセット
		// Calendar months are zero-based, so mm 4 is stored as 3 for April; because the day was
		// set to 1 first, a current day of 31 with mm 2 stays in February instead of rolling into
		// March.
		cal.set(Calendar.MONTH, mm-1);
		return cal;
	}
	/**
	 * マンアワーの計算をする
	 * @param aujsd 日程表
	 * @param userInfoList 対象者リスト
	 * @param todayDi 対象日
	 */
	public void calcLorleTix( AllUserCylaTix aujsd,
			ArrayList<UserInfo> userInfoList,
			DateInfo todayDi 
			) {
		// The list is kept for createLorleTixList, which walks the same list, so
		// calcLorleTix must run first.
		this.userInfoList = userInfoList ;
		
		// Users whose month schedule is null are skipped, so no zeroed totals are created for them
		// in the per-user maps.
		Iterator<UserInfo> i = userInfoList.iterator();
		while( i.hasNext() ) {
			UserInfo userInfo = i.next();
			TreeMap<String,ScheduleData> sdMap = aujsd.getCylaTix(userInfo).getMonthSchedule(
					currentMonth.getYyyy(),
					currentMonth.getMm());
			if( sdMap != null ) {
				// ddWorkTime is replaced for each user so that daily totals from the previous user
				// do not leak into this user's overtime calculation.
				ddWorkTime = new TreeMap<String, Double>();
				analyseUserMonthData(userInfo,currentMonth,sdMap,todayDi );				
			}
		}
	}
	/**
	 * ユーザの月間スケジュールを集計する
	 * @param userInfo ユーザ
	 * @param yyyyMm  対象月
	 * @param sdMap スケジュールデータ
	 * @param todayDi 基準日
	 */
	private void analyseUserMonthData(UserInfo userInfo,
			YyyyMmHolder yyyyMm,
			TreeMap<String,ScheduleData> sdMap ,
			DateInfo todayDi
			) {
		// Every per-user total is reset to zero first, so calling calcLorleTix again for the same
		// user overwrites the earlier totals instead of adding to them.
		initElements4UserId(userInfo);
		Set<String> scheduleKeyList = sdMap.keySet() ;
		Iterator<String> i = scheduleKeyList.iterator();
		while( i.hasNext() ) {
			String scheduleKey = i.next();
			analyseOneScheduleData(userInfo,sdMap.get(scheduleKey),todayDi );
		}
		// Overtime needs the complete per-day totals, so it runs only after every entry of the
		// month has been added to ddWorkTime.
		analyseOverTime(currentMonth,userInfo, todayDi,holidayInfo,cal);
	}
	/**
	 * UserId単位の集計値を0で初期化する
	 * @param userInfo
	 */
	private void initElements4UserId( UserInfo userInfo ) {
		workTimeResultMap.put(userInfo.getUserId(),0.0);
		workTimePlanMap.put(userInfo.getUserId(),0.0);
		overTimeResultMap.put(userInfo.getUserId(),0.0);
		overTimePlanMap.put(userInfo.getUserId(),0.0);
		projectCodeMapMap.put(userInfo.getUserId(), 
				new HashMap<String,String>());
		projectResultMap.put(userInfo.getUserId(), 
				new HashMap<String,Double>() );
		projectPlanMap.put(userInfo.getUserId(), 
				new HashMap<String,Double>() );
		ddWorkTime.put(userInfo.getUserId(),0.0);
		outOfWorkTimeResultMap.put(userInfo.getUserId(), 0.0);
		outOfWorkTimePlanMap.put(userInfo.getUserId(), 0.0);
	}
	/**
	 *  プロジェクトコード単位の集計値を0で初期化する
	 * @param userInfo  対象者
	 * @param projectCode プロジェクトコード
	 */
	private void initElements4ProjectCode( UserInfo userInfo,String projectCode ) {

		projectResultMap.get(userInfo.getUserId()).put(projectCode,0.0);
		projectPlanMap.get(userInfo.getUserId()).put(projectCode,0.0);
	}
	/**
	 * 一つのスケジュールデータを処理する
	 * @param userInfo 対象者名
	 * @param sd  一つのスケジュールデータ
	 * @param todayDi 基準日
	 */
	private void analyseOneScheduleData( UserInfo userInfo, ScheduleData sd ,DateInfo todayDi ) {
		/* プロジェクトコードが指定されていなかった場合 */
		if( sd.getPrj_code().length() == 0 ) return;

		/* 稼働時間のセット */
		if( ddWorkTime.containsKey(sd.getS_date().getDd()) ) {
			// Hours of all entries on the same day are summed across projects; for example, 3.5
			// and 4.0 on one day give 7.5.
			double totalWorkTime = ddWorkTime.get(sd.getS_date().getDd()).doubleValue();
			totalWorkTime += sd.getTimeByHour();
			ddWorkTime.put(sd.getS_date().getDd(),totalWorkTime);
		}else {
			ddWorkTime.put(sd.getS_date().getDd(),sd.getTimeByHour());
		}
		/* プロジェクトコードのセット */
		if( projectCodeMapMap.containsKey(userInfo.getUserId()) ) {
			// The code is mapped to the project unit name of the entry, which createLorleTixList
			// later uses to look up the code's display name; when a code is seen again, the last
			// name seen wins.
			projectCodeMapMap.get(userInfo.getUserId()).put(sd.getPrj_code(),sd.getProjectUnitName());
		}else {
			HashMap<String, String> projectCodeMap = new HashMap<String, String>();
			projectCodeMap.put(sd.getPrj_code(), sd.getProjectUnitName());
			projectCodeMapMap.put(userInfo.getUserId(), projectCodeMap );
			initElements4ProjectCode(userInfo, sd.getPrj_code());
		}
	
		/* 実績データと予定データの区分 */
		if(sd.getS_date().compareDateInfo(todayDi) == -1) {
			/* 実績データ */
			if( projectResultMap.containsKey(userInfo.getUserId())) {
				// Entries earlier than todayDi (compareDateInfo returning -1) are result hours;
				// any other comparison value sends the entry to the plan branch below.
				if( projectResultMap.get(userInfo.getUserId()).containsKey(sd.getPrj_code()) ) {
					double totalWorkTime = projectResultMap.get(userInfo.getUserId())
						.get(sd.getPrj_code()).doubleValue();
					totalWorkTime += sd.getTimeByHour();
					projectResultMap.get(userInfo.getUserId()).put(sd.getPrj_code(),totalWorkTime);
				}else {
					projectResultMap.get(userInfo.getUserId()).put(sd.getPrj_code(),sd.getTimeByHour());
				}
			}else {
				HashMap<String,Double> projectMap = new HashMap<String, Double>();
				projectMap.put(sd.getPrj_code(),sd.getTimeByHour());
				projectResultMap.put(userInfo.getUserId(), projectMap);
			}
			
			// Every entry with a project code adds to the user's total, including out-of-work
			// entries, which are also tracked separately below.
			double wkResult = workTimeResultMap.get(userInfo.getUserId()) + sd.getTimeByHour();
			workTimeResultMap.put(userInfo.getUserId(),wkResult);

			// Out-of-work hours are kept apart so that createLorleTixList can subtract them from
			// the available hours when computing shares.
			if( sd.getPrj_code().equals(outOfWorkProjectCode) ) {
				outOfWorkTimeResultMap.put(userInfo.getUserId(),
						outOfWorkTimeResultMap.get(userInfo.getUserId()) + sd.getTimeByHour());

			}
		}else {
			/* 予定データ */
			if( projectPlanMap.containsKey(userInfo.getUserId())) {
				if( projectPlanMap.get(userInfo.getUserId()).containsKey(sd.getPrj_code()) ) {
					double totalWorkTime = projectPlanMap.get(userInfo.getUserId())
						.get(sd.getPrj_code()).doubleValue();
					totalWorkTime += sd.getTimeByHour();
					projectPlanMap.get(userInfo.getUserId()).put(sd.getPrj_code(),totalWorkTime);
				}else {
					projectPlanMap.get(userInfo.getUserId()).put(sd.getPrj_code(),sd.getTimeByHour());
				}
			}else {
				HashMap<String,Double> projectMap = new HashMap<String, Double>();
				projectMap.put(sd.getPrj_code(),sd.getTimeByHour());
				projectPlanMap.put(userInfo.getUserId(), projectMap);
			}

			// The plan path mirrors the result path, so a project with entries on both sides of
			// the base date appears in both maps.
			double wkPlan = workTimePlanMap.get(userInfo.getUserId()) + sd.getTimeByHour();
			workTimePlanMap.put(userInfo.getUserId(),wkPlan);

			if( sd.getPrj_code().equals(outOfWorkProjectCode) ) {
				outOfWorkTimePlanMap.put(userInfo.getUserId(),
						outOfWorkTimePlanMap.get(userInfo.getUserId()) + sd.getTimeByHour() );
			}
		}

	}
	/**
	 * 残業時間を計算する
	 * @param targetYyyyMm 対象月
	 * @param userInfo 対象ユーザ
	 * @param todayDi　基準日
	 * @param holidayInfo　祝日リスト
	 * @param cal　カレンダー
	 */
	private void analyseOverTime( YyyyMmHolder targetYyyyMm,UserInfo userInfo,
			DateInfo todayDi , HolidayInfo holidayInfo, Calendar cal ) {
		// getActualMaximum gives the month length, for example 29 for February in a leap year, so
		// every calendar day is visited whether or not it has entries.
		int dayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		int workDaysOfMonth = 0;
		for( int dayth = 1; dayth <= dayOfMonth; dayth++) {
			DateInfo di = new DateInfo();
			di.setYyyy(targetYyyyMm.getYyyy());
			di.setMm(targetYyyyMm.getMm());
			di.setDd(Integer.toString(dayth));
			// The probe time is 23:59, so a day counts as result only when the end of that day is
			// before todayDi.
			di.setHH("23");
			di.setMM("59");
			double overWorkTime = 0;
			double workTimeOfDay = 0;
			
			// A day without entries keeps 0 hours.
			if( ddWorkTime.containsKey(di.getDd())) {
				workTimeOfDay = ddWorkTime.get(di.getDd()).doubleValue();
			}
			// On days HolidayInfo reports as holidays, every hour is overtime. On other days,
			// overtime is the day's hours minus the standard day and can go negative: 9.0 hours
			// give 1.25, and a day with no entries gives -7.75 with the 7.75 default.
			if( holidayInfo.isHoliday(di.getYyyy(), di.getMm(), di.getDd()) ) {
				/* すべての時間が時間外稼働 */
				overWorkTime = workTimeOfDay; 
			}else {
				/* 月の稼働日数を数える */
				workDaysOfMonth++;
				/* 時間外稼働を計算する */
				overWorkTime = workTimeOfDay - standardWorkTimeOfDay;
			}
			
			// Each day's figure is added to the result total or the plan total using the same
			// before-todayDi rule as the entries.
			if( di.compareDateInfo(todayDi) == -1) {
				/* 実績データ */
				if( overTimeResultMap.containsKey(userInfo.getUserId())) {
					double totalOverWorkTime = overTimeResultMap.get(userInfo.getUserId()).doubleValue();
				overTimeResultMap.put(userInfo.getUserId(),totalOverWorkTime + overWorkTime);
				}
				else {
					overTimeResultMap.put(userInfo.getUserId(),overWorkTime);
				}
			}else {
				/* 予定データ */
				if(overTimePlanMap.containsKey(userInfo.getUserId())) {
					double totalOverWorkTime = overTimePlanMap.get(userInfo.getUserId()).doubleValue();
					overTimePlanMap.put(userInfo.getUserId(),totalOverWorkTime + overWorkTime);
				}else {
					overTimePlanMap.put(userInfo.getUserId(),overWorkTime);
				}
			}
		}
		
		// The count depends only on the month and the holiday list, so each user's pass stores the
		// same value.
		this.workDaysOfMonth = workDaysOfMonth;
	}
	
	/**
	 * マンアワーの画面表示用タイトルを提供する
	 * @return 画面表示用タイトル
	 */
	public String[] createJTableContentsHeader() {
		String[] result = {"項番","ユーザID","項目","実績(h)","予定(h)","計(h)",
				"実績(人月)","予定(人月)","計(人月)"};
		return result;
	}
	/**
	 * マンアワーの表示データを作成する
	 * @return マンアワーの表示データ
	 */
	public ArrayList<ManHourOneData> createLorleTixList() {
		ArrayList<ManHourOneData> lorleTixList = new ArrayList<ManHourOneData>();
		double workTimeResult = 0.0;
		double workTimePlan = 0.0;
		double overTimeResult = 0.0;
		double overTimePlan = 0.0;
		double projectResult= 0.0;
		double projectPlan = 0.0;
		int rowCount = 0;
		// Rows are emitted per user in userInfoList order: a work-time row, an overtime row, then
		// one row per project code in HashMap iteration order.
		Iterator<UserInfo> i1 = userInfoList.iterator();
		while(i1.hasNext()) {
			String userId = i1.next().getUserId();
			/* 稼働時間をセットする */
			workTimeResult = workTimeResultMap.get(userId).doubleValue();
			workTimePlan = workTimePlanMap.get(userId).doubleValue(); 
			lorleTixList.add(makeWorkTimeRecord(rowCount, userId, workTimeResult, workTimePlan));
			rowCount++;
			/* 残業時間をセットする */
			overTimeResult = overTimeResultMap.get(userId).doubleValue();
			overTimePlan = overTimePlanMap.get(userId).doubleValue(); 
			lorleTixList.add(makeOverTimeRecord(rowCount, userId, overTimeResult, overTimePlan));
			rowCount++;

			/* プロジェクトコード単位に集計する */
			Set<String> projectCodeList = projectCodeMapMap.get(userId).keySet();
			Iterator<String> i2 = projectCodeList.iterator();
			while(i2.hasNext()) {
				String projectCode = i2.next();
				String projectUnitName = projectCodeMapMap.get(userId).get(projectCode);
				
				/* 実績データをセットする */
				if( projectResultMap.get(userId).containsKey(projectCode) ) {
					projectResult = projectResultMap.get(userId).get(projectCode).doubleValue();
				}else {
					projectResult = 0;
				}
				/* 予定データをセットする */
				if( projectPlanMap.get(userId).containsKey(projectCode) ) {
					projectPlan = projectPlanMap.get(userId).get(projectCode).doubleValue();
				}else {
					projectPlan = 0 ;
				}

				/* 時間外稼働用項目はパーセンテージ計算しない */
				boolean outOfWorkTimeFlag = false ;
				// The out-of-work project gets "-" in its share columns instead of a ratio.
				if( projectCode.equals(outOfWorkProjectCode) ) {
					outOfWorkTimeFlag = true;
				}
				/* 稼働可能時間を計算するための時間外時間の計算 */
				double outOfWorkTimeTotal = outOfWorkTimeResultMap.get(userId).doubleValue()
						+ outOfWorkTimePlanMap.get(userId).doubleValue();
				
				/* プロジェクトコードの表記をコード名付きに修正する */
				String projectCodeName = projectUnitList.getProjectUnit(projectUnitName).getProjectItems()
						.getProjectCodeName(projectCode) ;
				// The project code is shown with its name looked up through the project unit. The
				// share denominator is the user's result plus plan hours minus all out-of-work
				// hours: 140 total hours and 20 out-of-work hours leave 120, so 30 result hours
				// show 0.25.
				lorleTixList.add(
						makeProjectCodeRecord(rowCount, userId,projectCodeName,
								projectResult,projectPlan,
								workTimeResult + workTimePlan,
								outOfWorkTimeTotal,
								outOfWorkTimeFlag ));
				rowCount++;
			}
		}
		return lorleTixList;
	}
	/**
	 * プロジェクトコード単位の集計データを作成する
	 * @param rowCount 行番号
	 * @param userId ユーザid
	 * @param projectCode プロジェクトコード
	 * @param projectResult 実績データ
	 * @param projectPlan 予定データ
	 * @param workTimeTotal 総作業時間
	 * @param outOfWorkTimeTotal 時間外作業時間
	 * @param outOfWorkTimeFlag 時間計算記号 true:時間計算外 false:時間計算可能
	 * @return マンアワー一レコードのデータ
	 */
	private ManHourOneData makeProjectCodeRecord(int rowCount, String userId,String projectCode,
			double projectResult,double projectPlan,double workTimeTotal,double outOfWorkTimeTotal,boolean outOfWorkTimeFlag) {
		ManHourOneData manHourOneData ;
		if( outOfWorkTimeFlag ) {
			manHourOneData = new ManHourOneData(
					userId,projectCode,Double.toString(projectResult),Double.toString(projectPlan),
					 "-","-");
		}else {
			// Result and plan shares divide by the same available hours, so together they give the
			// project's share of the whole month.
			double workTime = workTimeTotal - outOfWorkTimeTotal ;
			manHourOneData = new ManHourOneData(
					userId,projectCode,Double.toString(projectResult),Double.toString(projectPlan),
					Double.toString(projectResult/workTime), Double.toString(projectPlan/workTime));
		}
		return manHourOneData;
	}
	/**
	 * 残業時間のデータを作成する
	 * @param rowCount
	 * @param userId
	 * @param overTimeResult
	 * @param overTimePlan
	 * @return　残業時間のマンアワー一レコードのデータ
	 */
	private ManHourOneData makeOverTimeRecord(int rowCount, String userId,double overTimeResult,double overTimePlan) {
		// Overtime and work-time rows carry "-" shares, which makes ManHourOneData's share total
		// "-" as well.
		ManHourOneData manHourOneData = new ManHourOneData(
							userId,"時間外",Double.toString(overTimeResult),Double.toString(overTimePlan),
							"-","-");
		return manHourOneData;
	}
	/**
	 * 稼働時間のデータを作成する
	 * @param rowCount
	 * @param userId
	 * @param workTimeResult
	 * @param workTimePlan
	 * @return　稼働時間のマンアワー一レコードのデータ
	 */
	private ManHourOneData makeWorkTimeRecord(int rowCount, String userId,double workTimeResult,double workTimePlan) {
		ManHourOneData manHourOneData = new ManHourOneData(
							userId,"稼動時間",Double.toString(workTimeResult),Double.toString(workTimePlan),
							"-","-");
		return manHourOneData;
	}
	/**
	 * プロジェクトコードのリストを出力する
	 */
	public void printProjectCodeMapList() {
		// Prints each user id and project code to standard output with running indexes, in HashMap
		// iteration order.
		System.out.println("----> printProjectCodeMapList "+this.getClass().toString());
		Set<String> userIdList = projectCodeMapMap.keySet();
		int userIdCount = 0;
		Iterator<String> i1 = userIdList.iterator();
		while( i1.hasNext() ) {
			String userId = i1.next();
			int projectCodeCount = 0;
			Set<String> projectCodeList = projectCodeMapMap.get(userId).keySet();
			Iterator<String> i2 = projectCodeList.iterator();
			while( i2.hasNext() ) {
				String projectCode = i2.next();
				System.out.println("["+userIdCount+"]["+projectCodeCount+"] "+userId+","+projectCode);
				projectCodeCount++;
			}
			userIdCount++;
		}
	}
	/**
	 * 対象月の稼動日数を返す
	 * @return 対象月の稼動日数
	 */
	public int getWorkDaysOfMonth() {
		// Holds the value set by the last analyseOverTime run, so it stays 0 until calcLorleTix
		// has processed a user with a schedule.
		return workDaysOfMonth;
	}
	/**
	 * 規定の勤務時間を返す
	 * @return　規定の勤務時間
	 */
	public double getStandardWorkTime() {
		// For example, 20 working days at 7.75 hours give 155.0 hours.
		return workDaysOfMonth * standardWorkTimeOfDay ;
	}
	/**
	 * Written by analyseOverTime; days reported by HolidayInfo as holidays are not counted.
	 */
	private int workDaysOfMonth = 0 ;	/* 対象月の勤務日数 */
	private HashMap<String,Double> workTimeResultMap ;	/* 稼働時間の実績データマップ */
	private HashMap<String,Double> workTimePlanMap ;	/* 稼働時間の予定データマップ */
	private HashMap<String,Double> overTimeResultMap ;	/* 残業時間の実績データマップ */
	private HashMap<String,Double> overTimePlanMap ;	/* 残業時間の予定データマップ */
	/**
	 * Per user id, maps each project code to its project unit name; its key set decides which
	 * project rows createLorleTixList builds.
	 */
	private HashMap<String,HashMap<String,String>> projectCodeMapMap ;	/* プロジェクトコードのマップマップ */
	private HashMap<String,HashMap<String,Double>> projectResultMap ;	/* プロジェクトコードの実績データマップのマップ */
	private HashMap<String,HashMap<String,Double>> projectPlanMap ;		/* プロジェクトコードの予定データマップのマップ */
	/**
	 * Keyed by the day string of each entry's start date and holds one user's daily hours at a
	 * time.
	 */
	private TreeMap<String,Double> ddWorkTime ;		/* 1日の稼働時間マップ */
	private HashMap<String,Double> outOfWorkTimeResultMap ;	/* 時間外プロジェクトの実績時間マップ */
	private HashMap<String,Double> outOfWorkTimePlanMap ;		/* 時間外プロジェクトの予定時間マップ */
	/**
	 * Out-of-work project code from the config, or the default when none is set.
	 */
	private final String outOfWorkProjectCode;
	private final double standardWorkTimeOfDay ; /* 時間外稼働を計算するための、標準稼働時間 */
}
