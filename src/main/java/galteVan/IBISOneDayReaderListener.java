/*
 * Callback that receives the entries one IBISOneDayReader collected for its day.
 */
package galteVan;

import java.util.ArrayList;

import scheduleData.ScheduleData;

public 	interface	IBISOneDayReaderListener	{

	public	void sendScheduleDataList(ArrayList<ScheduleData> scheduleDataList);
}
