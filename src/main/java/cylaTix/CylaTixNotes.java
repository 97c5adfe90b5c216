/*
 * Treats one Notes meeting room, named by the user ID, as a schedule. Reading searches the room
 * database through MeetingRoomOak and rebuilds the schedule maps from the reservation list. Adding
 * books each entry through OakMeetingRoomReserver with the configured defaults, and deleting does
 * nothing. The four connection values are taken from NotesConfig on every call.
 */
package cylaTix;

import commonData.UserInfo;

import configInfo.NotesConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import renneria.Reservation;
import renneria.RoomSearchCriteria;
import renneria.notes.MeetingRoomOak;
import renneria.notes.NotesDateTypeUtil;
import renneria.notes.OakMeetingRoomReserver;

import scheduleData.DateInfo;
import scheduleData.NotesScheduleData;
import scheduleData.ScheduleData;

/**
 * Notes の会議室 1 つの予約を、その会議室のスケジュールとして扱う。
 * 会議室名は userInfo のユーザIDで、予約の読込みと登録は renneria.notes で行う。
 * Notes には予約の削除が無いため、削除は表示中のデータからのみ消える。
 */
public class CylaTixNotes extends CylaTix {

	private NotesConfig notesConfig;

	public CylaTixNotes(UserInfo userInfo, NotesConfig notesConfig) {
		super(userInfo);
		this.notesConfig = notesConfig;
	}

	/**
	 * 会議室の予約をすべて読み込む
	 */
	@Override
	public int readScheduleData(DateInfo dateScope) {
		MeetingRoomOak mr = new MeetingRoomOak(notesConfig.getNotesIdFile(), notesConfig.getPassword(),
				notesConfig.getNotesServer(), notesConfig.getNotesFile());
		RoomSearchCriteria cond = new RoomSearchCriteria();
		cond.setRoomName(this.getUserInfo().getUserId());
		cond.setUserIDPath(notesConfig.getNotesIdFile());
		cond.setPassword(notesConfig.getPassword());
		cond.setDbServer(notesConfig.getNotesServer());
		cond.setDbFile(notesConfig.getNotesFile());
		// The search day is today's date, formatted for Notes.
		cond.setDayStr(NotesDateTypeUtil.formatDate(new Date()));
		mr.setRoomSearchCriteria(cond);
		mr.runNotes();
		// On failure -1 is returned before createDataMap runs, so the maps keep what they held.
		if (mr.hasError() || mr.getReservationList() == null) {
			System.out.println("notesの会議室予約を読み込めませんでした:" + this.getUserInfo().getUserId());
			return -1;
		}

		this.createDataMap();
		Iterator<Reservation> i = mr.getReservationList().getRList().iterator();
		while (i.hasNext()) {
			ScheduleData sd = createScheduleData(i.next());
			// Each reservation goes into both the schedule map and the per-day map.
			this.addSchedule2ScheduleDataMap2(sd);
			this.addSchedule2DayScheduleDataMap(sd);
		}
		return 0;
	}

	/**
	 * 予約をスケジュールにする(タイトルは目的、目的が無ければ利用者)
	 */
	private NotesScheduleData createScheduleData(Reservation r) {
		NotesScheduleData sd = new NotesScheduleData();
		sd.setS_date(createDateInfo(r.getTime1DateTime()));
		sd.setE_date(createDateInfo(r.getTime2DateTime()));
		// An empty purpose counts as missing, so the title falls back to the user; when both are
		// missing the title is not set.
		if (r.getPurpose() != null && !r.getPurpose().equals("")) {
			sd.setTitle(r.getPurpose());
		} else if (r.getUser() != null) {
			sd.setTitle(r.getUser());
		}
		sd.setPlace(r.getPlace());
		sd.setCreater(r.getCreater());
		sd.setTel1(r.getTel1());
		sd.setUser(r.getUser());
		sd.setKanriBumon(r.getKanriBumon());
		sd.setPurpose(r.getPurpose());
		sd.setNumOfPeople(r.getNumOfPeople());
		return sd;
	}

	private DateInfo createDateInfo(Calendar cal) {
		// Calendar months are zero-based, hence the +1; month index 2 becomes "03" and minute 5
		// becomes "05".
		return new DateInfo(String.format("%04d", cal.get(Calendar.YEAR)),
				String.format("%02d", cal.get(Calendar.MONTH) + 1),
				String.format("%02d", cal.get(Calendar.DAY_OF_MONTH)),
				String.format("%02d", cal.get(Calendar.HOUR_OF_DAY)),
				String.format("%02d", cal.get(Calendar.MINUTE)));
	}

	/**
	 * 会議室を予約する。既存の予約と重なるものは登録されない(再読込で分かる)。
	 */
	@Override
	public int addScheduleData(ArrayList<ScheduleData> sdList) {
		OakMeetingRoomReserver reserver = new OakMeetingRoomReserver(notesConfig.getNotesIdFile(),
				notesConfig.getPassword(), notesConfig.getNotesServer(), notesConfig.getNotesFile());
		Iterator<ScheduleData> i = sdList.iterator();
		while (i.hasNext()) {
			ScheduleData sd = i.next();
			Reservation r = new Reservation();
			Calendar cal = Calendar.getInstance();
			// clear() drops the current time, so the reservation date carries only year, month and
			// day; the times go separately as HH:MM text.
			cal.clear();
			cal.set(Integer.valueOf(sd.getS_date().getYyyy()), Integer.valueOf(sd.getS_date().getMm()) - 1,
					Integer.valueOf(sd.getS_date().getDd()));
			r.setDate(cal.getTime());
			r.setTime1(sd.getS_date().getHH() + ":" + sd.getS_date().getMM());
			r.setTime2(sd.getE_date().getHH() + ":" + sd.getE_date().getMM());
			// The place is the room name, which is this source's user ID.
			r.setPlace(this.getUserInfo().getUserId());
			r.setPurpose(sd.getTitle());
			r.setUser(notesConfig.getUserName());
			r.setCreater(notesConfig.getUserName());
			r.setKanriBumon(notesConfig.getSectionName());
			r.setTel1(notesConfig.getTelNumber());
			// Only a plain digit string sets the head count; null or any other text leaves it
			// unset.
			if (notesConfig.getNumberOfPeople() != null && notesConfig.getNumberOfPeople().matches("\\d+")) {
				r.setNumOfPeople(Integer.parseInt(notesConfig.getNumberOfPeople()));
			}
			// Whether a booking took effect shows only on the next read; this method returns 0 in
			// every case.
			reserver.reserve(r);
		}
		return 0;
	}

	/**
	 * Notes に削除は無いので何もしない
	 */
	@Override
	public int delScheduleData(ArrayList<ScheduleData> sdList) {
		return 0;
	}

	@Override
	protected void copyOriginalInformation(ScheduleData sd, ScheduleData addSd) {

	}
}
