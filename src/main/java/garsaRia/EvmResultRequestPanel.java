/*
 * Builds a Swing panel for entering a start date and an end date, each as separate year, month and
 * day text fields, and for picking a project from an editable combo box. The constructor fills the
 * fields from two date holders, fills the combo from the project list's names, and then lays out
 * the components with GroupLayout. On each button click, the panel copies the current field texts
 * into fresh date holders and looks up the selected combo name in the stored project list. It then
 * passes all three to the EvmResultReqListener, so values are read at click time rather than at
 * construction.
 */
package garsaRia;

import commonData.LimitedNumeralDocument;
import commonData.YyyyMmDdHolder;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import uiCommon.UiJButton;
import uiCommon.UiJButtonListener;
import uiCommon.UiJLabel;
import uiCommon.UiJTextField;

import branoVan.DetailStatic;

import lorneZa.ProjectUnit;
import lorneZa.ProjectUnitList;

public class EvmResultRequestPanel		extends JPanel
										implements UiJButtonListener {

	static final long serialVersionUID = 0;


	/**
	 * Kept so that getSelectedProjectUnit can map the chosen combo text back to a ProjectUnit when
	 * the button is clicked.
	 */
	private ProjectUnitList projectUnitList;
	
	private UiJLabel startLabel;
	private UiJTextField startYyyy;
	private UiJLabel startYyyyLabel;
	private UiJTextField startMm;
	private UiJLabel startMmLabel;
	private UiJTextField startDd;
	private UiJLabel startDdLabel;
	
	private UiJLabel endLabel;
	private UiJTextField endYyyy;
	private UiJLabel endYyyyLabel;
	private UiJTextField endMm;
	private UiJLabel endMmLabel;
	private UiJTextField endDd;
	private UiJLabel endDdLabel;

	private UiJLabel projectCodeLabel;
	private JComboBox projectUnitBox;
	
	private UiJButton uiJButton;
	
	private EvmResultReqListener errl;

	public EvmResultRequestPanel(YyyyMmDdHolder startYyyyMmDd,
									YyyyMmDdHolder endYyyyMmDd,
									ProjectUnitList projectUnitList,
									EvmResultReqListener errl) {
		this.errl = errl;
		this.projectUnitList = projectUnitList;
		initDeliveryStatementPanel(startYyyyMmDd, endYyyyMmDd, projectUnitList);
	}

	private void initDeliveryStatementPanel(YyyyMmDdHolder startYyyyMmDd,
			YyyyMmDdHolder endYyyyMmDd,
			ProjectUnitList projectUnitList){

		startLabel = new UiJLabel();
		startLabel.setText("開始");
		startYyyy = new UiJTextField();
		// The document is installed before setText because setting a new document replaces the
		// field's content; swapping the two steps would lose the preset year. The other five date
		// fields follow the same order.
		startYyyy.setDocument(new LimitedNumeralDocument(4));
		startYyyy.setText(startYyyyMmDd.getYyyy());
		startYyyyLabel = new UiJLabel();
		startYyyyLabel.setText("年");
		startMm = new UiJTextField();
		startMm.setDocument(new LimitedNumeralDocument(2));
		startMm.setText(startYyyyMmDd.getMm());
		startMmLabel = new UiJLabel();
		startMmLabel.setText("月");
		startDd = new UiJTextField();
		startDd.setDocument(new LimitedNumeralDocument(2));
		startDd.setText(startYyyyMmDd.getDd());
		startDdLabel = new UiJLabel();
		startDdLabel.setText("日");
		
		endLabel = new UiJLabel();
		endLabel.setText("終了");
		endYyyy = new UiJTextField();
		endYyyy.setDocument(new LimitedNumeralDocument(4));
		endYyyy.setText(endYyyyMmDd.getYyyy());
		endYyyyLabel = new UiJLabel();
		endYyyyLabel.setText("年");
		endMm = new UiJTextField();
		endMm.setDocument(new LimitedNumeralDocument(2));
		endMm.setText(endYyyyMmDd.getMm());
		endMmLabel = new UiJLabel();
		endMmLabel.setText("月");
		endDd = new UiJTextField();
		endDd.setDocument(new LimitedNumeralDocument(2));
		endDd.setText(endYyyyMmDd.getDd());
		endDdLabel = new UiJLabel();
		endDdLabel.setText("日");
		
		projectCodeLabel = new UiJLabel();
		projectCodeLabel.setText("案件");
		// Must run before setLayoutManager, which adds projectUnitBox to the layout groups; if the
		// box were still null there, GroupLayout would reject it.
		createProjectCodeBox(projectUnitList.getAllProjectUnitNameList());

		uiJButton = new UiJButton("EVMデータ作成", this);

		setLayoutManager();
	}

	private void setLayoutManager() {
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		GroupLayout.ParallelGroup hGroup = layout
				.createParallelGroup(GroupLayout.Alignment.LEADING);

		// The year field is fixed at 40 and the month and day fields at 20 (minimum, preferred and
		// maximum are equal), so they keep their width when the panel is resized.
		hGroup.addGroup( 
				layout.createParallelGroup()
				.addGroup(
						layout.createSequentialGroup()
						.addGap(3)
						.addComponent(startLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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
				.addGroup(
						layout.createSequentialGroup()
						.addGap(3)
						.addComponent(endLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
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

		hGroup.addGroup(
				layout.createSequentialGroup()
				.addGap(3)
				.addComponent(projectCodeLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(projectUnitBox)
		);
		
		hGroup.addGroup(GroupLayout.Alignment.CENTER,
				layout.createSequentialGroup()
				.addComponent(uiJButton)
		);

		layout.setHorizontalGroup(hGroup);

		// Each component placed horizontally must also appear here, since GroupLayout needs every
		// component in both axes. From top to bottom: a 2-pixel gap, the start row, the end row,
		// another gap, the project row, the button row and a final gap.
		GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();

		vGroup.addGap(2); 

		vGroup.addGroup(
				layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(startLabel)
				.addComponent(startYyyy)
				.addComponent(startYyyyLabel)
				.addComponent(startMm)
				.addComponent(startMmLabel)
				.addComponent(startDd)
				.addComponent(startDdLabel)
		);

		vGroup.addGroup(
				layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(endLabel)
				.addComponent(endYyyy)
				.addComponent(endYyyyLabel)
				.addComponent(endMm)
				.addComponent(endMmLabel)
				.addComponent(endDd)
				.addComponent(endDdLabel)
		);

		vGroup.addGap(2); 

		vGroup.addGroup(
				layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(projectCodeLabel)
				.addComponent(projectUnitBox)
		);
		
		vGroup.addGroup(
				layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(uiJButton)
		);

		vGroup.addGap(2); 
		layout.setVerticalGroup(vGroup);
	}

	private void createProjectCodeBox(ArrayList<String> valueList){
		projectUnitBox = new JComboBox();
		projectUnitBox.setFont(DetailStatic.defFont);

		// Editable, so the user may type a name that is not in the list; that text is what
		// getSelectedProjectUnit later looks up.
		projectUnitBox.setEditable(true);
		// With a null list the box is still created, just empty, so the layout step still has a
		// component to place.
		if(valueList==null){return;}
	
		Iterator<String> i = valueList.iterator();
	
		while (i.hasNext()) {
			projectUnitBox.addItem(i.next());
		}
	}

	/**
	 * Returns a new holder on each call, filled with the raw text of the three start fields;
	 * nothing here checks for a real date or for start preceding end.
	 */
	public YyyyMmDdHolder getStartYyyyMmDd(){
		YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
		yyyyMmDd.setYyyy(startYyyy.getText());
		yyyyMmDd.setMm(startMm.getText());
		yyyyMmDd.setDd(startDd.getText());
		return yyyyMmDd;
	}

	public YyyyMmDdHolder getEndYyyyMmDd(){
		YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
		yyyyMmDd.setYyyy(endYyyy.getText());
		yyyyMmDd.setMm(endMm.getText());
		yyyyMmDd.setDd(endDd.getText());
		return yyyyMmDd;
	}

	public ProjectUnit getSelectedProjectUnit(){
		// For an editable box this may be typed text, or null if nothing is chosen or typed; what
		// the lookup returns for such a name is up to ProjectUnitList.
		String projectUnitName = (String)projectUnitBox.getSelectedItem();
		return projectUnitList.getProjectUnit(projectUnitName);
	}

	@Override
	public void uiJButtonClicked(String ButtonName) {
		errl.evmResultRequest(getStartYyyyMmDd(),
			getEndYyyyMmDd(),
			getSelectedProjectUnit());		
	}

}
