package solbeRel;

import scheduleData.DateInfo;

/**
 * <b>1レコード分のEVM計算データを生成するクラス</b><br>
 * 
 */
public class OneSolbeRel2Creater {

	
	/**
	 * 1レコード分のデータを生成するメソッド
	 * @param uniquieId				ユニークNo（フェーズ情報）
	 * @param wbsNo				WBS番号（フェーズ情報）
	 * @param phaseName			工程名（フェーズ情報）
	 * @param parentId				管理単元のユニークNo
	 * @param planStartDateInfo	計画の工程の開始日
	 * @param planEndDateInfo	計画の工程の終了日
	 * @param planWorkHour			計画作業工数（時間）
	 * @param isOutputed			対象フラグ（True,False)
	 * @param isPieceWork			出来高管理フラグ（True,False)
	 * @return１レコード分のデータ
	 */
	public OneSolbeRel2 createOneSolbeRel2( int uniquieId,
													  String wbsNo,
													  String phaseName,
													  int parentId,
													  DateInfo planStartDateInfo,
													  DateInfo planEndDateInfo,
													  double planWorkHour,
													  boolean isOutputed,
													  boolean isPieceWork          ){
		OneSolbeRel2 oerd2;
		
		// Boxes the id because the constructor takes an Integer. Arguments pass through in the
		// same order, so any change to the constructor's order must be made here too.
		oerd2 = new OneSolbeRel2( Integer.valueOf(uniquieId),
				                       wbsNo,
				                       phaseName,
				                       parentId,
				                       planStartDateInfo,
				                       planEndDateInfo,
				                       planWorkHour,
				                       isOutputed,
				                       isPieceWork                );
		
		return oerd2;
		
	}
	
	public OneSolbeRel2 createOneSolbeRel2(){
		// Every field starts at the unset values: ids -1, "0000" start dates, blank end dates,
		// zero hours.
		OneSolbeRel2 oerd2 = new OneSolbeRel2();
		return oerd2;
	}

}
