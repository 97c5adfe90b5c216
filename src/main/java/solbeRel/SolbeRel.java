package solbeRel;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import cylaTix.AllUserCylaTix;
import cylaTix.CylaTix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import lorneZa.PhaseInfo;
import lorneZa.PhaseInfoList;
import lorneZa.ProjectUnit;

/**
 * <b>EVMの計算結果データに関するクラス</b><br>
 * 
 */
public class SolbeRel {

	/**
	 * Keyed by phase name only, because every record entered here has already passed the project
	 * unit filter. Records whose phase is not defined are summed here too, but they never reach
	 * the output list.
	 */
	HashMap<String, OneSolbeRel> phaseEvmResultMap = new HashMap<String, OneSolbeRel>();	// 実績の工程データ
	/**
	 * Holds one entry per defined phase, in phaseInfoList order. The list is never cleared, so a
	 * second createSolbeRelList call on the same object appends another full set.
	 */
	ArrayList<OneSolbeRel> solbeRelList = new ArrayList<OneSolbeRel>();				// EVMの実績値データ
	
	// 工程が未定義のスケジュールデータ
	HashMap<String, ArrayList<ScheduleData>> noPhaseScheduleDataMap = new HashMap<String, ArrayList<ScheduleData>>();
	
	/**
	 * EVM計算用の集計処理を行うメソッド<br>
	 * @param projectUnit EVM集計対象期間
	 * @param phaseInfoList 定義済み工程
	 * @param aujsd 利用者のスケジュールデータ
	 * @param userInfoList 利用者リスト
	 * @param startYyyyMmDd EVM集計開始日
	 * @param endYyyyMmDd EVM集計終了日
	 */
	public void createSolbeRelList( ProjectUnit projectUnit,
										 PhaseInfoList phaseInfoList,
										 AllUserCylaTix aujsd,
										 ArrayList<UserInfo> userInfoList,
										 YyyyMmDdHolder startYyyyMmDd,
										 YyyyMmDdHolder endYyyyMmDd ){
		// 定義済み工程のチェック表を作成する
		HashMap<String, PhaseInfo> phaseCheckMap = this.createPhaseCheckMap(phaseInfoList);
		
		// 工程名をキーとした、実績のEVMデータを生成する
		this.createPhaseEvmResultMap(projectUnit, aujsd, userInfoList, startYyyyMmDd, endYyyyMmDd, phaseCheckMap);
		
		// 定義済みの工程を、定義されたとおりの順番で並べる
		Iterator<PhaseInfo> i = phaseInfoList.getPhaseInfoList().iterator();
		// The loop walks the defined list rather than the map. This fixes the output order and
		// gives every defined phase a row, which is blank when it has no results. A phase name
		// listed twice yields two rows that share one object.
		while(i.hasNext()){
			PhaseInfo phaseInfo = i.next();
			
			if( phaseEvmResultMap.containsKey(phaseInfo.getName()) ){
				// 実績EVMデータが存在する場合は、それを登録する
				solbeRelList.add( phaseEvmResultMap.get(phaseInfo.getName()) );
			}
			else{
				// 実績EVMデータが存在しない場合は、工程名のみのブランクデータを作成し登録する
				solbeRelList.add(new OneSolbeRel( phaseInfo.getName() ));
			}
		}
		
	}
	
	
	/**
	 * 定義済の工程のチェック表を作成<br>
	 * @param phaseInfoList 定義済み工程
	 * @return 定義済の工程のチェック表
	 */
	private HashMap<String, PhaseInfo> createPhaseCheckMap(PhaseInfoList phaseInfoList){
		HashMap<String, PhaseInfo> phaseCheckMap = new HashMap<String, PhaseInfo>();
		
		Iterator<PhaseInfo> i = phaseInfoList.getPhaseInfoList().iterator();
		while(i.hasNext()){
			PhaseInfo phaseInfo = i.next();
			// When a name is duplicated, the later PhaseInfo replaces the earlier one. Callers
			// here only test whether a key is present.
			phaseCheckMap.put(phaseInfo.getName(), phaseInfo);
		}
		
		return phaseCheckMap;
	}
	
	
	/**
	 * 工程名をKeyとした、EVMの実績値計算データを生成する<br>
	 * @param projectUnit EVMの集計対象期間
	 * @param aujsd 利用者のスケジュールデータ
	 * @param userInfoList 利用者リスト
	 * @param startYyyyMmDd EVMの集計開始年月日
	 * @param endYyyyMmDd EVMの集計終了年月日
	 * @param phaseCheckMap 定義済み工程のチェック表
	 */
	private void createPhaseEvmResultMap( ProjectUnit projectUnit,
										 AllUserCylaTix aujsd,
										 ArrayList<UserInfo> userInfoList,
										 YyyyMmDdHolder startYyyyMmDd,
										 YyyyMmDdHolder endYyyyMmDd,
										 HashMap<String, PhaseInfo> phaseCheckMap ){
		// 利用者単位で工程実績データを作成する
		Iterator<UserInfo> i = userInfoList.iterator();
		while(i.hasNext()){
			UserInfo userInfo = i.next();
			
			// 利用者１人のスケジュールデータ
			CylaTix jsd = aujsd.getCylaTix(userInfo);
			
			// 利用者の１人の工程実績値データを作成する
			this.createPhaseEvmResultMap2(projectUnit, jsd, startYyyyMmDd, endYyyyMmDd, userInfo, phaseCheckMap);
		}
	}
	
	
	/**
	 * 利用者１人単位で、日別に実績EVMデータを生成する<br>
	 * @param projectUnit EVMの集計対象期間
	 * @param jsd 利用者１人のスケジュールデータ
	 * @param startYyyyMmDd 集計開始年月日
	 * @param endYyyyMmDd 集計終了年月日
	 * @param userInfo 利用者の情報
	 * @param phaseCheckMap 定義済み工程のチェック表
	 */
	private void createPhaseEvmResultMap2( ProjectUnit projectUnit,
										   CylaTix jsd,
										   YyyyMmDdHolder startYyyyMmDd,
										   YyyyMmDdHolder endYyyyMmDd,
										   UserInfo userInfo, 
										   HashMap<String, PhaseInfo> phaseCheckMap ){
		// A working copy is needed because inclementDd advances the date in place. Without it the
		// caller's start date would move, and every later user would begin past the end date.
		YyyyMmDdHolder targetYyyyMmDd = new YyyyMmDdHolder( startYyyyMmDd.getYyyy(),
															startYyyyMmDd.getMm(),
															startYyyyMmDd.getDd()     );
		// The end date is inclusive. If the start is after the end, no day is read.
		while( this.checkYyyyMmDd( targetYyyyMmDd, endYyyyMmDd ) ){
			ArrayList<ScheduleData> sdList = jsd.getDayScheduleList2(targetYyyyMmDd);
			Iterator<ScheduleData> i = sdList.iterator();
			while(i.hasNext()){
				ScheduleData sd = i.next();
				
				//　集計対象期間のスケジュールデータの場合、実績EVMデータを登録する
				if( projectUnit.getName().equals(sd.getProjectUnitName() ) ){
					// This runs before the defined-phase check, so hours of undefined phases are
					// still summed into the phase map.
					this.setPhaseEvmResultMap(sd);
					
					//　未定義の工程名の場合は、未定義工程データに登録する
					if( !phaseCheckMap.containsKey(sd.getPhaseName()) ){
						this.setNoPhaseScheduleData(userInfo, sd);
					}
				}
			}
			targetYyyyMmDd.inclementDd();
		}
	}
	
	
	/**
	 * 未定義工程スケジュールデータを登録するメソッド<br>
	 * @param userInfo 未定義工程を登録した実施者
	 * @param sd 未定義工程のスケジュールデータ
	 */
	private void setNoPhaseScheduleData( UserInfo userInfo, ScheduleData sd ){
		// Entries are grouped per user id. Within a user they keep the day order in which they
		// were found.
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
	 */
	private void setPhaseEvmResultMap( ScheduleData sd ){
		OneSolbeRel oerd;
		
		if( phaseEvmResultMap.containsKey(sd.getPhaseName()) ){
			oerd = phaseEvmResultMap.get( sd.getPhaseName() );
		}
		else{
			// An entry is created on the first record of its phase. The put below stores new
			// entries and simply re-stores existing ones.
			oerd = new OneSolbeRel( sd.getPhaseName() );
		}
		// Minutes are summed here. OneSolbeRel turns them into hours only for display.
		oerd.addResult(sd.getS_date(), sd.getTimeByMinute(), sd.getProgressRatio() );
		phaseEvmResultMap.put( sd.getPhaseName(), oerd );
	}
	
	
	/**
	 * 日付の順番チェック<br>
	 * targetYyyyMmDd <= endYyyyMmDd の場合は、true を返す。<br>
	 * targetYyyyMmDd > endYyyyMmDd の場合は、false を返す<br>
	 * @param targetYyyyMmDd 対象日
	 * @param endYyyyMmDd 終了日
	 * @return　日付の順番チェック結果（true/false)
	 */
	private boolean checkYyyyMmDd( YyyyMmDdHolder targetYyyyMmDd,  YyyyMmDdHolder endYyyyMmDd ){
		// Hour and minute are fixed to "00", so only the date part takes part in the comparison.
		DateInfo targetDi = new DateInfo( targetYyyyMmDd.getYyyy(),
										  targetYyyyMmDd.getMm(),
										  targetYyyyMmDd.getDd(),
										  "00","00"                 );
		DateInfo endDi = new DateInfo( endYyyyMmDd.getYyyy(),
									   endYyyyMmDd.getMm(),
									   endYyyyMmDd.getDd(),
									   "00","00"                 );
		// Only a result of 1 (target later than end) stops the loop. Equal dates still count.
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
	public ArrayList<OneSolbeRel> getOneSolbeRelList(){
		return this.solbeRelList;
	}

	
	/**
	 * 工程が定義されていないデータを表示するメソッド（出力データ作成時のデバッグ用）<br>
	 */
	public void printNoPhaseSchedule(){
 
		// HashMap key order is unspecified, so users print in no fixed order.
		Set<String> userIdList = noPhaseScheduleDataMap.keySet();
		System.out.println("--------工程が定義されていないデータ（ここから）--------");
		 Iterator<String> i = userIdList.iterator();
		 while(i.hasNext()){
			 String userId = i.next();
			 
			 Iterator<ScheduleData> j = noPhaseScheduleDataMap.get(userId).iterator();
			 while(j.hasNext()){
				ScheduleData sd = j.next();
				System.out.println( userId + "," 
				                    + sd.getS_date().createDateInfoKey() + "," 
				                    + sd.getTitle() + "," 
				                    + sd.getProjectUnitName() + "," 
				                    + sd.getPhaseName()                     );			
			}
		 }
		 System.out.println("--------工程が定義されていないデータ（ここまで）--------");
	}
	
	
	
}
