/*
 * Builds a panel with one row of status controls above a comment area. The row holds a numeric
 * progress field with its label and percent sign, two labelled check boxes and a color combo box.
 * With no layout manager, setRectangle places the row left to right and puts the scrolling comment
 * area underneath. Each input is enabled or editable according to editAble, and the public getters
 * read the current values back.
 */
package branoVan;

import commonData.CommonStatic;
import commonData.LimitedNumeralDocument;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

public class DetailSchedulePanel3 extends JPanel
{
	static final long serialVersionUID = 0L;

	private JLabel progressRatioLabel;
	private JTextField progressRatioJText;
	private JLabel progressRatioLabel2;

	private JCheckBox closedCheckBox;
	private JLabel closedCheckBoxLabel;
	private JCheckBox unFixedCheckBox;
	private JLabel unFixedCheckBoxLabel;
	private JComboBox colorComboBox;

	private JScrollPane commentAreaJsp;
	private JTextArea commentAreaJta;

	public DetailSchedulePanel3(int frameWidth,
								boolean editAble, boolean closed,
								boolean unFixed, int progressRatio,
								int colorNo, String comment)
	{
		super();
		initDetailSchedulePanel3(frameWidth, editAble, closed,
								unFixed, progressRatio, colorNo, comment);
	}
	private void initDetailSchedulePanel3(int frameWidth,
								boolean editAble, boolean closed,
								boolean unFixed, int progressRatio,
								int colorNo, String comment)
	{
		// No layout manager is used, so every position comes from setRectangle.
		this.setLayout(null);
		
		
		progressRatioLabel = makeProgressRatioLabel();
		progressRatioJText = makeProgressRatio(editAble, progressRatio);
		progressRatioLabel2 = new JLabel("%");
		
		closedCheckBox = makeClosedCheckBox(editAble, closed);
		closedCheckBoxLabel = makeClosedCheckBoxLabel();
		unFixedCheckBox = makeUnFixedCheckBox(editAble, unFixed);
		unFixedCheckBoxLabel = makeUnFixedCheckBoxLabel();
		colorComboBox = makeColorComboBox(editAble,
				CommonStatic.htmlScheduleColorList, colorNo);
		commentAreaJsp = makeCommentArea(editAble, comment, frameWidth);

		// The preferred size that follows reads getHeight of two components, and those heights are
		// only set by setBounds here; without this call both would be 0. With the sizes set below,
		// the height is 22 + 146 = 168.
		this.setRectangle();
		
		this.setPreferredSize(new Dimension(frameWidth,
						closedCheckBoxLabel.getHeight() + commentAreaJsp.getHeight()));
		
		this.add(progressRatioLabel);
		this.add(progressRatioJText);
		this.add(progressRatioLabel2);
		this.add(closedCheckBox);
		this.add(closedCheckBoxLabel);
		this.add(unFixedCheckBox);
		this.add(unFixedCheckBoxLabel);
		this.add(colorComboBox);
		this.add(commentAreaJsp);
	}

	private void setRectangle()
	{
		// Each control goes at a running x that then grows by its width. Starting from 3: the text
		// field is at 55, the percent sign at 83, the closed check box at 93, its label at 110,
		// the unfixed check box at 145, its label at 162 and the combo box at 220.
		int x = 3;
		progressRatioLabel.setBounds(x,0,
									progressRatioLabel.getPreferredSize().width,
									progressRatioLabel.getPreferredSize().height);
		x = x + progressRatioLabel.getPreferredSize().width;
		progressRatioJText.setBounds(x,0,
									progressRatioJText.getPreferredSize().width,
									progressRatioJText.getPreferredSize().height);
		
		x = x + progressRatioJText.getPreferredSize().width;
		// The percent label has no preferred size, so it gets a fixed width of 10. The next x uses
		// getSize, which reflects this setBounds.
		progressRatioLabel2.setBounds(x,0,10,
				progressRatioLabel.getPreferredSize().height);

		x = x + progressRatioLabel2.getSize().width;
		closedCheckBox.setBounds(x,0,
								closedCheckBox.getPreferredSize().width,
								closedCheckBox.getPreferredSize().height);
		x = x + closedCheckBox.getPreferredSize().width;
		closedCheckBoxLabel.setBounds(x,0,
								closedCheckBoxLabel.getPreferredSize().width,
								closedCheckBoxLabel.getPreferredSize().height);
		x = x + closedCheckBoxLabel.getPreferredSize().width;
		unFixedCheckBox.setBounds(x,0,
								unFixedCheckBox.getPreferredSize().width,
								unFixedCheckBox.getPreferredSize().height);
		x = x + unFixedCheckBox.getPreferredSize().width;
		unFixedCheckBoxLabel.setBounds(x,0,
								unFixedCheckBoxLabel.getPreferredSize().width,
								unFixedCheckBoxLabel.getPreferredSize().height);
		x = x + unFixedCheckBoxLabel.getPreferredSize().width;
		colorComboBox.setBounds(x,0,
								colorComboBox.getPreferredSize().width,
								colorComboBox.getPreferredSize().height);
		// The comment area starts at y 22, just below the 22-high control row.
		commentAreaJsp.setBounds(0, 22,
					commentAreaJsp.getPreferredSize().width,
					commentAreaJsp.getPreferredSize().height);
	}
	
	public boolean getClosedCheckBox()
	{
		return closedCheckBox.isSelected();
	}

	public boolean isUnFixed()
	{
		return unFixedCheckBox.isSelected();
	}

	public int getColorInfo()
	{
		// The model has one entry per color name, in order, so this index is a position in
		// CommonStatic.htmlScheduleColorList; it is -1 when nothing is selected.
		return Integer.valueOf(colorComboBox.getSelectedIndex());
	}

	public String getComment()
	{
		// commentAreaJta is only assigned inside makeCommentArea, which the constructor calls.
		return commentAreaJta.getText();
	}

	private JCheckBox makeClosedCheckBox(boolean editAble,
											boolean closed)
	{
		JCheckBox closedCheckBox = new JCheckBox();
		closedCheckBox.setSelected(closed);
		closedCheckBox.setEnabled(editAble);
		closedCheckBox.setPreferredSize(new Dimension(17, 22));
		closedCheckBox.setSize(closedCheckBox.getPreferredSize());
		return closedCheckBox;
	}
	private JLabel makeClosedCheckBoxLabel()
	{
		JLabel closedCheckBoxLabel = new JLabel();
		closedCheckBoxLabel.setFont(new java.awt.Font("MSゴシック", 0, 10));
		closedCheckBoxLabel.setText("非公開");
		closedCheckBoxLabel.setPreferredSize(new Dimension(35, 22));
		return closedCheckBoxLabel;
	}

	private JCheckBox makeUnFixedCheckBox(boolean editAble,
											boolean unFixed)
	{
		JCheckBox unFixedCheckBox = new JCheckBox();
		unFixedCheckBox.setSelected(unFixed);
		unFixedCheckBox.setEnabled(editAble);
		unFixedCheckBox.setPreferredSize(new Dimension(17, 22));
		unFixedCheckBox.setSize(unFixedCheckBox.getPreferredSize());
		return unFixedCheckBox;
	}
	private JLabel makeUnFixedCheckBoxLabel()
	{
		JLabel unFixedCheckBoxLabel = new JLabel();
		unFixedCheckBoxLabel.setFont(new java.awt.Font("MSゴシック", 0, 10));
		unFixedCheckBoxLabel.setText("未定の予定");
		unFixedCheckBoxLabel.setPreferredSize(new Dimension(58, 22));
		return unFixedCheckBoxLabel;
	}

	private JTextField makeProgressRatio(boolean editAble,
												int progressRatio)
	{
		String str = Integer.toString(progressRatio);
		JTextField textField = new JTextField();
		textField.setFont(DetailStatic.defFont);
		// The document is installed before setText, so the initial value goes through the same
		// document that user input does.
		textField.setDocument(new LimitedNumeralDocument(3));
		textField.setText(Integer.toString(progressRatio));
		// Input method support is switched off so typed characters go straight into the numeric
		// document.
		textField.enableInputMethods(false);
		textField.setEditable(editAble);
		textField.setPreferredSize(new Dimension(28, 22));
		return textField;
	}
	private JLabel makeProgressRatioLabel()
	{
		JLabel progressRatioLabel = new JLabel();
		progressRatioLabel.setFont(new java.awt.Font("MSゴシック", 0, 10));
		progressRatioLabel.setText("工程進捗率");
		progressRatioLabel.setPreferredSize(new Dimension(52, 22));
		return progressRatioLabel;
	}
	private JComboBox makeColorComboBox(boolean editAble, String[] dataList,
														int colorNo)
	{
		JComboBox colorComboBox = new JComboBox();
		colorComboBox.setEnabled(editAble);
		colorComboBox.setModel(makeComboBoxModel(dataList));
		// colorNo must lie between -1 and the list size minus 1; JComboBox throws
		// IllegalArgumentException for anything else.
		colorComboBox.setSelectedIndex(colorNo);
		colorComboBox.setPreferredSize(new Dimension(40, 22));
		return colorComboBox;
	}

	private DefaultComboBoxModel makeComboBoxModel(String[] dataList)
	{
		DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel();
		for (int i = 0; i < dataList.length; i++)
		{
			// Each entry is HTML that draws a square in the named color, e.g. "red" becomes
			// <html><font color="red">■</font></html>. The StringBuffer is shown through its
			// toString.
			StringBuffer sb = new StringBuffer();
			sb.append("<html><font color=\"");
			sb.append(dataList[i]);
			sb.append("\">■</font></html>");
			comboBoxModel.addElement(sb);
		}
		return comboBoxModel;
	}
	private JScrollPane makeCommentArea(boolean editAble, String comment,
				int frameWidth)
	{
		JTextArea jta = new JTextArea(comment);
		jta.setEditable(editAble);
		// The text area is kept in a field as a side effect, because only the scroll pane is
		// returned.
		commentAreaJta = jta;
		JScrollPane jsp = new JScrollPane(jta);
		jsp.setVerticalScrollBarPolicy(
			      ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jsp.setHorizontalScrollBarPolicy(
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		// Both scroll bars stay visible, and the area is sized 7 pixels narrower than the frame
		// and 146 high.
		jsp.setPreferredSize(new Dimension(frameWidth-7, 146));
		return jsp;
	}
	public String getProgressRatioStr()
	{
		// The raw text is returned unparsed, so a caller must handle empty input itself.
		return progressRatioJText.getText();
	}
}
