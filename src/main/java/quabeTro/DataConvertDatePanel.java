/*
 * Titled panel for entering a target period as start and end year, month and day text fields,
 * prefilled from two YyyyMmDdHolder values. It only collects input: it has no button or listener,
 * and its owner reads the dates back through getStartYyyyMmDd and getEndYyyyMmDd when it needs
 * them. Layout is built once in the constructor with GroupLayout, stacking the two date rows.
 */
package quabeTro;

import commonData.LimitedNumeralDocument;
import commonData.YyyyMmDdHolder;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

import uiCommon.UiJLabel;
import uiCommon.UiJTextField;

public class DataConvertDatePanel extends JPanel {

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

	/**
	 * Both holders must be non-null, since their parts are read to prefill the fields.
	 */
	public DataConvertDatePanel(
			YyyyMmDdHolder startYyyyMmDd,
			YyyyMmDdHolder endYyyyMmDd) {
		
		initDeliveryStatementPanel(
				startYyyyMmDd, endYyyyMmDd);
    }
	
	private void initDeliveryStatementPanel(
			YyyyMmDdHolder startYyyyMmDd,
			YyyyMmDdHolder endYyyyMmDd) {
		
		// A null border argument makes the titled border use the look-and-feel's default border
		// under the title text.
		setBorder(
				BorderFactory.createTitledBorder(
						null, "対象期間", 
						TitledBorder.LEFT, 
						TitledBorder.DEFAULT_POSITION
						)
				);
		
		startLabel = new UiJLabel();
		startLabel.setText("開始");
		startYyyy = new UiJTextField();
		// Each field's document is replaced before its text is set, so the prefilled value is
		// inserted into the document that stays in use.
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

		setLayoutManager();
	}

	private void setLayoutManager() {

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);

		GroupLayout.ParallelGroup hGroup =
				layout.createParallelGroup(GroupLayout.Alignment.LEADING);
		// The two sequential rows share one parallel group; fixed 40- and 20-pixel sizes keep the
		// year, month and day fields from stretching when the enclosing dialog gives the panel
		// more room.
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

		layout.setHorizontalGroup(hGroup);

		// Unlike the CSV request panel, this panel has no button row, so the vertical group ends
		// right after the end-date row with no trailing gap.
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

		layout.setVerticalGroup(vGroup);
	}

	
	/**
	 * Reads the start fields at call time into a new holder; the text is passed on unparsed, and
	 * no date or range check is done here.
	 */
	public YyyyMmDdHolder getStartYyyyMmDd() {
		YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
		yyyyMmDd.setYyyy(startYyyy.getText());
		yyyyMmDd.setMm(startMm.getText());
		yyyyMmDd.setDd(startDd.getText());
		return yyyyMmDd;
	}
	
	/**
	 * Mirror of getStartYyyyMmDd for the end fields; each call returns a separate holder, so
	 * changing it does not touch the panel.
	 */
	public YyyyMmDdHolder getEndYyyyMmDd() {
		YyyyMmDdHolder yyyyMmDd = new YyyyMmDdHolder();
		yyyyMmDd.setYyyy(endYyyy.getText());
		yyyyMmDd.setMm(endMm.getText());
		yyyyMmDd.setDd(endDd.getText());
		return yyyyMmDd;
	}

}
