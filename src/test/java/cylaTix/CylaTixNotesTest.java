/*
 * Exercises the NOTES kind of CylaTix made by CylaTixCreator on a temporary copy of
 * sample/notes/rooms.nsf named in NotesConfig. Each room call builds a fresh instance for a user
 * marked as a room, so reading after addSchedule shows whether the booking reached the file. The
 * tests cover reading bookings with place, booker, section, people count and times; booking a free
 * slot; refusing a slot that overlaps a booking in the same room; and a negative result when the
 * database file is missing.
 */
package cylaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import commonData.UserInfo;
import configInfo.NotesConfig;
import scheduleData.DateInfo;
import scheduleData.NotesScheduleData;
import scheduleData.ScheduleData;

/**
 * Notes 会議室の予約の読込みと予約登録(スタンドインのデータの一時コピーに対して)
 */
public class CylaTixNotesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private NotesConfig config;

	@Before
	public void setUp() throws Exception {
		// newFile creates an empty file, which the copy then replaces.
		File db = tmp.newFile("rooms.nsf");
		Files.copy(new File("sample/notes/rooms.nsf").toPath(), db.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		config = new NotesConfig();
		config.setNotes_id_file("user.id");
		config.setPassword("notespw");
		config.setNotes_server("127.0.0.1");
		config.setNotes_file(db.getAbsolutePath());
		config.setUser_name("山田太郎");
		config.setSection_name("開発部");
		// New bookings take this people count, which is why the booking read back below has 4
		// while the existing booking has 6.
		config.setNumber_of_people("4");
	}

	private CylaTix room(String name) {
		UserInfo ui = new UserInfo(name, name, false, true, true);
		ui.setNotesRoom(true);
		// Only the NotesConfig is passed; the other configuration slots are null for this kind.
		return CylaTixCreator.createCylaTix(new CylaTixCreateConfig(CylaTixCreateConfig.CylaTixKind.NOTES,
				ui, null, null, config, null, null));
	}

	private ScheduleData schedule(String title, String dd, String fromHH, String fromMM, String toHH, String toMM) {
		ScheduleData sd = new ScheduleData();
		sd.setTitle(title);
		sd.setS_date(new DateInfo("2026", "12", dd, fromHH, fromMM));
		sd.setE_date(new DateInfo("2026", "12", dd, toHH, toMM));
		return sd;
	}

	@Test
	public void readsRoomBookingsAndBooksARoom() {
		CylaTix room1 = room("第1会議室");
		// 0 marks a successful read; the missing-file test expects a negative value instead.
		assertEquals(0, room1.readScheduleData());
		ArrayList<ScheduleData> day = room1.getDayScheduleList("2026", "12", "02");
		assertEquals(2, day.size());
		NotesScheduleData first = (NotesScheduleData) day.get(0);
		assertEquals("設計レビュー", first.getTitle());
		assertEquals("第1会議室", first.getPlace());
		assertEquals("山田太郎", first.getUser());
		assertEquals("開発部", first.getKanriBumon());
		assertEquals(6, first.getNumOfPeople());
		// createDateInfoKey gives twelve digits: year, month, day, hour and minute.
		assertEquals("202612020930", first.getS_date().createDateInfoKey());
		assertEquals("202612021100", first.getE_date().createDateInfoKey());

		// The new booking takes its title and times from the schedule and its booker and people
		// count from the config, as the read-back checks below show.
		room1.addSchedule(schedule("打合せ", "03", "10", "00", "11", "30"));

		CylaTix reread = room("第1会議室");
		assertEquals(0, reread.readScheduleData());
		ArrayList<ScheduleData> booked = reread.getDayScheduleList("2026", "12", "03");
		assertEquals(1, booked.size());
		NotesScheduleData b = (NotesScheduleData) booked.get(0);
		assertEquals("打合せ", b.getTitle());
		assertEquals("山田太郎", b.getUser());
		assertEquals(4, b.getNumOfPeople());
		assertEquals("202612031000", b.getS_date().createDateInfoKey());
		assertEquals("202612031130", b.getE_date().createDateInfoKey());
	}

	@Test
	public void refusesOnlyAnOverlapInTheSameRoom() {
		// 第1会議室 の 12/02 13:00-14:00 と重なる予約は登録されない
		room("第1会議室").addSchedule(schedule("重複", "02", "13", "30", "14", "30"));
		// 同じ時間帯でも別の会議室、同じ会議室でも終了時刻ちょうどからなら登録される
		room("第2会議室").addSchedule(schedule("別室", "02", "13", "30", "14", "30"));
		// Starting exactly at the 14:00 end of an existing booking does not count as an overlap,
		// so the end time is exclusive.
		room("第1会議室").addSchedule(schedule("直後", "02", "14", "00", "15", "00"));

		CylaTix room1 = room("第1会議室");
		room1.readScheduleData();
		ArrayList<String> titles = new ArrayList<String>();
		for (ScheduleData sd : room1.getDayScheduleList("2026", "12", "02")) {
			titles.add(sd.getTitle());
		}
		// The overlapping title is absent, and only the booking that starts at the end time was
		// added to the first room.
		assertEquals("[設計レビュー, 顧客打合せ, 直後]", titles.toString());
		CylaTix room2 = room("第2会議室");
		room2.readScheduleData();
		// The second room's day count includes the booking made in the same time window as the
		// refused one.
		assertEquals(2, room2.getDayScheduleList("2026", "12", "02").size());
	}

	@Test
	public void missingDatabaseIsAnError() {
		config.setNotes_file(new File(tmp.getRoot(), "none.nsf").getAbsolutePath());
		// Any negative value counts as the failure.
		assertTrue(room("第1会議室").readScheduleData() < 0);
	}
}
