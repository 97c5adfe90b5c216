/*
 * setConfig takes the server config and the user, and read takes a year-month and returns an int
 * status. getScheduleDataList then exposes the entries that were collected.
 */
package galteVan;

import commonData.UserInfo;
import commonData.YyyyMmHolder;

import configInfo.IthdSchedulerConfig;

import java.util.ArrayList;

import scheduleData.ScheduleData;

public interface IIthdMonthSchedule {

	public void setConfig(IthdSchedulerConfig IthdSchedulerConfig,UserInfo userInfo);
	public int read(YyyyMmHolder yyyyMm);
	public	ArrayList<ScheduleData> getScheduleDataList();

}
