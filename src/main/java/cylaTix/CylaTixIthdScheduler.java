/*
 * Connects the shared CylaTix schedule operations to the galteVan scheduler classes. Adding and
 * deleting go straight to IthdAddSchedule and IthdDeleteSchedule with the stored config, and
 * reading loads month by month through IthdMonthScheduleByDay into the inherited maps.
 */
package cylaTix;

import commonData.UserInfo;
import commonData.YyyyMmHolder;

import configInfo.IthdSchedulerConfig;

import galteVan.IthdAddSchedule;
import galteVan.IthdDeleteSchedule;
import galteVan.IthdMonthScheduleByDay;

import java.util.ArrayList;
import java.util.Iterator;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

public class CylaTixIthdScheduler extends CylaTix {
	private IthdSchedulerConfig isc;
	
	public CylaTixIthdScheduler(UserInfo _ui, IthdSchedulerConfig isc){
		super( _ui  );
		this.isc = isc;
	}
	
	/**
	 * Returns the result of IthdAddSchedule unchanged; a negative value means failure.
	 */
	@Override
	public int  addScheduleData(ArrayList<ScheduleData> sdList){
		int result =0;
		IthdAddSchedule ias = new IthdAddSchedule( isc );
		if( ( result  = ias.addSchedules(sdList) )< 0){
			return result;
		}
		return result;
	}

	@Override
	public int  delScheduleData(ArrayList<ScheduleData> sdList){
		int result =0;
		IthdDeleteSchedule ids = new IthdDeleteSchedule( isc );
		if( (result =  ids.deleteSchedule(sdList) ) <0){
			return result;
		}
		return result;
	}

	/**
	 * Starting from the current month, reads at least two months and continues while the
	 * year-month text is at or before dateScope's. With two-digit months, now 2010-04 and scope
	 * 2010-07 reads 04, 05, 06 and 07. A nonzero read result is returned at once, leaving earlier
	 * months already in the maps.
	 */
	@Override
	public int readScheduleData(DateInfo dateScope) {
		int result = 0;
		DateInfo tempDi = new DateInfo();
		this.createDataMap();
		// 今月と来月、さらにdateScopeの月まで読む
		for(int i =0; i < 2 || (tempDi.getYyyy() + tempDi.getMm()).compareTo(dateScope.getYyyy() + dateScope.getMm()) <= 0; i++){
			IthdMonthScheduleByDay ims = new IthdMonthScheduleByDay();
			ims.setConfig(this.isc, this.userInfo);
			YyyyMmHolder yyyyMm = new YyyyMmHolder(  tempDi.getYyyy(), tempDi.getMm());
			if( (result =  ims.read(yyyyMm)) != 0 ){
				return result;
			}
			setScheduleData( ims.getScheduleDataList() );
			tempDi.incrementMm();
		}
	    return result;
	}

	/**
	 * Copies addSd's CNum onto sd; no other field is copied.
	 */
	@Override
	protected void copyOriginalInformation( ScheduleData sd, ScheduleData addSd){
		sd.setCNum(addSd.getCNum());
	}

	
	private void setScheduleData(ArrayList<ScheduleData> sdlist) {
		Iterator<ScheduleData> i = sdlist.iterator();
		while(i.hasNext()){
			ScheduleData sd = i.next();
			addSchedule2ScheduleDataMap2(sd);
			addSchedule2DayScheduleDataMap(sd);
		}
	}
	
}
