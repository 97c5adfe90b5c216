/*
 * Loads schedules for the user through a MelneRenData built from the stored GaroonConfig and the
 * user's uid and gid, then adds each loaded schedule to the inherited indexes. readScheduleData
 * turns any negative read result into -1 and success into 0.
 */
package cylaTix;

import commonData.UserInfo;

import configInfo.GaroonConfig;

import melneRen.MelneRenData;

import java.util.ArrayList;
import java.util.Iterator;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

public class CylaTixGaroon extends CylaTix{

	private GaroonConfig garoonConfig;
	private MelneRenData gsd;

	public CylaTixGaroon(UserInfo userInfo, GaroonConfig garoonConfig){
		super(userInfo);
		this.garoonConfig = garoonConfig;
	}

	@Override
	public int readScheduleData(DateInfo dateScope) {

		if (readMelneRen(dateScope) < 0){
			return -1;
		} else {
			return 0;
		}

	}

	@Override
	public int addScheduleData(ArrayList<ScheduleData> sdList) {
		return 0;
	}

	@Override
	public int delScheduleData(ArrayList<ScheduleData> sdList) {
		return 0;
	}

	@Override
	protected void copyOriginalInformation(ScheduleData sd,
			ScheduleData addSd) {

	}

	private int readMelneRen(DateInfo dateScope){

		// The loop body runs exactly once, so targetDi ends up one month past its
		// default-constructed value.
		DateInfo targetDi = new DateInfo();

		//現在より1ヶ月後までを対象にする
		for(int i = 0; i < 1;i++){
			targetDi.incrementMm();
		}
		//ログインユーザの読込み
		DateInfo nowDi = new DateInfo();
		// The end bound comes from targetDi, while schedule_read starts on day "01" of nowDi's
		// year and month.
		gsd = new MelneRenData(garoonConfig,targetDi,this.getUserInfo().getGaroonUid(),this.getUserInfo().getGaroonGid());
		// On failure it returns before setGSD2JscheduleMap, so the indexes are left untouched.
		if (gsd.schedule_read(nowDi.getYyyy(),nowDi.getMm(),"01") < 0){
			System.out.println("garoonのschedule情報を読み込めませんでした");
			return -1;
		}
		System.out.println(" schedule count is " + gsd.getScheduleList().size());

		setGSD2JscheduleMap();

		return 0;
	}

	private void setGSD2JscheduleMap(){

		// createDataMap runs before the loop, and then every schedule in gsd's list goes through
		// both add methods, the key map and the day list, in that order.
		this.createDataMap();

		Iterator<ScheduleData> i = gsd.getScheduleList().iterator();
		while(i.hasNext()){
			ScheduleData sd = i.next();
			//Hash => schedule
			this.addSchedule2ScheduleDataMap2(sd);
			//Hash => scheduleList
			this.addSchedule2DayScheduleDataMap(sd);
		}



	}


}
