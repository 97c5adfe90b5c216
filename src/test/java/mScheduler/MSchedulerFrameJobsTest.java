/*
 * Drives the main window through its own event handlers. For each test, setUp copies the sample
 * directory into a TemporaryFolder and rewrites its config.xml to point at that copy and at a
 * newly started local HTTP server. It then opens MSchedulerMain on the event thread and takes the
 * MSchedulerFrameImp from Frame.getFrames(). Next it switches to a fixed month and keeps one
 * sample entry in dbDesign. Tests act through clicks, key releases and notify calls run by edt,
 * then check the in-memory lists through aujsd, the labels through msp3 and the saved file through
 * jsmText. tearDown disposes every window, so the next test finds only its own frame.
 */
package mScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import branoVan.DetailSchedulePanel5;
import commonData.UserInfo;
import commonData.YyyyMmDdHolder;
import commonData.YyyyMmHolder;
import lorbeVo.ScheduleJLabel3;
import lorbeVo.ScheduleJLabel4;
import scheduleData.ScheduleData;
import standin.StandInServer;
import talreTro.GetGaroonJButton;
import talreTro.OffLineJToggleButton;

/**
 * 主画面の操作：月の切替、ユーザ選択、選択／解除、新規作成、翌月へのコピー、詳細ダイアログ、Deleteキー、
 * 一日ダイアログ、ON-LINE/OFF-LINE、バージョン情報、Garoon読込（サンプルデータの一時コピーで起動）
 */
public class MSchedulerFrameJobsTest {

	/**
	 * Holds the copy of the sample directory, so saving and deleting never touch the checked-in
	 * files.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private HttpServer server;
	/**
	 * Set in setUp to the frame that MSchedulerMain opened.
	 */
	private MSchedulerFrameImp f;
	private File jsm;
	/**
	 * Found again after the month switch in setUp; tests compare frame state with this exact
	 * object using ==.
	 */
	private ScheduleData dbDesign;	// 2026/12/03 09:30-12:00 DB設計 進捗10%

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0);
		Path sample = new File("sample").toPath();
		Path copy = tmp.getRoot().toPath().resolve("sample");
		// Files.walk lists the root first and each directory before its contents, and Files.copy
		// of a directory creates it empty, so every target folder exists before its files arrive.
		// try-with-resources closes the walk's directory handles.
		try (Stream<Path> s = Files.walk(sample)) {
			// The cast turns the stream's iterator method into an Iterable so a for-each loop can
			// use it; the stream is iterated only once.
			for (Path p : (Iterable<Path>) s::iterator) {
				Files.copy(p, copy.resolve(sample.relativize(p).toString()));
			}
		}
		File config = copy.resolve("config.xml").toFile();
		// Decoded and encoded as Windows-31J so the Japanese text keeps its bytes. The
		// replacements send every data path to the copy and the fixed port to the server just
		// started.
		String text = new String(Files.readAllBytes(config.toPath()), "Windows-31J")
				.replace("sample/", copy.toString() + "/")
				.replace("127.0.0.1:18080", "127.0.0.1:" + server.getAddress().getPort());
		Files.write(config.toPath(), text.getBytes("Windows-31J"));
		jsm = copy.resolve("data/user01.jsm").toFile();

		// The frame is built on the event thread, as Swing requires.
		edt(() -> new MSchedulerMain(config.getPath()));
		// Frames from earlier tests were disposed in tearDown and are no longer displayable, so
		// only this test's frame is kept.
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof MSchedulerFrameImp && frame.isDisplayable()) {
				f = (MSchedulerFrameImp) frame;
			}
		}
		// currentMonth must be set before createMonthSchedulePanel, which builds the panel from
		// it.
		edt(() -> {
			f.currentMonth = new YyyyMmHolder("2026", "12");
			f.createMonthSchedulePanel();
		});
		dbDesign = find(f.currentUserInfo, "2026", "12", "03", "DB設計");
	}

	@After
	public void tearDown() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
		server.stop(0);
	}

	@Test
	public void headerArrowAndArrowKeysChangeTheMonth() throws Exception {
		Component header = f.scrollPane.getColumnHeader().getView();
		// One ▶ click from the start month moves to January of the next year, and two left arrows
		// then land on November of the start year.
		edt(() -> click(label(header, "▶"), 1));
		assertEquals("2027/01", shownMonth());
		edt(() -> f.keyReleased(key(KeyEvent.VK_LEFT)));
		edt(() -> f.keyReleased(key(KeyEvent.VK_LEFT)));
		assertEquals("2026/11", shownMonth());
		// The header view is looked up again, so the check reads the label it shows now.
		assertTrue(label(f.scrollPane.getColumnHeader().getView(), "2026年11月") != null);
	}

	@Test
	public void userTreeAddsAndRemovesAUsersSchedules() throws Exception {
		// Takes the first JTree in depth-first order. Row 0 is expanded so that row 1 is its first
		// child, which must be user02.
		JTree tree = find(f.userInfoPanel, JTree.class).get(0);
		edt(() -> tree.expandRow(0));
		int row = 1;
		UserInfo user02 = (UserInfo) ((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject();
		assertEquals("user02", user02.getUserId());
		ScheduleData sd = find(user02, "2026", "12", "02", "画面設計");
		// user02's entry has no label until their row is selected, and it loses the label when the
		// row is deselected.
		assertNull(f.msp3.getSjl3(sd, user02));
		edt(() -> tree.addSelectionRow(row));
		assertNotNull(f.msp3.getSjl3(sd, user02));
		edt(() -> tree.removeSelectionRow(row));
		assertNull(f.msp3.getSjl3(sd, user02));
	}

	@Test
	public void clickingALabelSelectsItAndClickingAgainDeselects() throws Exception {
		// A single click toggles selection: the first click selects this exact object and gives
		// the label a red line border, and the second clears both.
		ScheduleJLabel3 label = f.msp3.getSjl3(dbDesign, f.currentUserInfo);
		edt(() -> click(label, 1));
		assertTrue(f.selectedScheduleData == dbDesign);
		assertEquals(Color.RED, ((LineBorder) label.getBorder()).getLineColor());
		edt(() -> click(label, 1));
		assertNull(f.selectedScheduleData);
		assertFalse(Color.RED.equals(((LineBorder) label.getBorder()).getLineColor()));
	}

	@Test
	public void doubleClickInAnEmptySlotCopiesTheScheduleSelectedBefore() throws Exception {
		// Selecting first makes dbDesign the entry that the double click copies.
		edt(() -> f.notifyScheduleSelectOn(dbDesign, f.currentUserInfo));
		// 12/09 14:00 の位置（日付欄 48+20、0.5px/分、1日 20px）
		int x = 68 + (14 - 8) * 30;
		// (14 - 8) * 30 = 180, so x = 248, which is thirty pixels per hour after 8:00 and reaches
		// 14:00; 8 * 20 + 10 = 170 lands mid-row in row 8, counting the first day as row 0.
		int y = 8 * 20 + 10;
		edt(() -> {
			// A click event with count 1 followed by one with count 2 matches what AWT delivers
			// for a real double click.
			f.msp3.dispatchEvent(new MouseEvent(f.msp3, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			f.msp3.dispatchEvent(new MouseEvent(f.msp3, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 2, false, MouseEvent.BUTTON1));
		});
		ScheduleData copy = find(f.currentUserInfo, "2026", "12", "09", "DB設計");
		// The copy keeps the source's length of two and a half hours, so starting at 14:00 it ends
		// at 16:30.
		assertEquals("14:00-16:30", copy.getS_date().getHH() + ":" + copy.getS_date().getMM() + "-" + copy.getE_date().getHH() + ":" + copy.getE_date().getMM());
		assertEquals(10, copy.getProgressRatio());
		assertNotNull(f.msp3.getSjl3(copy, f.currentUserInfo));
		// Searching the saved file's text shows that the copy reached disk as well as memory.
		assertTrue(jsmText().contains("2026120914002026120916300"));
	}

	@Test
	public void middleDoubleClickCopiesToTheSameDayOfNextMonth() throws Exception {
		// Copies to the same day of the next month at the same time; the original entry must
		// remain.
		edt(() -> f.msp3.notifyMiddleDoubleClicked(f.msp3.getSjl3(dbDesign, f.currentUserInfo)));
		ScheduleData copy = find(f.currentUserInfo, "2027", "01", "03", "DB設計");
		assertEquals("0930", copy.getS_date().getHH() + copy.getS_date().getMM());
		assertEquals(10, copy.getProgressRatio());
		assertTrue(find(f.currentUserInfo, "2026", "12", "03", "DB設計") != null);
	}

	@Test
	public void detailDialogUpdatesCopiesAndDeletes() throws Exception {
		edt(() -> f.notifyScheduleSelectOn(dbDesign, f.currentUserInfo));
		edt(() -> f.notifyRightClicked());
		assertNotNull(f.dsf);
		// 開始時を「8」と入力して更新：ゼロ詰めの "08" で保存される
		DetailSchedulePanel5 panel = (DetailSchedulePanel5) field(f.dsf, "dsp");
		// field reads the dialog's private components by reflection, and the text is set on the
		// event thread.
		edt(() -> ((JTextField) field(panel, "startHH")).setText("8"));
		// 名前が数字で始まる工程（WBS 3「2次開発」）を選ぶ
		edt(() -> {
			JComboBox phase = (JComboBox) field(panel, "phaseBox");
			phase.addItem("3.2次開発");
			phase.setSelectedItem("3.2次開発");
		});
		edt(() -> f.dsf.uiJButtonClicked("更新"));
		ScheduleData updated = find(f.currentUserInfo, "2026", "12", "03", "DB設計");
		assertEquals("08", updated.getS_date().getHH());
		// The phase text is split at its first dot, so "3.2次開発" gives WBS number "3" and phase
		// name "2次開発" even though the name starts with a digit.
		assertEquals("3 2次開発", updated.getWbsNo() + " " + updated.getPhaseName());
		// A single match means the update replaced the entry instead of adding a second one.
		assertEquals(1, count(f.currentUserInfo, "2026", "12", "03", "DB設計"));
		assertTrue(jsmText().contains("2026120308302026120312000"));

		edt(() -> f.dsf.uiJButtonClicked("クリップ"));
		// Reads the real system clipboard, which getSystemClipboard refuses with HeadlessException
		// in a headless environment.
		String clip = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(clip.contains("表題\tDB設計"));
		assertTrue(clip.contains("2026/12/03(木) 08:30-12:00"));

		edt(() -> f.dsf.uiJButtonClicked("削除"));
		assertNull(find(f.currentUserInfo, "2026", "12", "03", "DB設計"));
		assertFalse(jsmText().contains("20261203083020261203120"));
		// With the entry deleted, a right click opens no dialog, so dsf stays null.
		edt(() -> f.notifyRightClicked());
		assertNull(f.dsf);
	}

	@Test
	public void importTakesAnotherUsersScheduleIntoOnesOwn() throws Exception {
		JTree tree = find(f.userInfoPanel, JTree.class).get(0);
		edt(() -> tree.expandRow(0));
		UserInfo user02 = (UserInfo) ((DefaultMutableTreeNode) tree.getPathForRow(1).getLastPathComponent()).getUserObject();
		// Selecting user02's row loads their entries into the view before one of them is chosen.
		edt(() -> tree.addSelectionRow(1));
		ScheduleData theirs = find(user02, "2026", "12", "10", "設計レビュー");
		edt(() -> f.notifyScheduleSelectOn(theirs, user02));
		edt(() -> f.notifyRightClicked());
		// Import copies the entry, with its place, into the current user's list and file, and
		// user02's entry stays in place.
		edt(() -> f.dsf.uiJButtonClicked("取込"));
		ScheduleData mine = find(f.currentUserInfo, "2026", "12", "10", "設計レビュー");
		assertEquals("会議室A", mine.getPlace());
		assertTrue(find(user02, "2026", "12", "10", "設計レビュー") != null);
		assertTrue(jsmText().contains("2026121013002026121015003"));
	}

	@Test
	public void deleteKeyDeletesTheSelectedSchedule() throws Exception {
		edt(() -> f.notifyScheduleSelectOn(dbDesign, f.currentUserInfo));
		edt(() -> f.keyReleased(key(KeyEvent.VK_DELETE)));
		assertNull(find(f.currentUserInfo, "2026", "12", "03", "DB設計"));
		assertNull(f.msp3.getSjl3(dbDesign, f.currentUserInfo));
		assertFalse(jsmText().contains("2026120309302026120312000"));
	}

	@Test
	public void dayDialogShowsOneDayAndFollowsChanges() throws Exception {
		// Clicking day 3 opens a one-day dialog, and clicking the same day again at the end closes
		// it and clears dayScheduleDialog.
		edt(() -> f.notifyDaySchduleClicked(3, 100, 100));
		assertNotNull(f.dayScheduleDialog);
		assertTrue(f.dayScheduleDialog.isVisible());
		// 12/03 の 2 件（DB設計、問合せ対応）
		assertEquals(2, find(f.dayScheduleDialog.getDaySchedulePanel(), ScheduleJLabel4.class).size());
		// Selecting in the main frame also marks the matching label in the dialog, and a delete
		// through the frame removes it there.
		edt(() -> f.notifyScheduleSelectOn(dbDesign, f.currentUserInfo));
		ScheduleJLabel4 label = find(f.dayScheduleDialog.getDaySchedulePanel(), ScheduleJLabel4.class).stream()
				.filter(l -> l.getScheduleData() == dbDesign).findFirst().get();
		assertEquals(Color.RED, ((LineBorder) label.getBorder()).getLineColor());
		edt(() -> f.keyReleased(key(KeyEvent.VK_DELETE)));
		assertEquals(1, find(f.dayScheduleDialog.getDaySchedulePanel(), ScheduleJLabel4.class).size());
		edt(() -> f.notifyDaySchduleClicked(3, 100, 100));
		assertNull(f.dayScheduleDialog);
	}

	@Test
	public void offLineKeepsChangesOutOfTheFile() throws Exception {
		OffLineJToggleButton toggle = find(f.controlPanel, OffLineJToggleButton.class).get(0);
		// The file bytes are captured before going off-line and compared byte for byte after the
		// delete.
		byte[] before = Files.readAllBytes(jsm.toPath());
		edt(() -> toggle.doClick());
		// While off-line, the delete changes only the in-memory list; toggling back restores
		// ON-LINE.
		assertEquals("OFF-LINE", toggle.getText());
		edt(() -> f.notifyScheduleSelectOn(dbDesign, f.currentUserInfo));
		edt(() -> f.keyReleased(key(KeyEvent.VK_DELETE)));
		assertNull(find(f.currentUserInfo, "2026", "12", "03", "DB設計"));
		assertTrue(java.util.Arrays.equals(before, Files.readAllBytes(jsm.toPath())));
		edt(() -> toggle.doClick());
		assertEquals("ON-LINE", toggle.getText());
	}

	@Test
	public void versionAreaOfTheHeaderShowsTheVersion() throws Exception {
		AtomicReference<Object> message = new AtomicReference<Object>();
		// Clicking the header label opens a modal "Version" dialog, and edt blocks until it
		// closes. This thread polls every 100 ms, up to 100 times, through invokeAndWait, which
		// runs inside the dialog's event loop, then records the message and disposes the dialog.
		Thread closer = new Thread(() -> {
			for (int i = 0; i < 100 && message.get() == null; i++) {
				try {
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows()) {
							if (w instanceof JDialog && w.isShowing() && "Version".equals(((JDialog) w).getTitle())) {
								message.set(find((JDialog) w, JOptionPane.class).get(0).getMessage());
								w.dispose();
							}
						}
					});
					Thread.sleep(100);
				} catch (Exception e) {
					// An interrupt or invocation failure just ends the polling, and the assertion
					// then fails on a null message.
					return;
				}
			}
		});
		closer.start();
		Component header = f.scrollPane.getColumnHeader().getView();
		edt(() -> click(label(header, "mScheduler"), 1));
		// join waits for the closer, so message is set before it is checked.
		closer.join();
		assertEquals("Version : 1.16.1", message.get());
	}

	@Test
	public void garoonReadButtonReadsGaroon() throws Exception {
		GetGaroonJButton button = find(f.controlPanel, GetGaroonJButton.class).get(0);
		assertEquals("Garoon読込", button.getText());
		edt(() -> button.doClick());
		// The private melneRenData of gspctl is read, and its getScheduleReaded is called by
		// reflection; it must report true after the click.
		Object melneRenData = field(f.gspctl, "melneRenData");
		assertNotNull(melneRenData);
		assertTrue((Boolean) melneRenData.getClass().getMethod("getScheduleReaded").invoke(melneRenData));
	}

	// ---- helpers ----

	private interface Action {
		/**
		 * Like Runnable, but may throw checked exceptions.
		 */
		void run() throws Exception;
	}

	/**
	 * Runs the action on the event thread and waits. A checked exception is carried back and
	 * rethrown here, while unchecked ones and errors reach the caller wrapped by invokeAndWait in
	 * InvocationTargetException.
	 */
	private static void edt(Action a) throws Exception {
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				a.run();
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
	}

	private String shownMonth() {
		// Reads the month from the panel, not from f.currentMonth, so it checks what is displayed.
		return f.msp3.getCurrnentMonth().getYyyy() + "/" + f.msp3.getCurrnentMonth().getMm();
	}

	private KeyEvent key(int code) {
		// A KEY_RELEASED event from the frame, passed straight to keyReleased rather than
		// dispatched.
		return new KeyEvent(f, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
	}

	private static void click(Component c, int count) {
		// A left-button click at (5, 5) inside the component with the given click count.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, count, false, MouseEvent.BUTTON1));
	}

	private static JLabel label(Component root, String text) {
		// Returns the first JLabel with exactly this text, or null when no label has it.
		return find(root, JLabel.class).stream().filter(l -> text.equals(l.getText())).findFirst().orElse(null);
	}

	/**
	 * Pre-order walk of the component tree with the root included, so get(0) is the first match
	 * from the top.
	 */
	private static <T> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component c : ((Container) root).getComponents()) {
				found.addAll(find(c, type));
			}
		}
		return found;
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField sees only a class's own fields, so the loop climbs the superclass
		// chain; setAccessible opens private fields, and NoSuchFieldException follows once the
		// chain runs out.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field fd = c.getDeclaredField(name);
				fd.setAccessible(true);
				return fd.get(o);
			} catch (NoSuchFieldException e) {
				// 親クラスを探す
			}
		}
		throw new NoSuchFieldException(name);
	}

	private ScheduleData find(UserInfo u, String yyyy, String mm, String dd, String title) {
		// Reads the model through aujsd, not the screen, and returns the first entry on that day
		// with the exact title, or null.
		for (ScheduleData sd : f.aujsd.getCylaTix(u).getDayScheduleList2(new YyyyMmDdHolder(yyyy, mm, dd))) {
			if (sd.getTitle().equals(title)) {
				return sd;
			}
		}
		return null;
	}

	private int count(UserInfo u, String yyyy, String mm, String dd, String title) {
		// Counts the duplicates that find would hide.
		int n = 0;
		for (ScheduleData sd : f.aujsd.getCylaTix(u).getDayScheduleList2(new YyyyMmDdHolder(yyyy, mm, dd))) {
			if (sd.getTitle().equals(title)) {
				n++;
			}
		}
		return n;
	}

	private String jsmText() throws Exception {
		// Decoded as Windows-31J; the assertions only search for runs of digits.
		return new String(Files.readAllBytes(jsm.toPath()), "Windows-31J");
	}
}
