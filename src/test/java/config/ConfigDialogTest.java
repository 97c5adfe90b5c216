/*
 * Round-trips settings through ConfigDialog on a temporary copy of sample/config.xml. Pressing OK
 * must keep the old bytes as a .bak file and write a file that JschedulerDigesterCtl reads back
 * with the same values getter by getter, with an unset field still null. Pressing Cancel must
 * leave the file untouched and create no .bak. A third test checks that ConfigPanel's ratio field
 * goes back to its last number when letters are typed and focus leaves.
 */
package config;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import config.ui.ConfigPanel;
import configInfo.JSchedulerConfig;
import configInfo.JschedulerDigesterCtl;

/**
 * 設定エディタ: OK で書いた config.xml が同じ値で読み戻せること、Cancel で何も書かないこと
 */
public class ConfigDialogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File copySample() throws Exception {
		File f = new File(tmp.getRoot(), "config.xml");
		Files.copy(new File("sample/config.xml").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return f;
	}

	/**
	 * Builds the dialog on the event thread, clicks the button with the given label anywhere in
	 * its content, and checks the dialog records a press; doClick fires the listeners even though
	 * the dialog is never shown.
	 */
	private void press(final File f, final String label) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ConfigDialog dialog = new ConfigDialog(new JFrame(), f.getPath());
				click(dialog.getContentPane(), label);
				assertTrue(dialog.isButtonPressed());
			}
		});
	}

	/**
	 * Searches depth-first through the container tree, clicks the first button whose text equals
	 * label and stops there.
	 */
	private static boolean click(Container c, String label) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && label.equals(((AbstractButton) child).getText())) {
				((AbstractButton) child).doClick();
				return true;
			}
			if (child instanceof Container && click((Container) child, label)) return true;
		}
		return false;
	}

	@Test
	public void okSavesWhatTheProgramReadsBack() throws Exception {
		File f = copySample();
		// 未設定(null)の項目は書かずに null のまま読み戻されること
		Charset sjis = Charset.forName("Windows-31J");
		// Removes the purpose element, decoding and encoding in Windows-31J so the rest of the
		// bytes stay the same; the baseline then has purpose null.
		Files.write(f.toPath(), new String(Files.readAllBytes(f.toPath()), sjis).replace("<purpose>打合せ</purpose>", "").getBytes(sjis));
		// These bytes are what the .bak file must equal after OK.
		byte[] before = Files.readAllBytes(f.toPath());
		JSchedulerConfig original = new JschedulerDigesterCtl().configRead(f.getPath());
		assertNull(original.getNotesConfig().getPurpose());

		press(f, "OK");

		assertArrayEquals(before, Files.readAllBytes(new File(f.getPath() + ".bak").toPath()));
		String text = new String(Files.readAllBytes(f.toPath()), sjis);
		assertTrue(text.contains("<j_scheduler_config>"));
		assertTrue(text.contains("山田太郎"));
		JSchedulerConfig saved = new JschedulerDigesterCtl().configRead(f.getPath());
		assertEquals(0, saved.getResult());
		assertSameValues("config", original, saved);
		assertEquals("Garoon開発部", saved.getGaroon_user_configs().getGaroonUserConfigList().get(0).getUser_name());
	}

	@Test
	public void cancelWritesNothing() throws Exception {
		File f = copySample();
		byte[] before = Files.readAllBytes(f.toPath());
		press(f, "Cancel");
		assertArrayEquals(before, Files.readAllBytes(f.toPath()));
		assertFalse(new File(f.getPath() + ".bak").exists());
	}

	/** 横のピッチに文字を入れてフォーカスを外すと、書式が元の数値に戻す(OK はこの欄の文字列を書く) */
	@Test
	public void lettersInRatioFieldTurnBackIntoTheNumber() throws Exception {
		final JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			ConfigPanel panel = new ConfigPanel();
			panel.setHorizontalRatio("0.5");
			frame.setContentPane(panel);
			frame.pack();
			frame.setVisible(true);
			ratioField(panel).requestFocusInWindow();
		});
		final ConfigPanel panel = (ConfigPanel) frame.getContentPane();
		final JFormattedTextField ratio = ratioField(panel);
		// Focus arrives asynchronously after the frame is shown, so the test polls up to 50 times
		// at 100 ms, about 5 seconds, before typing.
		for (int i = 0; i < 50 && !ratio.isFocusOwner(); i++) Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
			ratio.setText("abc");
			// Moving focus away makes the formatted field commit or revert; "abc" does not parse,
			// so the field falls back to its last valid value.
			ratio.transferFocus();
		});
		// Waits the same way for focus to leave, because transferFocus completes later on the
		// event thread.
		for (int i = 0; i < 50 && ratio.isFocusOwner(); i++) Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		assertEquals("0.5", panel.getHorizontalRatio());
	}

	/**
	 * Returns the first JFormattedTextField in depth-first order, which this test takes to be the
	 * horizontal ratio field.
	 */
	private static JFormattedTextField ratioField(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JFormattedTextField) return (JFormattedTextField) child;
			JFormattedTextField field = child instanceof Container ? ratioField((Container) child) : null;
			if (field != null) return field;
		}
		return null;
	}

	/** 設定ビーンの値を getter ごとに比べる(configInfo のビーンとリストはたどる) */
	private static void assertSameValues(String path, Object a, Object b) throws Exception {
		if (a == null || b == null) {
			assertEquals(path, a, b);
			return;
		}
		if (a instanceof List) {
			List<?> la = (List<?>) a, lb = (List<?>) b;
			assertEquals(path, la.size(), lb.size());
			for (int i = 0; i < la.size(); i++) assertSameValues(path + "[" + i + "]", la.get(i), lb.get(i));
			return;
		}
		if (!a.getClass().getName().startsWith("configInfo.")) {
			assertEquals(path, a, b);
			return;
		}
		for (Method m : a.getClass().getMethods()) {
			if (m.getParameterTypes().length == 0 && m.getName().startsWith("get") && m.getDeclaringClass() != Object.class
					&& !m.getName().equals("getResult")) {
				Object va = null, vb = null;
				try {
					va = m.invoke(a);
				} catch (Exception e) {
					continue;	// 値から計算する getter(未設定で例外)
				}
				vb = m.invoke(b);
				assertSameValues(path + "." + m.getName(), va, vb);
			}
		}
	}
}
