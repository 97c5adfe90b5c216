/*
 * Lays out a title label beside an editable combo box whose items come from a selected value plus
 * a value list, with its width taken from frameWidth. The construction state is kept in fields so
 * that setResyse can rebuild the combo box at a new width from the same list. Only a box titled
 * "PRJ" registers this panel as its action listener, so only that box reports changes through
 * ItemInfo2Listener.
 */
package branoVan;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ItemInfo2 extends JPanel implements ActionListener{
	
	/**
	 * シリアルID
	 */
	static final long serialVersionUID = 0L;
	private String title;
	private JComboBox comboBox;
	private ItemInfo2Listener ii2l;
	private String selectedValue;
	private ArrayList<String> valueList;
	int frameWidth;
	boolean editAble;
	
	public ItemInfo2(ItemInfo2Listener ii2l, String title, int frameWidth, boolean editAble,
			String selectedValue) {
		// Starts with an empty list, so the box holds only the selected value, plus a blank entry
		// when that value is non-empty.
		ArrayList<String> valueList = new ArrayList<String>();
		initItemSet(ii2l, title, selectedValue, valueList, frameWidth, editAble);
	}
	
	public ItemInfo2(ItemInfo2Listener ii2l, String title, int frameWidth, boolean editAble,
			String selectedValue, ArrayList<String> valueList) {
		initItemSet(ii2l, title, selectedValue, valueList, frameWidth, editAble);
	}
	
	private void initItemSet(ItemInfo2Listener ii2l, String title, String selectedValue, ArrayList<String> valueList
			,int frameWidth, boolean editAble) {
		setLayout(null);
		this.ii2l = ii2l;
		this.title = title;
		this.selectedValue = selectedValue;
		this.valueList = valueList;
		this.frameWidth = frameWidth;
		this.editAble = editAble;
		JLabel titleJLabel = new JLabel(title);
		titleJLabel.setFont(DetailStatic.defFont);
		titleJLabel.setBounds(4,0,36,22);
		add(titleJLabel);
		comboBox = createJComboBox(title, selectedValue, valueList, frameWidth, editAble);
		add(comboBox);
	}
	
	private JComboBox createJComboBox(String title, String selectedValue, ArrayList<String> valueList,
			int frameWidth, boolean editAble) {
		JComboBox comboBox = new JComboBox();
		// Items go in this order: a blank entry when the selection is non-empty, then the
		// selection if the list lacks it, then the list itself. Selected "X" with list [A, B]
		// gives "", X, A, B; selected "" with [A] gives "", A, so the blank entry appears only
		// once.
		if (!selectedValue.equals("")) {
			comboBox.addItem("");
		}
		if (!valueList.contains(selectedValue)) {
			comboBox.addItem(selectedValue);
		}
		if (valueList != null) {
			Iterator<String> i = valueList.iterator();
			while (i.hasNext()) {
				comboBox.addItem(i.next());
			}
		}
		comboBox.setSelectedItem(selectedValue);
		comboBox.setFont(DetailStatic.defFont);
		comboBox.setBounds(36, 0, calcWidth(frameWidth), 22);
		comboBox.setEnabled(editAble);
		// setEnabled decides whether the user can use the box at all; setEditable lets typed text
		// become the selected item, so getSelectedValue can return a value that is not in the
		// list.
		comboBox.setEditable(true);
		add(comboBox);
		if (title.equals("PRJ")) {
			comboBox.addActionListener(this);
		}
		return comboBox;
	}
	
	public void actionPerformed(ActionEvent e) {
		ii2l.notifyComboBoxChanged(title, (String)comboBox.getSelectedItem());
	}
	
	public String getSelectedValue() {
		return (String)comboBox.getSelectedItem();
	}
	
	/**
	 * Rebuilds from the value list given at construction, keeping the current selection.
	 */
	public void setResyse(int frameWidth) {
		this.frameWidth = frameWidth;
		remove(comboBox);
		// getSelectedValue runs while the old box is still in the field, and that is what carries
		// the current selection into the new box.
		comboBox = createJComboBox(title, getSelectedValue(), valueList, frameWidth, editAble);
		add(comboBox);
	}
	
	private int calcWidth(int frameWidth) {
		if (frameWidth < 300) {
			return 256;
		}
		return frameWidth - 36 - 8;
	}
	
	public void printComboBoxItem() {
		System.out.println("==== for debug @ ItemInfo2");
		for (int i=0; i<comboBox.getItemCount(); i++) {
			System.out.println(comboBox.getItemAt(i));
		}
	}

}
