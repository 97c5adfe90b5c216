/*
 * Keeps the local schedule set cylaTix in step with a Google Calendar copy held in a
 * CylaTixGoogleCalendar. sync2GoogleCalendar first reads through readGoogleCalendarSchedule, then
 * runs a delete pass, an add pass and a get pass, in that order. All three passes match entries
 * with ScheduleData.compare.
 */
package mScheduler;

import commonData.UserInfo;

import configInfo.GoogleCalendarConfig;

import cylaTix.CylaTix;
import cylaTix.CylaTixGoogleCalendar;

import java.util.Iterator;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

import calvoRix.DelSchedule;

public class GoogleCalendarSyncProcessCtl {
	private UserInfo					userInfo;
	private CylaTix				cylaTix;
	/**
	 * Stays null until the first read, then is kept, so later syncs read again into the same
	 * object.
	 */
	private CylaTixGoogleCalendar	googleCalendarScheduleData;
	private GoogleCalendarConfig		googleCalendarConfig;


	public GoogleCalendarSyncProcessCtl( UserInfo u,GoogleCalendarConfig gc,CylaTix jsd) {
		userInfo = u;
		googleCalendarConfig = gc;
		cylaTix = jsd;
	}

	/**
	 * Reads the calendar again, deletes matched entries, sends new local ones, then copies
	 * calendar-only entries into cylaTix. Only schedules from today on take part. Returns -1
	 * only when the read fails.
	 */
	public int sync2GoogleCalendar(DelSchedule delSchedule) {
		int result=0;

		// GoogleCalendarと同期する
		DateInfo nowDate = new DateInfo();
		System.out.printf("read start ... ");
		if(readGoogleCalendarSchedule(nowDate) < 0) return -1;
		System.out.printf("finish\n");
		// del
		System.out.printf("del start ... ");
		Iterator<ScheduleData> i = delSchedule.getScheduleDataList().iterator();
		while(i.hasNext()) {
			ScheduleData delSd = i.next();
			// Each entry marked for deletion is checked against every calendar entry from today
			// on, and all matches are deleted, not just the first.
			Iterator<ScheduleData> j = googleCalendarScheduleData.getScheduleListAfterDateInfo(nowDate).iterator();
			while(j.hasNext()) {
				ScheduleData sd = j.next();
				if(delSd.compare(sd)) {
					googleCalendarScheduleData.delSchedule(sd);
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
			// Only calendar entries on the start day of the local schedule are searched for a
			// match.
			Iterator<ScheduleData> n = googleCalendarScheduleData.getDayScheduleList(addSd.getS_date().getYyyy(),addSd.getS_date().getMm(),addSd.getS_date().getDd()).iterator();
			while(n.hasNext()) {
				ScheduleData sd = n.next();
				if(addSd.compare(sd)) {
					notFound = false;
					break;
				}
			}
			if(notFound) {
				googleCalendarScheduleData.addSchedule(addSd);
			}
		}
		System.out.printf("finish\n");

		// get
		System.out.printf("get start ... ");
		// Any calendar entry from today on that matches no local schedule from today on is copied
		// into cylaTix. Entries that already match are left alone.
		Iterator<ScheduleData> x = googleCalendarScheduleData.getScheduleListAfterDateInfo(nowDate).iterator();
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

	public int readGoogleCalendarSchedule(DateInfo nowDate) {

		// The object is created only when it is null. readScheduleData still runs on every call to
		// refresh it.
		if(googleCalendarScheduleData == null ) {
			// 一度もgoogleCalendarからscheduleを読んでいないとき
			googleCalendarScheduleData=new CylaTixGoogleCalendar( userInfo,googleCalendarConfig);
		}

		if(googleCalendarScheduleData.readScheduleData(nowDate)<0) {
			System.out.println("googleCalendarのschedule情報を読み込めませんでした");
			return -1;
		}

		System.out.println(" schedule count is "
				+googleCalendarScheduleData.getScheduleListAfterDateInfo(nowDate).size());
		// The result is the number of entries from today on, so 0 is a good read that found
		// nothing. The sync method treats only negative values as failure.
		return googleCalendarScheduleData.getScheduleListAfterDateInfo(nowDate).size();
	}

}
