/*
 * Extends ScheduleData with six plain fields, each read and written through a getter and setter
 * without checks. The strings stay null, and numOfPeople stays 0, until they are set.
 */
package scheduleData;

// ScheduleDataを継承してNotesの特有項目を追加する。
public class NotesScheduleData extends ScheduleData {

	private String creater;
	private String tel1;
	private String user;
	private String kanriBumon;
	private String purpose;
	/**
	 * setNumOfPeople accepts any int, including zero and negative values.
	 */
	private int numOfPeople;

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getTel1() {
		return tel1;
	}

	public void setTel1(String tel1) {
		this.tel1 = tel1;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getKanriBumon() {
		return kanriBumon;
	}

	public void setKanriBumon(String kanriBumon) {
		this.kanriBumon = kanriBumon;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public int getNumOfPeople() {
		return numOfPeople;
	}

	public void setNumOfPeople(int numOfPeople) {
		this.numOfPeople = numOfPeople;
	}

}
