/*
 * Shows an error message as a sheet attached to a fresh UiSheetableJFrame. When the option pane's
 * value changes, its listener disposes that frame. Each call replaces both fields.
 */
package uiCommon;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * エラーダイアログ
 *
 */
public class UiErrDialog {
	JOptionPane optionPane;
	UiSheetableJFrame frame;

	/**
	 * エラーダイアログを作成する。
	 * 
	 * @param errMessage エラーメッセージ
	 */
	public void createErrDialog(String errMessage){
		optionPane = new JOptionPane(errMessage, JOptionPane.ERROR_MESSAGE);

		frame = new UiSheetableJFrame("alert message");
		// Copied into a final local so that the anonymous listener can refer to it.
		final UiSheetableJFrame ownerFrame = frame;
		optionPane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent e){
				ownerFrame.dispose();
			}
		});
		frame.pack();
		frame.setVisible(true);

		try{
			// The calling thread pauses for one second after showing the frame; any exception from
			// the sleep, including interruption, is swallowed.
			Thread.sleep(1000);
		}catch(Exception ex){
		}

		// The dialog is created after the frame is visible and is owned by it; its title is
		// "test".
		JDialog dialog = optionPane.createDialog(frame, "test");
		frame.showJDialogAsSheet(dialog);
	}
}
