/*
 * Builds the EVM rows for one project unit. createSolbeRelList first turns each defined phase into
 * a OneSolbeRel2 plan record, then walks every user's schedule day by day and adds each entry for
 * that project unit to the matching record. The plan records are held in three places that share
 * the same objects: solbeRelList keeps definition order for output, uniquieEvmResultMap finds
 * records by unique id, and phaseEvmResultMap finds them by WBS number plus phase name. Entries
 * that match neither map are collected per user id in noPhaseScheduleDataMap for
 * printNoPhaseSchedule. The plan step must run before the result step, because matching only looks
 * in the two maps.
 */
package solbeRel;

import commonData.UserInfo;
import commonData.WbsNo;
import commonData.YyyyMmDdHolder;

import cylaTix.AllUserCylaTix;
import cylaTix.CylaTix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import lorneZa.PhaseInfo2;
import lorneZa.PhaseInfoList2;
import lorneZa.ProjectUnit;

/**
 * <b>EVMの計算結果データに関するクラス</b><br>
 * 
 */
public class SolbeRel2 {

	ProjectUnit projectUnit;																// EVMの集計対象期間
	/**
	 * Keyed by getPhaseNameWithWbsno. It is the fallback lookup when a schedule entry's unique id
	 * is not found.
	 */
	HashMap<String, OneSolbeRel2> phaseEvmResultMap = new HashMap<String, OneSolbeRel2>();	// 計画の工程データ
	ArrayList<OneSolbeRel2> solbeRelList;														// EVMの計画値データ
	
	// 管理単元の判断に使用するkey:ユニークNo, value:計画の工程データ
	HashMap<Integer, OneSolbeRel2> uniquieEvmResultMap = new HashMap<Integer, OneSolbeRel2>();
	
	// 工程が未定義のスケジュールデータ
	HashMap<String, ArrayList<ScheduleData>> noPhaseScheduleDataMap;
	
	
	/**
	 * コンストラクタ<br>
	 */
	public SolbeRel2(){
		solbeRelList = new ArrayList<OneSolbeRel2>();								// EVMの計画値データ
		
		// 工程が未定義のスケジュールデータ
		noPhaseScheduleDataMap= new HashMap<String, ArrayList<ScheduleData>>();
	}
	
		
	/**
	 * EVM計算用の集計処理を行うメソッド<br>
	 * @param projectUnit			EVM集計対象期間
	 * @param phaseInfoList		定義済み工程
	 * @param aujsd					利用者のスケジュールデータ
	 * @param userInfoList			利用者リスト
	 * @param startYyyyMmDd		EVM集計開始日
	 * @param endYyyyMmDd		EVM集計終了日
	 */
	public void createSolbeRelList( ProjectUnit projectUnit,
										 PhaseInfoList2 phaseInfoList,
										 AllUserCylaTix aujsd,
										 ArrayList<UserInfo> userInfoList,
										 YyyyMmDdHolder startYyyyMmDd,
										 YyyyMmDdHolder endYyyyMmDd ){
		
		// EVMの集計対象期間
		this.projectUnit = projectUnit;
		
		// 計画の工程配下のデータを生成する
		this.createSolbeRelByPlan(phaseInfoList);
		
		// 実績の工程配下のデータを生成する
		createSolbeRelByResult(projectUnit, aujsd, userInfoList, startYyyyMmDd, endYyyyMmDd);
		
	}
	
	
	/**
	 * 計画の工程配下のデータを生成するメソッド<br>
	 * @param phaseInfoList 定義済み工程
	 */
	private void createSolbeRelByPlan(PhaseInfoList2 phaseInfoList){
		
		// None of the collections is cleared, so calling createSolbeRelList again on the same
		// object appends a second set of rows and keeps the earlier results.
		Iterator<PhaseInfo2> i = phaseInfoList.getPhaseInfoList().iterator();
		while(i.hasNext()){
			PhaseInfo2 phaseInfo = i.next();
			
			OneSolbeRel2 oerd = this.createOneSolbeRelByPlan(phaseInfo);
			
			// A repeated unique id or name key replaces the earlier map entry, yet both records
			// stay in solbeRelList, so only the later record receives results.
			uniquieEvmResultMap.put(oerd.getUniqueId(), oerd);
			
			phaseEvmResultMap.put(oerd.getPhaseNameWithWbsno(), oerd);
			
			solbeRelList.add(oerd);
		}
		
	}
	

	/**
	 * 計画の工程の１レコード分のEVM計算用データを生成するメソッド<br>
	 * @param phaseInfo 計画の工程
	 * @return １レコード分のEVM計算用データ
	 */
	private OneSolbeRel2 createOneSolbeRelByPlan( PhaseInfo2 phaseInfo ){
		OneSolbeRel2 oerd;
		OneSolbeRel2Creater oerdc = new OneSolbeRel2Creater();
		
		// Only year, month and day are copied; hour and minute are left blank for plan dates.
		DateInfo planStartDateInfo = new DateInfo( phaseInfo.getPlanStart().getYyyy(),
				                                   phaseInfo.getPlanStart().getMm(),
				                                   phaseInfo.getPlanStart().getDd(),
				                                   "",
				                                   ""                                );

		DateInfo planEndDateInfo = new DateInfo( phaseInfo.getPlanFinish().getYyyy(),
				                                 phaseInfo.getPlanFinish().getMm(),
				                                 phaseInfo.getPlanFinish().getDd(),
				                                 "",
				                                 ""                                );

		oerd = oerdc.createOneSolbeRel2(phaseInfo.getUniqueid(), 
											 phaseInfo.getWbsno().getWbsNoByString(),
											 phaseInfo.getName(),
											 phaseInfo.getParentId(),
											 planStartDateInfo,
											 planEndDateInfo,
											 phaseInfo.getPlanWorkHour(),
											 phaseInfo.isOutputed(),
											 phaseInfo.isPeaceWork()        );
		return oerd;
	}
	
	
	/**
	 * 実績の工程リストを中心にデータを生成する<br>
	 * @param projectUnit			EVM集計対象期間
	 * @param aujsd					利用者のスケジュールデータ
	 * @param userInfoList			利用者リスト
	 * @param startYyyyMmDd		EVM集計開始日
	 * @param endYyyyMmDd		EVM集計終了日
	 */
	private void createSolbeRelByResult( ProjectUnit projectUnit,
											  AllUserCylaTix aujsd,
											  ArrayList<UserInfo> userInfoList,
											  YyyyMmDdHolder startYyyyMmDd,
											  YyyyMmDdHolder endYyyyMmDd            ){
		// 利用者単位で工程実績データを作成する
		Iterator<UserInfo> i = userInfoList.iterator();
		while(i.hasNext()){
			UserInfo userInfo = i.next();
			
			// 利用者１人のスケジュールデータ
			CylaTix jsd = aujsd.getCylaTix(userInfo);
			
			// 利用者１人のの工程実績値データを作成する
			this.createSolbeRelByResultAtUserInfo( projectUnit,
					                                    jsd,
					                                    startYyyyMmDd,
					                                    endYyyyMmDd,
					                                    userInfo        );
		}
	}
	
	
	/**
	 * 利用者１人単位の実績リストに基づいて、管理単元or維持管理のEVMデータを生成する<br>
	 * @param projectUnit			EVM集計対象期間
	 * @param jsd				利用者１人のスケジュールデータ
	 * @param startYyyyMmDd		EVM集計開始日
	 * @param endYyyyMmDd		EVM集計終了日
	 * @param userInfo				利用者
	 */
	private void createSolbeRelByResultAtUserInfo( ProjectUnit projectUnit,
													    CylaTix jsd,
													    YyyyMmDdHolder startYyyyMmDd,
													    YyyyMmDdHolder endYyyyMmDd,
													    UserInfo userInfo            ){
		// Works on a fresh holder, so inclementDd advances this copy and leaves the caller's start
		// date unchanged.
		YyyyMmDdHolder targetYyyyMmDd = new YyyyMmDdHolder( startYyyyMmDd.getYyyy(),
															startYyyyMmDd.getMm(),
															startYyyyMmDd.getDd()     );
		// The range includes both ends. If the start is after the end, the loop body never runs.
		while( this.checkYyyyMmDd( targetYyyyMmDd, endYyyyMmDd ) ){
			ArrayList<ScheduleData> sdList = jsd.getDayScheduleList2(targetYyyyMmDd);
			Iterator<ScheduleData> i = sdList.iterator();
			while(i.hasNext()){
				ScheduleData sd = i.next();
				
				//　集計対象期間のスケジュールデータの場合、EVMデータを登録する
				if( projectUnit.getName().equals(sd.getProjectUnitName() ) ){
					if( this.addScheduleDataByResult(sd) == false ){
						//　未定義の工程名の場合は、未定義工程データに登録する
						this.setNoPhaseScheduleData(userInfo, sd);
					}
				}
			}
			
			// 対象日を進める
			targetYyyyMmDd.inclementDd();
		}
	}

	
	/**
	 * 未定義工程スケジュールデータを登録するメソッド<br>
	 * @param userInfo 未定義工程を登録した実施者
	 * @param sd 未定義工程のスケジュールデータ
	 */
	private void setNoPhaseScheduleData( UserInfo userInfo, ScheduleData sd ){
		
		// Entries are appended in the order the days are visited, one list per user id.
		if( noPhaseScheduleDataMap.containsKey(userInfo.getUserId()) ){
			noPhaseScheduleDataMap.get( userInfo.getUserId() ).add(sd);
		}
		else{
			ArrayList<ScheduleData> sdList = new ArrayList<ScheduleData>();
			sdList.add(sd);
			noPhaseScheduleDataMap.put( userInfo.getUserId(), sdList );
		}
	}
	
	
	/**
	 * 工程単位の実績EVM値を集計する為のデータをMapに登録する<br>
	 * @param sd 登録対象のスケジュールデータ
	 * @return true：実績の工程が定義済み、false:実績の工程が未定義（又は未定義のユニークIDでWBS番号も存在しない）
	 */
	private boolean addScheduleDataByResult( ScheduleData sd ){
		OneSolbeRel2 oerd;
		
		// ユニークNo（あれば）
		if( uniquieEvmResultMap.containsKey(sd.getUniquieId()) ){
			oerd = uniquieEvmResultMap.get(sd.getUniquieId());
		}
		else{
			// 該当のWBS番号＋工程名のデータが存在するか？
			WbsNo wbsno = new WbsNo();
			wbsno.setWbsNo(sd.getWbsNo());
			// For the fallback to match, this key must equal getPhaseNameWithWbsno of the plan
			// record.
			String wbsPhaseName =  new String(wbsno.getWbsNoWithConnection() + sd.getPhaseName());
			if( phaseEvmResultMap.containsKey(wbsPhaseName) ){
				oerd = phaseEvmResultMap.get(wbsPhaseName);
			}
			else{
				// False tells the caller to file the entry as undefined; no record is touched.
				return false;
			}
		}
		
		// Times are taken in hours here, to match the double plan hours.
		oerd.addOneResultData(sd.getS_date(), sd.getTimeByHour(), sd.getProgressRatio());
		
		return true;
	}
	
	
	/**
	 * 日付の順番チェック<br>
	 * targetYyyyMmDd <= endYyyyMmDd の場合は、true を返す。<br>
	 * targetYyyyMmDd > endYyyyMmDd の場合は、false を返す<br>
	 * @param targetYyyyMmDd 対象日
	 * @param endYyyyMmDd 終了日
	 * @return　日付の順番チェック結果（true/false)
	 */
	private boolean checkYyyyMmDd( YyyyMmDdHolder targetYyyyMmDd, YyyyMmDdHolder endYyyyMmDd ){
		DateInfo targetDi = new DateInfo( targetYyyyMmDd.getYyyy(),
										  targetYyyyMmDd.getMm(),
										  targetYyyyMmDd.getDd(),
										  "00","00"                 );
		DateInfo endDi = new DateInfo( endYyyyMmDd.getYyyy(),
									   endYyyyMmDd.getMm(),
									   endYyyyMmDd.getDd(),
									   "00","00"                 );
		// Hours and minutes are fixed at "00", so only the day counts. Equal dates give true,
		// which makes the end date inclusive.
		if( targetDi.compareDateInfo(endDi) == 1 ){
			// 終了日の方が日付が古い場合
			return false;
		}
		else{
			return true;
		}
	}

	
	/**
	 * オブジェクト内の保持データを返すメソッド<br>
	 * @return オブジェクト内の保持データ
	 */
	public ArrayList<OneSolbeRel2> getOneSolbeRelList(){
		// The live list is returned, so changes made by the caller affect this object.
		return this.solbeRelList;
	}

	
	/**
	 * 工程が定義されていないデータを表示するメソッド（出力データ作成時のデバッグ用）<br>
	 */
	public void printNoPhaseSchedule(){
 
		// HashMap key order is not fixed, so users may print in any order, while count still
		// numbers the rows from 1.
		Set<String> userIdList = noPhaseScheduleDataMap.keySet();
		int count = 1;
		System.out.println("--------工程が定義されていないデータ（ここから）--------");
		System.out.println("No,userId,startDate,title,projectUnitName,phaseName,uniquieId");
		 Iterator<String> i = userIdList.iterator();
		 while(i.hasNext()){
			 String userId = i.next();
			 
			 Iterator<ScheduleData> j = noPhaseScheduleDataMap.get(userId).iterator();
			 while(j.hasNext()){
				ScheduleData sd = j.next();
				// The WBS number and phase name are joined with no comma between them, so each row
				// has seven values, matching the seven header columns.
				System.out.println( count + ","
						            + userId + "," 
				                    + sd.getS_date().createDateInfoKey() + "," 
				                    + sd.getTitle() + "," 
				                    + sd.getProjectUnitName() + "," 
				                    + sd.getWbsNo()
				                    + sd.getPhaseName() + "," 
				                    + sd.getUniquieId()         );
				count ++;
			}
		 }
		 System.out.println("--------工程が定義されていないデータ（ここまで）--------");
	}
	
	
	
}
