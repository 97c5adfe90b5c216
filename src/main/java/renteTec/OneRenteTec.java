/*
 * Holds one output row: the constructor copies the date, project, phase, work, time, progress,
 * title, comment, WBS number and id of a single ScheduleData entry and stores the user, project
 * name and upper phase name passed in by the caller. The remaining members are plain getters and
 * setters that RenteTec reads when it writes the row.
 */
package renteTec;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

/**
 * One work-result row built from a single schedule entry, with the project and upper phase names
 * resolved by the caller. RenteTec writes one CSV line per instance.
 */
public class OneRenteTec {

	private UserInfo userInfo;
	/**
	 * Year, month and day of the entry's start, kept in a holder separate from sDate; the CSV date
	 * columns come from here and the hour and minute columns from sDate, so changing one does not
	 * change the other.
	 */
	private YyyyMmDdHolder YyyyMmDd;
	private String projectUnitName;
	private String prjCode;
	private String prjName;
	private String phase;
	private String work;
	private double workTime;
	/**
	 * Set to 0.0 by the schedule constructor and not among the values RenteTec writes.
	 */
	private double phaseResultRatio;
	private double progressRatio;
	private DateInfo sDate;
	private String upperPhaseName;
	private String title;
	private String comment;
	private String wbsNo;
	private int uniquieId;
	
	
	public OneRenteTec() {
	}


	/**
	 * Expects sd to have a non-null start date, since its year, month and day are read three
	 * times; prjName and upperPhaseName are not looked up here but taken as given.
	 */
	public OneRenteTec(ScheduleData sd, UserInfo userInfo,
			String prjName, String upperPhaseName) {
		this.userInfo = userInfo;
		// A new holder is filled field by field from the start date, so later calls to setYyyyMmDd
		// replace this holder without touching sDate.
		this.YyyyMmDd = new YyyyMmDdHolder();
		this.YyyyMmDd.setYyyy(sd.getS_date().getYyyy());
		this.YyyyMmDd.setMm(sd.getS_date().getMm());
		this.YyyyMmDd.setDd(sd.getS_date().getDd());
		this.projectUnitName = sd.getProjectUnitName();
		this.prjCode = sd.getPrj_code();
		this.prjName = prjName;
		this.phase = sd.getPhaseName();
		this.work = sd.getWork();
		// Work time in hours as returned by getTimeByHour, written to the CSV as a double such as
		// 1.5.
		this.workTime = sd.getTimeByHour();
		this.phaseResultRatio = 0.0;
		this.progressRatio = sd.getProgressRatio();
		// Keeps the DateInfo object returned by getS_date, which supplies the hour and minute
		// columns on output.
		this.sDate = sd.getS_date();
		this.upperPhaseName = upperPhaseName;
		this.title = sd.getTitle();
		this.comment = sd.getComment();
		this.wbsNo = sd.getWbsNo();
		this.uniquieId = sd.getUniquieId();
	}


	public UserInfo getUserInfo() {
		return userInfo;
	}


	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}


	public YyyyMmDdHolder getYyyyMmDd() {
		return YyyyMmDd;
	}


	public void setYyyyMmDd(YyyyMmDdHolder yyyyMmDd) {
		YyyyMmDd = yyyyMmDd;
	}


	public String getProjectUnitName() {
		return projectUnitName;
	}


	public void setProjectUnitName(String projectUnitName) {
		this.projectUnitName = projectUnitName;
	}


	public String getPrjCode() {
		return prjCode;
	}


	public void setPrjCode(String prjCode) {
		this.prjCode = prjCode;
	}


	public String getPrjName() {
		return prjName;
	}


	public void setPrjName(String prjName) {
		this.prjName = prjName;
	}


	public String getPhase() {
		return phase;
	}


	public void setPhase(String phase) {
		this.phase = phase;
	}


	public String getWork() {
		return work;
	}


	public void setWork(String work) {
		this.work = work;
	}


	public double getWorkTime() {
		return workTime;
	}


	public void setWorkTime(double workTime) {
		this.workTime = workTime;
	}


	public double getPhaseResultRatio() {
		return phaseResultRatio;
	}


	public void setPhaseResultRatio(double phaseResultRatio) {
		this.phaseResultRatio = phaseResultRatio;
	}


	public double getProgressRatio() {
		return progressRatio;
	}


	public void setProgressRatio(double progressRatio) {
		this.progressRatio = progressRatio;
	}


	public DateInfo getSDate() {
		return sDate;
	}


	public void setSDate(DateInfo date) {
		sDate = date;
	}


	public String getUpperPhaseName() {
		return upperPhaseName;
	}


	public void setUpperPhaseName(String upperPhaseName) {
		this.upperPhaseName = upperPhaseName;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	public String getComment() {
		return comment;
	}


	public void setComment(String comment) {
		this.comment = comment;
	}


	public String getWbsNo() {
		return wbsNo;
	}


	public void setWbsNo(String wbsNo) {
		this.wbsNo = wbsNo;
	}


	public int getUniquieId() {
		return uniquieId;
	}


	public void setUniquieId(int uniquieId) {
		this.uniquieId = uniquieId;
	}

	
}
