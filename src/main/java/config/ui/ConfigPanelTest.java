/*
 * Opens a ConfigPanel as the content pane of a window on the Swing event thread. It adds four
 * project file names so that the list on the general tab shows entries.
 */
package config.ui;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 *
 * {@link ConfigPanel}専用のテストクラスです。<br>
 * 
 *
 */
public class ConfigPanelTest {

	/**
	 * メインメソッドです。<br>
	 * 
	 * @param args 実行引数は無視です。
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				// getClass() here is the anonymous Runnable's class, so the title is its generated
				// name, not ConfigPanelTest.
				JFrame frame = new JFrame(getClass().getName());
				frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
				ConfigPanel panel = new ConfigPanel();
				panel.setOpaque(true);
				frame.setContentPane(panel);
				// The names are added after construction because the list model exists only once
				// the constructor has built the tabs.
				panel.addPrjUnitFileName("c:\\test\\aaa.xml");
				panel.addPrjUnitFileName("c:\\test\\bbb.xml");
				panel.addPrjUnitFileName("c:\\test\\ccc.xml");
				panel.addPrjUnitFileName("c:\\test\\abcdefg\\hijklmn.xml");
				
				frame.pack();
				frame.setVisible(true);
			}
		});
	}

}
