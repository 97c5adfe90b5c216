/*
 * Panel where the user edits a start date and an end date, each as separate year, month and day
 * text fields prefilled from YyyyMmDdHolder values. The constructor builds all fields and labels,
 * then lays them out with GroupLayout as two date rows above a centered button. Clicking the
 * button reads the current field text into two fresh holders and hands them to the
 * CsvResultReqListener given at construction.
 */
package draneZo;

import commonData.LimitedNumeralDocument;
import commonData.YyyyMmDdHolder;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

import uiCommon.UiJButton;
import uiCommon.UiJButtonListener;
import uiCommon.UiJLabel;
import uiCommon.UiJTextField;

public class CsvResultRequestPanel extends JPanel implements UiJButtonListener {

	static final long serialVersionUID = 0; 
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
	private UiJButton uiJButton;
	/**
	 * Receiver of the dates on every button click; set once in the constructor.
	 */
	private CsvResultReqListener errl;

	public CsvResultRequestPanel(
			YyyyMmDdHolder startYyyyMmDd,
			YyyyMmDdHolder endYyyyMmDd,
			CsvResultReqListener errl) {
		
		this.errl = errl;
		initDeliveryStatementPanel(startYyyyMmDd, endYyyyMmDd);
    }
	
	/**
	 * Both holders are read for their initial values, so neither may be null.
	 */
	private void initDeliveryStatementPanel(
			YyyyMmDdHolder startYyyyMmDd,
			YyyyMmDdHolder endYyyyMmDd) {
		
		startLabel = new UiJLabel();
		startLabel.setText("開始");
		startYyyy = new UiJTextField();
		// The document is installed before setText so the initial year goes into it; setting the
		// document afterwards would replace the model and drop the text.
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

		// This panel is the button's listener, so clicks arrive in uiJButtonClicked.
		uiJButton = new UiJButton("CSVデータ作成", this);

		setLayoutManager();
	}

	private void setLayoutManager() {

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		GroupLayout.ParallelGroup hGroup =
				layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		// Each date row is a sequential group. The text fields get minimum, preferred and maximum
		// widths of 40 or 20 pixels, so they keep a fixed size while the labels take their natural
		// width.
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
		// The button sits in its own group, centered across the width of the two date rows.
		hGroup.addGroup(GroupLayout.Alignment.CENTER, layout
				.createSequentialGroup().addComponent(uiJButton));
				

		layout.setHorizontalGroup(hGroup);

		// Vertically the panel has a 2-pixel gap, the start row, the end row, another gap, the
		// button and a final gap; BASELINE lines up label and field text within each row.
		GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
		vGroup.addGap(2);
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(startLabel)
				.addComponent(startYyyy)
				.addComponent(startYyyyLabel)
				.addComponent(startMm)
				.addComponent(startMmLabel)
				.addComponent(startDd)
				.addComponent(startDdLabel)
		);
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(endLabel)
				.addComponent(endYyyy)
				.addComponent(endYyyyLabel)
				.addComponent(endMm)
				.addComponent(endMmLabel)
				.addComponent(endDd)
				.addComponent(endDdLabel)
		);
		vGroup.addGap(2);
		vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
				.addComponent(uiJButton)
		);
		vGroup.addGap(2);
		layout.setVerticalGroup(vGroup);
	}
	
	/**
	 * Builds a new holder from whatever text the start fields hold at call time, with no parsing
	 * or range check, so a partly filled field is passed on as is.
	 */
	public YyyyMmDdHolder getStartYyyyMmDd() {
		YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
		yyyyMmDd.setYyyy(startYyyy.getText());
		yyyyMmDd.setMm(startMm.getText());
		yyyyMmDd.setDd(startDd.getText());
		return yyyyMmDd;
	}
	
	/**
	 * Same as getStartYyyyMmDd but reads the end fields.
	 */
	public YyyyMmDdHolder getEndYyyyMmDd() {
		YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
		yyyyMmDd.setYyyy(endYyyy.getText());
		yyyyMmDd.setMm(endMm.getText());
		yyyyMmDd.setDd(endDd.getText());
		return yyyyMmDd;
	}
	
	/**
	 * The button name is ignored; each click sends freshly read start and end dates, so every
	 * repeated click notifies the listener again.
	 */
	@Override
	public void uiJButtonClicked(String ButtonName) {
		errl.csvResultRequest(
				getStartYyyyMmDd(),
				getEndYyyyMmDd()
				);
	}
}
