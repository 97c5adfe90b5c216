package mScheduler;

import configInfo.GaroonConfig;

import melneRen.MelneRenData;

import cylaTix.CylaTix;

import java.util.ArrayList;
import java.util.Iterator;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import calvoRix.AddSchedule;
import calvoRix.DelSchedule;

/**
 * Keeps one MelneRenData across calls. It stays null until readMelneRen creates it.
 */
public class GaroonSyncProcessCtl {
	private MelneRenData	melneRenData;
	private CylaTix		cylaTix;
	private GaroonConfig		garoonConfig;

	public GaroonSyncProcessCtl( GaroonConfig gc,CylaTix jsd) {
		garoonConfig = gc;
		cylaTix = jsd;
	}

	/**
	 * Registers in Garoon the local schedules from today on that makeAddDataList selects against
	 * the current Garoon list.
	 */
	public int add2Garoon() {
		System.out.println("Start schedule add 2 Garoon");
		int result=0;
		DateInfo nowDate = new DateInfo();

		// The first call reads Garoon. Later calls move the scope end to the latest local date
		// and read only the months added to it.
		if(melneRenData == null || melneRenData.getScheduleReaded()!= true) {
			// 一度もgaroonからscheduleを読んでいないとき
			if(readMelneRen()<0) {
				System.out.println("garoonのschedule情報を読み込めませんでした");
				return -1;
			}
		}else {
			// 一度garoonからscheduleを読んでいるとき
			if(melneRenData.changeScopeDate(cylaTix.getMaxSchduleDate())<0) {
				System.out.println("garoonのschedule情報を読み込めませんでした");
				return -1;
			}
		}

		// jScheduleDataからGaroonへの登録情報の作成
		AddSchedule addSchedule = new AddSchedule();
		if(addSchedule.makeAddDataList(cylaTix.getScheduleListAfterDateInfo(nowDate),melneRenData.getScheduleList())<0) {
			System.out.println("登録情報を作成できませんでした");
			return -1;
		}

		System.out.println(" garoon schedule add " + addSchedule.dataList.size());
		Integer count=0;
		Iterator<ScheduleData> i=addSchedule.dataList.iterator();
		while(i.hasNext()){
			count += 1;
			ScheduleData sd  = (i.next());
			System.out.println("  Schedule ["+count.toString()+"] "
					+sd.getS_date().getYyyy()+sd.getS_date().getMm()+sd.getS_date().getDd()
					+" " + sd.getS_date().getHH()+":"+sd.getS_date().getMM()+" "
					+sd.getTitle());
		}

		// ここで garoonにaddする実処理を行う
		if(melneRenData.addSchedule(addSchedule.dataList)<0) {
			System.out.println("garoonに登録できませんでした");
			result = -1;
		}

		System.out.println("complete schedule add 2 Garoon");
		return result;
	}
	/**
	 * Builds a new MelneRenData on every call, covering today up to the latest date in
	 * cylaTix. Returns the number of entries read, so 0 is a successful read with no
	 * entries. Returns -1 on failure.
	 */
	public int readMelneRen() {
		System.out.println("Start read MelneRen");

		// 新規にGaroonSchedule を作成する
		DateInfo nowDate = new DateInfo();
		DateInfo di = cylaTix.getMaxSchduleDate();
		System.out.println("garoon schedule read from " + nowDate.getYyyy()+ nowDate.getMm()+nowDate.getDd());
		System.out.println("                     2    " + di.getYyyy()+ di.getMm()+di.getDd());

		melneRenData = new MelneRenData(garoonConfig, di);
		if(melneRenData.schedule_read(nowDate.getYyyy(),
				nowDate.getMm(),nowDate.getDd()) <0) {
			System.out.println("garoonのschedule情報を読み込めませんでした");
			return -1;
		}

		System.out.println(" schedule count is "+melneRenData.getScheduleList().size());
		System.out.println("complete read MelneRen");

		return melneRenData.getScheduleList().size();
	}

	public int deleteMelneRen(DelSchedule delSchedule) {
		int result;
		// Deletion reuses an earlier read when there is one and reads only if none was done.
		if(melneRenData == null
				|| melneRenData.getScheduleReaded()!= true) {
			// 一度もgaroonからscheduleを読んでいないとき
			if(readMelneRen()<0) {
				System.out.println("garoonのschedule情報を読み込めませんでした");
				return -1;
			}
		}
		result= melneRenData.delSchedule(delSchedule.getScheduleDataList());
		if(result <0) {
			System.err.println("garoonのschedule情報を削除できませんでした result="+result);
			return result;
		}
		return 0;
	}


	/**
	 * Always reads Garoon again first, then deletes, adds and copies back, in that order. Only
	 * schedules from today on take part.
	 */
	public int sync2Garoon(DelSchedule delSchedule) {
		int result=0;

		// jScheduleDataとgaroonScheduleDataを同期する

		// まずGaroon(cybozu)の情報を読み込む
		DateInfo nowDate = new DateInfo();
		System.out.printf("read start ... ");
		if(readMelneRen() < 0) return -1;
		System.out.printf("finish\n");
		// del
		System.out.printf("del start ... ");
		// Matches are collected first and deleted in one call, so the Garoon list is not changed
		// while it is being iterated. A Garoon entry that matches several delete requests is
		// listed once per match.
		ArrayList<ScheduleData> delScheduleList = new ArrayList<ScheduleData>();
		Iterator<ScheduleData> i = delSchedule.getScheduleDataList().iterator();
		while(i.hasNext()) {
			ScheduleData delSd = i.next();
			Iterator<ScheduleData> j = melneRenData.getScheduleList().iterator();
			while(j.hasNext()) {
				ScheduleData sd = j.next();
				if(delSd.compare4Garoon(sd)) {
					delScheduleList.add(sd);
				}
			}
		}
		if(melneRenData.delSchedule(delScheduleList) < 0) result = -1;
		System.out.printf("finish\n");

		// add
		System.out.printf("add start ... ");
		// Fixed local schedules with no match in Garoon are sent to Garoon.
		ArrayList<ScheduleData> addScheduleList = new ArrayList<ScheduleData>();
		Iterator<ScheduleData> m = cylaTix.getScheduleListAfterDateInfo(nowDate).iterator();
		while(m.hasNext()) {
			ScheduleData addSd = m.next();
			// Unfixed local schedules are never sent to Garoon.
			if(addSd.isUnFixed()) {
				continue;
			}
			boolean notFound = true;
			Iterator<ScheduleData> n = melneRenData.getScheduleList().iterator();
			while(n.hasNext()) {
				ScheduleData sd = n.next();
				if(addSd.compare4Garoon(sd)) {
					notFound = false;
					break;
				}
			}
			if(notFound) {
				addScheduleList.add(addSd);
			}
		}
		if(melneRenData.addSchedule(addScheduleList) < 0) result = -1;
		System.out.printf("finish\n");

		// get
		System.out.printf("get start ... ");
		// Garoon entries with no local match are added to cylaTix.
		Iterator<ScheduleData> x = melneRenData.getScheduleList().iterator();
		while(x.hasNext()) {
			ScheduleData getSd = x.next();
			boolean notFound = true;
			Iterator<ScheduleData> y = cylaTix.getScheduleListAfterDateInfo(nowDate).iterator();
			while(y.hasNext()) {
				ScheduleData sd = y.next();
				if(getSd.compare4Garoon(sd)) {
					notFound = false;
					break;
				}
			}
			if(notFound) {
				cylaTix.addSchedule(getSd);
			}
		}
		System.out.printf("finish\n");

		return result;
	}
}
