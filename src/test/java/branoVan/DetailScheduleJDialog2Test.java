/*
 * Checks that DetailScheduleJDialog2 opened on an ordinary schedule, with null for three of its
 * arguments, holds a DetailSchedulePanel5. addPanel with a NotesScheduleData booking for a room
 * user must replace it with a DetailSchedulePanel4Notes as the only content component. Pressing
 * the import button must then pass that booking to the listener's detailNotifyGetScheduleClicked,
 * which the test records.
 */
package branoVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Point;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.Test;

import commonData.UserInfo;
import scheduleData.DateInfo;
import scheduleData.NotesScheduleData;
import scheduleData.ScheduleData;

/**
 * 詳細ダイアログ：Notes会議室の予約は Notes 用パネルで表示して取込に渡し、一覧が null でも開ける
 */
public class DetailScheduleJDialog2Test {

	/**
	 * Set on the event thread inside invokeAndWait and read afterwards on the test thread, so an
	 * AtomicReference carries the value between them.
	 */
	private final AtomicReference<ScheduleData> imported = new AtomicReference<ScheduleData>();

	/**
	 * Only the import callback records anything; every other callback does nothing.
	 */
	private final DetailScheduleListener listener = new DetailScheduleListener() {
		public void detailNotifyAddScheduleClicked(ScheduleData sd, UserInfo userInfo) {}
		public void detailNotifyDelScheduleClicked() {}
		public void detailNotifyToClipboardClicked(ScheduleData sd) {}
		public void detailNotifyGetScheduleClicked(ScheduleData sd, UserInfo userInfo) {
			imported.set(sd);
		}
		public void detailNotifyComponentMoved(Point point) {}
		public void detailNotifyComponentResyzed(Dimension dimension) {}
		public void detailNotifyComponentClosed() {}
	};

	@Test
	public void notesBookingIsShownInTheNotesPanelAndImportedFromIt() throws Exception {
		UserInfo me = new UserInfo("user01", "山田太郎", true, false, true);
		UserInfo room = new UserInfo("第1会議室", "第1会議室", false, true, true);
		room.setNotesRoom(true);
		ScheduleData mine = schedule(new ScheduleData(), "定例会議");
		NotesScheduleData booking = (NotesScheduleData) schedule(new NotesScheduleData(), "設計レビュー");
		// The dialog is built and driven on the event dispatch thread, and invokeAndWait blocks
		// until that work ends, so the assertions after it see the recorded schedule.
		SwingUtilities.invokeAndWait(() -> {
			DetailScheduleJDialog2 dialog = new DetailScheduleJDialog2(null, "detail", new Point(0, 0), new Dimension(500, 400),
					mine, me, listener, null, null, null, me);
			try {
				assertEquals(DetailSchedulePanel5.class, panel(dialog).getClass());
				dialog.addPanel(booking, room, me);
				assertEquals(DetailSchedulePanel4Notes.class, panel(dialog).getClass());
				assertEquals(1, dialog.getContentPane().getComponentCount());
				dialog.uiJButtonClicked("取込");
			} catch (Exception e) {
				// Runnable cannot throw checked exceptions, so reflection errors are wrapped;
				// invokeAndWait rethrows them as InvocationTargetException and the test fails.
				throw new RuntimeException(e);
			} finally {
				// Disposing in finally frees the window even when an assertion fails.
				dialog.dispose();
			}
		});
		assertEquals("設計レビュー", imported.get().getTitle());
		assertTrue(imported.get().getS_date().compare(new DateInfo("2026", "12", "02", "09", "30")));
	}

	/**
	 * Both schedules get the same start and end, so only the title shows which one was imported.
	 */
	private static ScheduleData schedule(ScheduleData sd, String title) {
		sd.setTitle(title);
		sd.setS_date(new DateInfo("2026", "12", "02", "09", "30"));
		sd.setE_date(new DateInfo("2026", "12", "02", "11", "00"));
		return sd;
	}

	/**
	 * Reads the private field dsp by reflection to see which panel class is current.
	 */
	private static Object panel(DetailScheduleJDialog2 dialog) throws Exception {
		Field f = DetailScheduleJDialog2.class.getDeclaredField("dsp");
		f.setAccessible(true);
		return f.get(dialog);
	}
}
