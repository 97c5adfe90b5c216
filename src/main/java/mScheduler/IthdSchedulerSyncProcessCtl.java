/*
 * Keeps the local schedule set cylaTix in step with the IthdScheduler copy held in jsdis.
 * sync2IthdScheduler first calls readIthdScheduler, which reads up to the latest local schedule
 * date. It then deletes matched entries, sends fixed local schedules that have no match, and
 * copies scheduler-only entries back into cylaTix. Every pass matches with ScheduleData.compare
 * and covers only dates from today on.
 */
package mScheduler;

import commonData.UserInfo;

import configInfo.IthdSchedulerConfig;

import cylaTix.CylaTix;
import cylaTix.CylaTixIthdScheduler;

import java.util.Iterator;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import calvoRix.DelSchedule;

public class IthdSchedulerSyncProcessCtl {
	private UserInfo					userInfo;
	private CylaTix				cylaTix;
	/**
	 * Stays null until readIthdScheduler first runs, then is reused on later syncs.
	 */
	private CylaTixIthdScheduler	jsdis;
	private IthdSchedulerConfig			isc;


	public IthdSchedulerSyncProcessCtl( UserInfo u,IthdSchedulerConfig sc,CylaTix jsd) {
		userInfo = u;
		isc = sc;
		cylaTix = jsd;
	}

	/**
	 * Reads the scheduler again, deletes matched entries, sends new local ones, then copies
	 * scheduler-only entries into cylaTix. Only schedules from today on take part. Returns
	 * -1 only when the read fails.
	 */
	public int sync2IthdScheduler(DelSchedule delSchedule) {
		int result=0;

		// IthdSchedulerと同期する
		DateInfo nowDate = new DateInfo();
		System.out.printf("read start ... ");
		if(readIthdScheduler(nowDate) < 0) return -1;
		System.out.printf("finish\n");
		// del
		System.out.printf("del start ... ");
		Iterator<ScheduleData> i = delSchedule.getScheduleDataList().iterator();
		while(i.hasNext()) {
			ScheduleData delSd = i.next();
			// Every scheduler entry from today on that matches a marked entry is deleted, so one
			// marked entry can remove several.
			Iterator<ScheduleData> j = jsdis.getScheduleListAfterDateInfo(nowDate).iterator();
			while(j.hasNext()) {
				ScheduleData sd = j.next();
				if(delSd.compare(sd)) {
					jsdis.delSchedule(sd);
				}
			}
		}
		System.out.printf("finish\n");

		// add
		System.out.printf("add start ... ");
		Iterator<ScheduleData> m = cylaTix.getScheduleListAfterDateInfo(nowDate).iterator();
		while(m.hasNext()) {
			ScheduleData addSd = m.next();
			if(addSd.isUnFixed()) {
				continue;
			}
			boolean notFound = true;
			// The search is limited to scheduler entries on the same start day as the local
			// schedule.
			Iterator<ScheduleData> n = jsdis.getDayScheduleList(
					addSd.getS_date().getYyyy(),addSd.getS_date().getMm(),addSd.getS_date().getDd()).iterator();
			while(n.hasNext()) {
				ScheduleData sd = n.next();
				if(addSd.compare(sd)) {
					notFound = false;
					break;
				}
			}
			if(notFound) {
				// Each schedule sent is logged by its createScheduleDataKey value, which shows
				// what the add pass pushed.
				System.out.printf("notFound  %s\n",addSd.createScheduleDataKey());
				jsdis.addSchedule(addSd);
			}
		}
		System.out.printf("finish\n");

		// get
		System.out.printf("get start ... ");
		// Runs after the add pass. Scheduler entries with no local match from today on are added
		// to cylaTix.
		Iterator<ScheduleData> x = jsdis.getScheduleListAfterDateInfo(nowDate).iterator();
		while(x.hasNext()) {
			ScheduleData getSd = x.next();
			boolean notFound = true;
			Iterator<ScheduleData> y = cylaTix.getScheduleListAfterDateInfo(nowDate).iterator();
			while(y.hasNext()) {
				ScheduleData sd = y.next();
				if(getSd.compare(sd)) {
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

	public int readIthdScheduler(DateInfo nowDate) {

		// The object is created once and reused. Its data is read again on every call.
		if(jsdis == null ) {
			// 一度もIthdSchedulerからscheduleを読んでいないとき
			jsdis=new CylaTixIthdScheduler( userInfo,isc);
		}

		// 手元の最終予定の月まで読み込む
		if(jsdis.readScheduleData(cylaTix.getMaxSchduleDate())<0) {
			// A negative result makes sync2IthdScheduler stop before any delete or add is done.
			System.out.println("ithdSchedulerのschedule情報を読み込めませんでした");
			return -1;
		}

		System.out.println(" schedule count is "
				+jsdis.getScheduleListAfterDateInfo(nowDate).size());
		// Returns the count of entries from today on, so 0 still means the read succeeded.
		return jsdis.getScheduleListAfterDateInfo(nowDate).size();
	}
}
