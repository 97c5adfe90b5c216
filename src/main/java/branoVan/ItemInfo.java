/*
 * Lays out a title label and one text field side by side at fixed positions; getValue returns
 * whatever text the field holds when it is called.
 */
package branoVan;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ItemInfo extends JPanel {
	
	/**
	 * シリアルID
	 */
	static final long serialVersionUID = 0L;
	private JTextField textField;
	
	public ItemInfo(String title, int frameWidth, boolean editAble, String value) {
		initItemSet(title, value, frameWidth, editAble);
	}
	
	public ItemInfo(String title, int frameWidth, boolean editAble) {
		initItemSet(title, "", frameWidth, editAble);
	}
	
	private void initItemSet(String title, String value, int frameWidth, boolean editAble) {
		setLayout(null);
		JLabel titleJLabel = new JLabel(title);
		titleJLabel.setFont(DetailStatic.defFont);
		titleJLabel.setBounds(4,0,36,22);
		add(titleJLabel);
		textField = new JTextField(value);
		textField.setFont(DetailStatic.defFont);
		textField.setBounds(36, 0, calcWidth(frameWidth), 22);
		textField.setEditable(editAble);
		add(textField);
	}
	/**
	 * The width is frameWidth minus the 36-pixel label offset and an 8-pixel margin, with a floor
	 * of 256: 500 gives 456, and 250 gives 256, the same value that 300 yields.
	 */
	private int calcWidth(int frameWidth) {
		if (frameWidth < 300) {
			return 256;
		}
		return frameWidth - 36 - 8;
	}
	
	public String getValue() {
		return textField.getText();
	}

}
