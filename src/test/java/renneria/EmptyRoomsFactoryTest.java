/*
 * Checks empty-room search for 2026/12/02 against reservations read from a temporary copy of the
 * sample rooms database. Before every test, setUp reads that day's bookings through MeetingRoomOak
 * into reserved and sets the factory's day to 9:00-18:00. search() then asks the factory for free
 * stretches of at least the given minutes in three rooms and compares their toString text.
 */
package renneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import renneria.notes.MeetingRoomOak;
import schema.DateInfoType;
import schema.ReserveRoomRequestType;

/**
 * 空き会議室の検索: Notes の予約(スタンドインのデータの一時コピー)から 2026/12/02 の空きを求める。
 * その日の予約は 第1会議室 9:30-11:00 と 13:00-14:00、第2会議室 10:00-12:00、応接室A はなし。
 */
public class EmptyRoomsFactoryTest {

	private static final List<String> ROOMS = Arrays.asList("第1会議室", "第2会議室", "応接室A");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ReservationList reserved;
	private Calendar day;

	@Before
	public void setUp() throws Exception {
		File db = tmp.newFile("rooms.nsf");
		Files.copy(new File("sample/notes/rooms.nsf").toPath(), db.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		day = Calendar.getInstance();
		// clear() zeroes every field, so the Calendar holds midnight of the date instead of the
		// current time.
		day.clear();
		day.set(2026, Calendar.DECEMBER, 2);
		RoomSearchCriteria cond = new RoomSearchCriteria();
		cond.setDateFrom(day);
		MeetingRoomOak mr = new MeetingRoomOak("user.id", "notespw", "127.0.0.1", db.getAbsolutePath());
		mr.setRoomSearchCriteria(cond);
		mr.runNotes();
		reserved = mr.getReservationList();
		EmptyRoomsFactory.getInstance().configure(9, 0, 18, 0);
	}

	private List<String> search(int minutes) {
		List<String> result = new ArrayList<String>();
		for (EmptyRoom er : EmptyRoomsFactory.getInstance().create(day, day, minutes, ROOMS, reserved)) {
			result.add(er.toString());
		}
		return result;
	}

	@Test
	public void listsFreeStretchesUpToTheEndOfTheDayAndRoomsWithoutBookings() {
		assertEquals(3, reserved.size());
		// At 60 minutes the 30-minute gap 9:00-9:30 in 第1会議室 is left out, while stretches running
		// to 18:00 and the unbooked room are kept.
		assertEquals(Arrays.asList(
				"第1会議室 2026/12/2 11:0 13:0",
				"第1会議室 2026/12/2 14:0 18:0",
				"第2会議室 2026/12/2 9:0 10:0",
				"第2会議室 2026/12/2 12:0 18:0",
				"応接室A 2026/12/2 9:0 18:0"), search(60));
	}

	@Test
	public void roundsTheRequestedLengthUpToWholeSlots() {
		// 30 分に満たない要求でも空いた枠だけを返し、45 分の要求に 30 分の空きは返さない
		List<String> short20 = search(20);
		// These are the five stretches above plus 9:00-9:30, since 20 minutes rounds up to one
		// 30-minute slot.
		assertEquals(6, short20.size());
		assertTrue(short20.contains("第1会議室 2026/12/2 9:0 9:30"));
		// 45 minutes rounds up to two slots, which the 30-minute gap cannot hold.
		assertFalse(search(45).contains("第1会議室 2026/12/2 9:0 9:30"));
	}

	@Test
	public void windowsCheckTheirLastPartialSlotAndInvalidTimesAreRejected() throws Exception {
		// 12:30-13:15 runs 15 minutes into the 13:00 booking, so it is dropped; 11:00-12:45 lies
		// inside the free 11:00-13:00 and comes back with its own end.
		DateInfoType taken = window("20261202", "1230", "1315");
		DateInfoType free = window("20261202", "1100", "1245");
		List<EmptyRoom> found = EmptyRoomsFactory.getInstance().create(
				new DateInfoType[] {taken, free}, Arrays.asList("第1会議室"), reserved);
		assertEquals(1, found.size());
		assertEquals("第1会議室 2026/12/2 11:0 12:45", found.get(0).toString());

		DateInfoValidator v = new DateInfoValidator();
		ReserveRoomRequestType req = new ReserveRoomRequestType();
		req.setDateInfo(free);
		v.validate(req);
		assertTrue(v.isValid());
		// The colon form does not pass; the validator reports the field name and the value, and
		// its state reflects the latest validate call.
		req.setDateInfo(window("20261202", "1100", "12:45"));
		v.validate(req);
		assertFalse(v.isValid());
		assertEquals("TimeTo", v.getInvalidName());
		assertEquals("12:45", v.getInvalidValue());
	}

	private DateInfoType window(String date, String from, String to) {
		DateInfoType di = new DateInfoType();
		di.setDateFrom(date);
		di.setTimeFrom(from);
		di.setTimeTo(to);
		return di;
	}
}
