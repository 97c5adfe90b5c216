/*
 * Holds one planned phase of an EVM table together with the actual results matched to it. Plan
 * dates and hours come from the constructor, and addOneResultData folds each matching schedule
 * entry into the earliest start, the summed hours, the highest progress ratio and the latest 100
 * percent date. Unset dates are marked by sentinel values, a year of "0000" for starts and "" for
 * ends, and addOneResultData checks these before comparing. The string getters format values for
 * output: they blank zero hours and turn the flags and the ratio into text.
 */
package solbeRel;

import commonData.WbsNo;

import java.text.DecimalFormat;

import scheduleData.DateInfo;

/**
 * <b>EVMの１レコード分のデータを保持するクラス</b><br>
 * 
 */
public class OneSolbeRel2 {

	private String phaseName;
	private WbsNo wbsNo;
	private int uniqueId;
	private int parentId;
	private DateInfo planStartDateInfo;
	private DateInfo planEndDateInfo;
	private double planWorkHour;
	private DateInfo resultStartDateInfo;
	private DateInfo resultEndDateInfo;
	private double resultWorkHour;
	private int progressRatio;
	private boolean isOutputed;
	private boolean isPieceWork;
	
	
	public OneSolbeRel2(){
		initOneEvnResultData2();
	}
	
	
	/**
	 * 初期化処理<br>
	 */
	private void initOneEvnResultData2(){
		planStartDateInfo = new DateInfo( "0000","00","00","00","00");
		planEndDateInfo = new DateInfo( "","","","","");
		resultStartDateInfo = new DateInfo( "0000","00","00","00","00");
		resultEndDateInfo = new DateInfo( "","","","","");
		
		phaseName = new String("");
		wbsNo = new WbsNo();
		
		// The id and parent id stay at -1 until the full constructor or a setter supplies real
		// values.
		uniqueId = -1;
		parentId = -1;
		
		planWorkHour = 0;
		resultWorkHour = 0;
		
		progressRatio = 0;
		
		isOutputed = false;
		isPieceWork= false;
	}
	
	
	public OneSolbeRel2( Integer uniquieId,
							  String wbsNo,
							  String phaseName,
							  int parentId,
							  DateInfo planStartDateInfo,
							  DateInfo planEndDateInfo,
							  double planWorkHour,
							  boolean isOutputed,
							  boolean isPieceWork      ){
		
		// Initialisation must run first so that wbsNo exists before setWbsNo is called on it; the
		// fields below then replace the defaults. Unboxing a null uniquieId throws
		// NullPointerException.
		this.initOneEvnResultData2();
		
		this.uniqueId = uniquieId.intValue();
		this.wbsNo.setWbsNo(wbsNo);
		this.phaseName = phaseName;
		this.parentId = parentId;
		this.planStartDateInfo = planStartDateInfo;
		this.planEndDateInfo = planEndDateInfo;
		this.planWorkHour = planWorkHour;
		this.isOutputed = isOutputed;
		this.isPieceWork= isPieceWork;
	}



	public String getPhaseName() {
		return phaseName;
	}

	public void setPhaseName(String phaseName) {
		// A null name becomes empty, so getPhaseNameWithWbsno builds its key from an empty name
		// rather than from the text null.
		if( phaseName == null ){
			phaseName = "";
		}
		this.phaseName = phaseName;
	}

	public WbsNo getWbsNo() {
		return wbsNo;
	}

	public void setWbsNo(WbsNo wbsNo) {
		this.wbsNo = wbsNo;
	}

	public int getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(int uniqueId) {
		this.uniqueId = uniqueId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}


	public DateInfo getPlanStartDateInfo() {
		return planStartDateInfo;
	}


	public void setPlanStartDateInfo(DateInfo planStartDateInfo) {
		this.planStartDateInfo = planStartDateInfo;
	}


	public DateInfo getPlanEndDateInfo() {
		return planEndDateInfo;
	}


	public void setPlanEndDateInfo(DateInfo planEndDateInfo) {
		this.planEndDateInfo = planEndDateInfo;
	}


	public double getPlanWorkHour() {
		return planWorkHour;
	}


	public void setPlanWorkHour(double planWorkHour) {
		this.planWorkHour = planWorkHour;
	}


	public DateInfo getResultStartDateInfo() {
		return resultStartDateInfo;
	}


	public void setResultStartDateInfo(DateInfo resultStartDateInfo) {
		this.resultStartDateInfo = resultStartDateInfo;
	}


	public DateInfo getResultEndDateInfo() {
		return resultEndDateInfo;
	}


	public void setResultEndDateInfo(DateInfo resultEndDateInfo) {
		this.resultEndDateInfo = resultEndDateInfo;
	}


	public double getResultWorkHour() {
		return resultWorkHour;
	}


	public void setResultWorkHour(double resultWorkHour) {
		this.resultWorkHour = resultWorkHour;
	}


	public boolean isOutputed() {
		return isOutputed;
	}


	public void setOutputed(boolean isOutputed) {
		this.isOutputed = isOutputed;
	}


	public boolean isPieceWork() {
		return isPieceWork;
	}


	public void setPieceWork(boolean isPieceWork) {
		this.isPieceWork = isPieceWork;
	}


	public void setProgressRatio(int progressRatio) {
		this.progressRatio = progressRatio;
	}

	
	public String isOutputedByString(){
		if( this.isOutputed ){
			return "True";
		}
		else{
			return "False";
		}
	}
	
	/**
	 * Reports the same flag as isOutputedByString, but as Japanese yes/no text instead of
	 * True/False.
	 */
	public String isOutputedByString2(){
		if( this.isOutputed ){
			return "はい";
		}
		else{
			return "いいえ";
		}
	}
	
	public String isPieceWorkByString(){
		if( this.isPieceWork ){
			return "True";
		}
		else{
			return "False";
		}
	}
	public String isPieceWorkByString2(){
		if( this.isPieceWork ){
			return "はい";
		}
		else{
			return "いいえ";
		}
	}
	
	/**
	 * 実績の値をセットするメソッド<br>
	 * @param di　日付の情報
	 * @param workTimeHour 作業工数
	 * @param progressRatio 進捗率（％）
	 */
	public void addOneResultData( DateInfo di, double workTimeHour, int progressRatio ){
		
		// A year of "0000" marks a start that is not yet set. Otherwise a date earlier than the
		// stored one (compare gives -1) replaces it, so the earliest reported start survives.
		if( this.resultStartDateInfo.getYyyy().equals("0000") 
			||        di.compareDateInfo(this.resultStartDateInfo) == -1){
			this.resultStartDateInfo = (DateInfo)di.clone();
		}
		// Hours are summed as double here, whereas OneSolbeRel sums whole minutes.
		this.resultWorkHour += workTimeHour;
		
		// Keeps the highest ratio reported, so a later, lower ratio never reduces progress.
		if( this.progressRatio < progressRatio ){
			this.progressRatio = progressRatio;
		}
		
		// 進捗率100の実績のうち最も遅い日付を実績終了日とする（利用者の処理順に依らない）
		if( progressRatio == 100
			&& ( this.resultEndDateInfo.getYyyy().equals("")
				 || di.compareDateInfo(this.resultEndDateInfo) == 1 ) ){
			this.resultEndDateInfo = (DateInfo)di.clone();
		}	
	}
	
	
	/**
	 * 計画工数をStringで返す（時間単位）<br>
	 * （値が０の場合は、ブランク値を返す）<br>
	 * @return 計画時間（時間単位）
	 */
	public String getPlanWorkHourByString(){
		// Only an exact 0 returns blank; a tiny value such as 0.004 still formats as 0.00.
		// Example: 7.5 gives 7.50.
		if (planWorkHour == 0 ){
			return "";
		}
		
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("#0.00");
		return df.format(planWorkHour);
		
	}
	
	
	/**
	 * 実績工数をStringで返す（時間単位）<br>
	 * （値が０の場合は、ブランク値を返す）<br>
	 * @return 実績時間（時間単位）
	 */
	public String getResultWorkHourByString(){
		if (resultWorkHour == 0 ){
			return "";
		}
		
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("#0.00");
		return df.format(resultWorkHour);
	}

	
	/**
	 * 工程名に番号を付けたStringを返すメソッド<br>
	 * @return WBS番号付きの工程名
	 */
	public String getPhaseNameWithWbsno(){
		// The result must match the key SolbeRel2 builds from a schedule record. For example,
		// "1.2" and "設計" give "1.2.設計".
		if( this.wbsNo.getWbsNoByString().length() > 0 ){
			// When the WBS number string is empty, the plain name is returned, so a phase without
			// a number is keyed by its name alone.
			return this.wbsNo.getWbsNoByString()
				   + "."
				   + this.phaseName;
		}
		else{
			return this.phaseName;
		}
	}
	
	/**
	 * 進捗率を取得するメソッド<br>
	 * @return 進捗率
	 */
	public int getProgressRatio(){
		return this.progressRatio;
	}


	/**
	 * 進捗率を取得するメソッド<br>
	 * （100％を 1 で表示する小数点表記）<br>
	 * @return 進捗率
	 */
	public String getProgressRatioBy(){
		// Example: 75 gives 0.75, 100 gives 1 and 0 gives 0, because the pattern drops trailing
		// zeros.
		double wk = (double)this.progressRatio;
		wk = wk/100;
		DecimalFormat df = new DecimalFormat("0.##");
		return df.format(wk);
	}
	
}
