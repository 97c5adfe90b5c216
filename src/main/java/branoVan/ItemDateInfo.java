/*
 * Builds a single-row panel for entering a date and time: a title label followed by five numeric
 * text fields, each trailed by its unit label (年, 月, 日, 時, 分), all placed at absolute coordinates.
 * Both constructors go through initItem, which seeds each field from a DateInfo. getDateInfo reads
 * the five field texts back into a new DateInfo, so the panel keeps no other state.
 */
package branoVan;

import commonData.LimitedNumeralDocument;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import scheduleData.DateInfo;

public class ItemDateInfo extends JPanel {
	
	/**
	 * シリアルID
	 */
	static final long serialVersionUID = 0L;
	private JTextField yyyy;
	private JTextField mm;
	private JTextField dd;
	private JTextField hH;
	private JTextField mM;
	

	/**
	 * Seeds every field with an empty string, so all five fields start blank.
	 */
	public ItemDateInfo(String title, boolean editAble) {
		DateInfo di = new DateInfo("","","","","");
		initItem(title, di, editAble);
	}
	
	public ItemDateInfo(String title, boolean editAble, DateInfo di) {
		initItem(title, di, editAble);
	}
	
	/**
	 * With a null layout every child needs explicit bounds, so x positions build up in
	 * beforeOffset from each component's width. Worked through: the title ends at 36, the year
	 * field at 74, 年 at 90, the month field at 110, 月 at 126, the day field at 146, 日 at 162, the
	 * next field at 182, 時 at 198, the last field at 218, and 分 ends at 234.
	 */
	private void initItem(String title, DateInfo di, boolean editAble) {
		setLayout(null);
		JLabel titleJLabel = new JLabel(title);
		titleJLabel.setFont(DetailStatic.defFont);
		titleJLabel.setBounds(4,0,36,22);
		add(titleJLabel);
		
		yyyy = new JTextField(di.getYyyy(), 4);
		yyyy.setFont(DetailStatic.defFont);
		// getWidth already returns 36 here because setBounds sets the size at once, not at layout
		// time.
		yyyy.setBounds(titleJLabel.getWidth(), 0, 38, 22);
		yyyy.setDocument(new LimitedNumeralDocument(4));
		// Turns off input-method composition for this field, so keystrokes go straight to its
		// document.
		yyyy.enableInputMethods(false);
		// Replacing the document throws away the text passed to the constructor, which is why the
		// text is set again after setDocument; each later field repeats this order.
		yyyy.setText(di.getYyyy());
		yyyy.setEditable(editAble);
		add(yyyy);
		
		int beforeOffset = titleJLabel.getWidth() + yyyy.getWidth();
		JLabel yyyyJLabel = new JLabel("年");
		yyyyJLabel.setFont(DetailStatic.defFont);
		yyyyJLabel.setBounds(beforeOffset, 0, 16, 22);
		add(yyyyJLabel);
		beforeOffset += yyyyJLabel.getWidth();
		
		mm = new JTextField(di.getMm(), 2);
		mm.setFont(DetailStatic.defFont);
		mm.setBounds(beforeOffset, 0, 20, 22);
		mm.setDocument(new LimitedNumeralDocument(2));
		mm.enableInputMethods(false);
		mm.setText(di.getMm());
		mm.setEditable(editAble);
		add(mm);
		beforeOffset += mm.getWidth();
		
		JLabel mmJLabel = new JLabel("月");
		mmJLabel.setFont(DetailStatic.defFont);
		mmJLabel.setBounds(beforeOffset, 0, 16, 22);
		add(mmJLabel);
		beforeOffset += mmJLabel.getWidth();
		
		dd = new JTextField(di.getDd(), 2);
		dd.setFont(DetailStatic.defFont);
		dd.setBounds(beforeOffset, 0, 20, 22);
		dd.setDocument(new LimitedNumeralDocument(2));
		dd.enableInputMethods(false);
		dd.setText(di.getDd());
		dd.setEditable(editAble);
		add(dd);
		beforeOffset += dd.getWidth();
		
		JLabel ddJLabel = new JLabel("日");
		ddJLabel.setFont(DetailStatic.defFont);
		ddJLabel.setBounds(beforeOffset, 0, 16, 22);
		add(ddJLabel);
		beforeOffset += ddJLabel.getWidth();
		
		hH = new JTextField(di.getHH(), 2);
		hH.setFont(DetailStatic.defFont);
		hH.setBounds(beforeOffset, 0, 20, 22);
		hH.setDocument(new LimitedNumeralDocument(2));
		hH.enableInputMethods(false);
		hH.setText(di.getHH());
		hH.setEditable(editAble);
		add(hH);
		beforeOffset += hH.getWidth();
		
		JLabel hHJLabel = new JLabel("時");
		hHJLabel.setFont(DetailStatic.defFont);
		hHJLabel.setBounds(beforeOffset, 0, 16, 22);
		add(hHJLabel);
		beforeOffset += hHJLabel.getWidth();
		
		mM = new JTextField(di.getMM(), 2);
		mM.setFont(DetailStatic.defFont);
		mM.setBounds(beforeOffset, 0, 20, 22);
		mM.setDocument(new LimitedNumeralDocument(2));
		mM.enableInputMethods(false);
		mM.setText(di.getMM());
		mM.setEditable(editAble);
		add(mM);
		beforeOffset += mM.getWidth();
		
		JLabel mMJLabel = new JLabel("分");
		mMJLabel.setFont(DetailStatic.defFont);
		mMJLabel.setBounds(beforeOffset, 0, 16, 22);
		add(mMJLabel);

	}
	
	/**
	 * Returns the raw field texts in the order the fields appear, without validation; a blank
	 * field gives an empty string.
	 */
	public DateInfo getDateInfo() {
		return new DateInfo(yyyy.getText(), mm.getText(), dd.getText(), hH.getText(), mM.getText());
	}

}
