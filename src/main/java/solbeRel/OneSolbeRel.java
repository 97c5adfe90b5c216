/*
 * Accumulates the actual results reported for one phase name. addResult is called once per
 * schedule entry and folds it into four values: the earliest start date, a running total of
 * minutes, the highest progress ratio, and an end date taken from entries at 100 percent. The
 * getters only read that state, and getWorkTimeHour turns the minute total into an hours string
 * for display.
 */
package solbeRel;

import java.text.DecimalFormat;

import scheduleData.DateInfo;

/**
 * <b>EVMの１レコード分のデータを保持するクラス</b><br>
 * 
 */
public class OneSolbeRel {

	private String phaseCodeName;							// 工程名
	/**
	 * This placeholder is never compared before the first addResult, because resultStartDateSet
	 * gates the comparison.
	 */
	private DateInfo resultStartDateInfo = new DateInfo( "0000",
			                                               "00",
			                                               "00",
			                                               "00",
			                                               "00"  );	// 実績の作業開始日（初期状態の日付は間違い値に設定する）
	private DateInfo resultEndDateInfo = new DateInfo( "",
                                                         "",
                                                         "",
                                                         "",
                                                         ""    );		// 実績の作業終了日（初期状態は、ブランクのDateInfo値とする）
	private int resultWorkTime;								// 実績の実績工数（分）
	private int progressRatio;								// 進捗率（％）
	private boolean resultStartDateSet = false;				// 実績の作業開始日が設定済みかどうか
	
	public OneSolbeRel ( String phaseCodeName ){

		this.phaseCodeName = new String(phaseCodeName);
		this.resultWorkTime = 0;
		this.progressRatio = 0;
	}
	
	/**
	 * 値を設定するメソッド（加算用のメソッド）<br>
	 * @param di 日付の情報
	 * @param workTime 作業工数（分）
	 * @param progressRatio 進捗率
	 */
	public void addResult( DateInfo di, int workTime, int progressRatio ){
		
		// compareDateInfo returning 1 means the stored date is later than di, so the earliest
		// reported date is kept. The first call always takes di.
		if( !this.resultStartDateSet || this.resultStartDateInfo.compareDateInfo(di) == 1){
			this.resultStartDateInfo = (DateInfo)di.clone();
			this.resultStartDateSet = true;
		}
		this.resultWorkTime += workTime;
		
		if( this.progressRatio < progressRatio ){
			this.progressRatio = progressRatio;
		}
		
		// Each call at exactly 100 overwrites the end date, so it holds the date of the last such
		// call in call order, not the latest date.
		if( progressRatio == 100 ){
			this.resultEndDateInfo = (DateInfo)di.clone();
		}
	}
	
	/**
	 * 実績の作業開始日の情報を返すメソッド<br>
	 * @return　実績の作業開始日の情報
	 */
	public DateInfo getStartDateInfo(){
		return this.resultStartDateInfo;
	}
	
	/**
	 * 実績の作業終了日の情報を返すメソッド<br>
	 * @return 実績の作業終了日の情報
	 */
	public DateInfo getEndDateInfo(){
		return this.resultEndDateInfo;
	}
	
	/**
	 * 工程名を返すメソッド<br>
	 * @return　工程名
	 */
	public String getPhaseCodeName(){
		return this.phaseCodeName;
	}
	
	/**
	 * 作業工数（分）を返すメソッド<br>
	 * @return　作業工数（分）
	 */
	public int getWorkTime(){
		return this.resultWorkTime;
	}
	
	/**
	 * 作業工数（時間）を返すメソッド<br>
	 * @return　作業工数（時間）
	 */
	public String getWorkTimeHour(){
		
		if( this.resultWorkTime == 0 ){
			return "";
		}
		
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("#0.00");
		// Example: 90 minutes gives 1.50 and 45 minutes gives 0.75. A total of 0 returns an empty
		// string instead of 0.00.
		return df.format(this.resultWorkTime/60.0);
	}
	
	/**
	 * 進捗率を返すメソッド<br>
	 * @return　進捗率
	 */
	public int getProgressRatio(){
		return this.progressRatio;
	}
	
	
}
