package schema;

import java.io.Serializable;

/**
 * One requested window: the date as "yyyyMMdd" and the two times as "HHmm" (DateInfoUtil formats).
 */
public class DateInfoType implements Serializable {
	protected String dateFrom;
	protected String timeFrom;
	protected String timeTo;

	public String getDateFrom() {
		return dateFrom;
	}

	public void setDateFrom(String dateFrom) {
		this.dateFrom = dateFrom;
	}

	public String getTimeFrom() {
		return timeFrom;
	}

	public void setTimeFrom(String timeFrom) {
		this.timeFrom = timeFrom;
	}

	public String getTimeTo() {
		return timeTo;
	}

	public void setTimeTo(String timeTo) {
		this.timeTo = timeTo;
	}
}
