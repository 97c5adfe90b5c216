/*
 * Form for requesting delivery statement data. The user picks start and end dates, chooses to
 * aggregate by project unit or by project code, and sets two flags for output to comments. The end
 * year and month come from the caller; the start defaults to one month earlier. The days default
 * to 21 and 20. Selecting a radio button triggers stateChanged, which enables only the matching
 * combo box. Both boxes start disabled and neither radio button starts selected. When the button
 * is clicked, uiJButtonClicked reads every field at that moment and passes the values to the
 * DeliveryStatementListener.
 */
package lanlaTix;

import commonData.LimitedNumeralDocument;
import commonData.YyyyMmDdHolder;
import commonData.YyyyMmHolder;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import uiCommon.UiJButton;
import uiCommon.UiJButtonListener;
import uiCommon.UiJLabel;
import uiCommon.UiJTextField;

import branoVan.DetailStatic;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DeliveryStatementPanel extends JPanel implements UiJButtonListener, ChangeListener
{
	static final long serialVersionUID = 0L;

//-----開始
	private UiJLabel startLabel;

	// Date parts are text fields restricted by LimitedNumeralDocument. Their text is read only
	// when the button is clicked, and it is passed on without further checks.
	private UiJTextField startYyyy;
	private UiJLabel startYyyyLabel;
	private UiJTextField startMm;
	private UiJLabel startMmLabel;
	private UiJTextField startDd;
	private UiJLabel startDdLabel;

//-----終了
	private UiJLabel endLabel;

	private UiJTextField endYyyy;
	private UiJLabel endYyyyLabel;
	private UiJTextField endMm;
	private UiJLabel endMmLabel;
	private UiJTextField endDd;
	private UiJLabel endDdLabel;

//----- 集計対象
	private JRadioButton unitJRadioButton;
	private UiJLabel projectUnitLabel;
	private JComboBox projectUnitBox;

	private JRadioButton codeJRadioButton;
	private UiJLabel projectCodeLabel;
	private JComboBox projectCodeBox;

//----- コメントへの出力
	private UiJLabel commnetLabel;

	private JCheckBox phaseCheckBox;
	private UiJLabel phaseLabel;

	private JCheckBox workCheckBox;
	private UiJLabel workLabel;

//-----ボタン
	private UiJButton uiJButton;

	// Receives the request on each button click. It is assigned once in the constructor and must
	// be non-null before the first click.
	private DeliveryStatementListener dsl;

	public DeliveryStatementPanel(YyyyMmHolder endYyyyMm,
			                      ArrayList<String> projectUnitList,
			                      ArrayList<String> projectCodeList,
			                      DeliveryStatementListener dsl)
	{
		super();

		this.dsl = dsl;

		initDeliveryStatementPanel(endYyyyMm, projectUnitList, projectCodeList);
	}

	private void initDeliveryStatementPanel(YyyyMmHolder endYyyyMm,
			                                ArrayList<String> projectUnitList,
			                                ArrayList<String> projectCodeList)
	{
//-----開始
		startLabel = new UiJLabel();
		startLabel.setText("開始");

		// Builds a separate holder so that decrementMm moves only the start value back one month
		// and leaves the caller's endYyyyMm object unchanged.
		YyyyMmHolder startYyyyMm =
				new YyyyMmHolder(endYyyyMm.getYyyy(),
						         endYyyyMm.getMm());
		startYyyyMm.decrementMm();
		startYyyy = new UiJTextField();
		// Allows at most 4 characters for the year; the month and day fields below allow 2.
		startYyyy.setDocument(new LimitedNumeralDocument(4));
		startYyyy.setText(startYyyyMm.getYyyy());
		startYyyyLabel = new UiJLabel();
		startYyyyLabel.setText("年");

		startMm = new UiJTextField();
		startMm.setDocument(new LimitedNumeralDocument(2));
		startMm.setText(startYyyyMm.getMm());
		startMmLabel = new UiJLabel();
		startMmLabel.setText("月");

		startDd = new UiJTextField();
		startDd.setDocument(new LimitedNumeralDocument(2));
		// Together with the end day of 20, the default range runs from the 21st of the start month
		// to the 20th of the end month.
		startDd.setText("21"); // TODO 定数に変更
		startDdLabel = new UiJLabel();
		startDdLabel.setText("日");

//-----終了
		endLabel = new UiJLabel();
		endLabel.setText("終了");

		endYyyy = new UiJTextField();
		endYyyy.setDocument(new LimitedNumeralDocument(4));
		endYyyy.setText(endYyyyMm.getYyyy());
		endYyyyLabel = new UiJLabel();
		endYyyyLabel.setText("年");

		endMm = new UiJTextField();
		endMm.setDocument(new LimitedNumeralDocument(2));
		endMm.setText(endYyyyMm.getMm());
		endMmLabel = new UiJLabel();
		endMmLabel.setText("月");

		endDd = new UiJTextField();
		endDd.setDocument(new LimitedNumeralDocument(2));
		endDd.setText("20");// TODO 定数に変更
		endDdLabel = new UiJLabel();
		endDdLabel.setText("日");

//----- 集計対象
		unitJRadioButton = new JRadioButton("案件で集計", false);
		// A ChangeListener fires on any model change, such as rollover or press, not only on
		// selection; stateChanged filters for the selected state.
		unitJRadioButton.addChangeListener(this);

		codeJRadioButton = new JRadioButton("PRJコードで集計", false);
		codeJRadioButton.addChangeListener(this);

		ButtonGroup bg = new ButtonGroup();
		bg.add(unitJRadioButton);
		bg.add(codeJRadioButton);

		projectUnitLabel = new UiJLabel();
		projectUnitLabel.setText("案件");
		// Assigns projectUnitBox, which setLayoutManager and the getters use later.
		createProjectUnitBox(projectUnitList);

		projectCodeLabel = new UiJLabel();
		projectCodeLabel.setText("PRJ");
		createProjectCodeBox(projectCodeList);

//----- コメントへの出力
		commnetLabel = new UiJLabel();
		commnetLabel.setText("コメントへの出力");

		phaseLabel = new UiJLabel();
		phaseCheckBox = new JCheckBox();
		phaseLabel.setText("工程");

		workCheckBox = new JCheckBox();
		workLabel = new UiJLabel();
		workLabel.setText("作業");

		// Passing this makes button clicks arrive at uiJButtonClicked.
		uiJButton = new UiJButton("納品書データ作成", this);

//-----レイアウトマネージャーのセット
		setLayoutManager();
	}

	private void setLayoutManager()
	{
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		// Each row is added to one leading-aligned parallel group, so all rows line up on the left
		// edge.
		GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(Alignment.LEADING);

//-----開始
		hGroup.addGroup(layout.createParallelGroup()
			      .addGroup(layout.createSequentialGroup()
					              .addGap(3)
					              .addComponent(startLabel)
					              .addPreferredGap(ComponentPlacement.RELATED)
					              .addComponent(startYyyy, 40, 40, 40)
					              .addComponent(startYyyyLabel)
					              .addGap(2)
					              .addComponent(startMm, 20, 20, 20)
					              .addComponent(startMmLabel)
					              .addGap(2)
					              .addComponent(startDd, 20, 20, 20)
					              .addComponent(startDdLabel)
					              .addGap(2)
			            )
			      .addGroup(layout.createSequentialGroup()
				                  .addGap(3)
					              .addComponent(endLabel)
					              .addPreferredGap(ComponentPlacement.RELATED)
					              .addComponent(endYyyy, 40, 40, 40)
					              .addComponent(endYyyyLabel)
					              .addGap(2)
					              .addComponent(endMm, 20, 20, 20)
					              .addComponent(endMmLabel)
					              .addGap(2)
					              .addComponent(endDd, 20, 20, 20)
					              .addComponent(endDdLabel)
					              .addGap(2)
				        )
		   );

//-----集計対象
		hGroup.addGroup(layout.createSequentialGroup()
				              .addGap(3)
				              .addComponent(unitJRadioButton)
				   );

		// The 25-pixel gap indents the combo box under its radio button.
		hGroup.addGroup(layout.createSequentialGroup()
				              .addGap(25)
				              .addPreferredGap(ComponentPlacement.RELATED)
				              .addComponent(projectUnitBox)
				   );

		hGroup.addGroup(layout.createSequentialGroup()
                              .addGap(3)
                              .addComponent(codeJRadioButton)
                   );

//----- コメントへの出力
		hGroup.addGroup(layout.createSequentialGroup()
			                .addGap(3)
			                .addComponent(commnetLabel)
			                .addPreferredGap(ComponentPlacement.RELATED)
			                .addComponent(phaseCheckBox)
			                .addComponent(phaseLabel)
			                .addPreferredGap(ComponentPlacement.RELATED)
			                .addComponent(workCheckBox)
			                .addComponent(workLabel)
			           );

//-----ボタン
		hGroup.addGroup(Alignment.CENTER,
				        layout.createSequentialGroup()
			                .addComponent(uiJButton)
			           );

		// Horizontal order does not affect vertical placement. The vertical group below places
		// this box under codeJRadioButton.
		hGroup.addGroup(layout.createSequentialGroup()
				              .addGap(25)
				              .addPreferredGap(ComponentPlacement.RELATED)
				              .addComponent(projectCodeBox)
				   );

//-----セット
		layout.setHorizontalGroup(hGroup);

		// The vertical group lists the rows top to bottom. GroupLayout requires each component to
		// appear in both the horizontal and the vertical group.
		GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
		vGroup.addGap(4);

// 開始・終了
		vGroup.addGroup(layout.createParallelGroup(Alignment.BASELINE)
				              .addComponent(startLabel)
				              .addComponent(startYyyy)
				              .addComponent(startYyyyLabel)
				              .addComponent(startMm)
				              .addComponent(startMmLabel)
				              .addComponent(startDd)
				  	          .addComponent(startDdLabel)
				   );

		vGroup.addGroup(layout.createParallelGroup(Alignment.BASELINE)
				              .addComponent(endLabel)
				              .addComponent(endYyyy)
				              .addComponent(endYyyyLabel)
				              .addComponent(endMm)
				              .addComponent(endMmLabel)
				              .addComponent(endDd)
				              .addComponent(endDdLabel)
				   );

		vGroup.addGap(4);

// 集計対象
		vGroup.addGroup(layout.createParallelGroup(Alignment.CENTER)
				              .addComponent(unitJRadioButton)
				   );

		vGroup.addGroup(layout.createParallelGroup(Alignment.BASELINE)
				              .addComponent(projectUnitBox)
				   );

		vGroup.addGap(4);

		vGroup.addGroup(layout.createParallelGroup(Alignment.CENTER)
                              .addComponent(codeJRadioButton)
                   );

		vGroup.addGroup(layout.createParallelGroup(Alignment.BASELINE)
				              .addComponent(projectCodeBox)
				   );

		vGroup.addGap(4);

// コメントへの出力
		vGroup.addGroup(layout.createParallelGroup(Alignment.CENTER)
				              .addComponent(commnetLabel)
				              .addComponent(phaseCheckBox)
				              .addComponent(phaseLabel)
				              .addComponent(workCheckBox)
				              .addComponent(workLabel)
				   );

// ボタン
		vGroup.addGroup(layout.createParallelGroup(Alignment.BASELINE)
				              .addComponent(uiJButton)
				   );

		vGroup.addGap(4);

//-----セット
		layout.setVerticalGroup(vGroup);
	}

	// The box starts disabled until its radio button is selected. It is editable, so the user may
	// type a value that is not in the list. A null list leaves the box empty.
	private void createProjectUnitBox(ArrayList<String> valueList)
	{
		projectUnitBox = new JComboBox();
		projectUnitBox.setFont(DetailStatic.defFont);
		projectUnitBox.setEnabled(false);
		projectUnitBox.setEditable(true);

		if(valueList != null)
		{
			Iterator<String> i = valueList.iterator();
			while(i.hasNext())
			{
				String name = i.next();
				projectUnitBox.addItem(name);
			}
		}
	}

	private void createProjectCodeBox(ArrayList<String> valueList)
	{
		projectCodeBox = new JComboBox();
		projectCodeBox.setFont(DetailStatic.defFont);
		projectCodeBox.setEnabled(false);
		projectCodeBox.setEditable(true);

		if(valueList != null)
		{
			Iterator<String> i = valueList.iterator();
			while(i.hasNext())
			{
				String name = i.next();
				projectCodeBox.addItem(name);
			}
		}
	}

	public YyyyMmDdHolder getStartYyyyMmDd()
	{
		// Builds a new holder from the current field text on each call; the fields are read as
		// they are, without range checks.
		YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
		yyyyMmDd.setYyyy(startYyyy.getText());
		yyyyMmDd.setMm(startMm.getText());
		yyyyMmDd.setDd(startDd.getText());

		return yyyyMmDd;
	}

	private YyyyMmDdHolder getEndYyyyMmDd()
	{
		YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
		yyyyMmDd.setYyyy(endYyyy.getText());
		yyyyMmDd.setMm(endMm.getText());
		yyyyMmDd.setDd(endDd.getText());

		return yyyyMmDd;
	}

	public String getProjectCode()
	{
		// Because the box is editable, the selected item may be text the user typed. The cast
		// holds because the items added are Strings. The result is null if nothing was chosen.
		String projectCodeAndName = (String) projectCodeBox.getSelectedItem();

		String projectCode = extractProjectCode(projectCodeAndName);

		return projectCode;
	}

	public String getProjectUnit()
	{
		// Returns the whole entry as it is; unlike getProjectCode, nothing is extracted.
		return (String) projectUnitBox.getSelectedItem();
	}

	public boolean isProjectUnitSelected()
	{
		// 案件が選択されている時(RadioButtonがisSelected）のみtrue
		// 案件で集計

		return unitJRadioButton.isSelected();
	}

	private String extractProjectCode(String projectCodeAndName)
	{
		if(projectCodeAndName == null) return null;
		// Keeps only the text before the first space; for example, "P01 Sample" yields "P01". An
		// entry without a space is returned whole.
		String[] wkStr = projectCodeAndName.split(" ");
		return wkStr[0];
	}

	public boolean getPhaseCheckBox()
	{
		return phaseCheckBox.isSelected();
	}

	public boolean getWokCheckBox()
	{
		return workCheckBox.isSelected();
	}

	@Override
	public void uiJButtonClicked(String ButtonName)
	{
		// Both combo values are sent regardless of which radio button is selected. The
		// projectUnitFlag argument tells the listener which one applies.
		dsl.deliveryStatementRequest(getStartYyyyMmDd(),
                                     getEndYyyyMmDd(),
                                     getProjectUnit(),
                                     getProjectCode(),
                                     isProjectUnitSelected(),
                                     getPhaseCheckBox(),
                                     getWokCheckBox());
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		// The cast holds because stateChanged is registered only on the two radio buttons.
		JRadioButton cb = (JRadioButton) e.getSource();
		if(cb == null) return;

		// Ignores deselection events, such as the other button of the group being cleared, so only
		// the newly selected button decides which box is enabled.
		if(cb.isSelected() == true)
		{
			// The branch is chosen by the button's label text, so changing the text of
			// unitJRadioButton requires the same change here.
			if(cb.getText().equals("案件で集計") == true)
			{
				projectUnitBox.setEnabled(true);
				projectCodeBox.setEnabled(false);
			}
			else
			{
				projectUnitBox.setEnabled(false);
				projectCodeBox.setEnabled(true);
			}
		}
	}
}
