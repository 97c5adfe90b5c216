/*
 * Modal dialog that stacks a date panel, a project code panel and a submit button panel. The
 * submit panel calls back into this dialog, which then gathers the period and both project codes
 * from the other two panels. It passes them to the DataConvertReqListener given at construction.
 */
package quabeTro;

import commonData.YyyyMmDdHolder;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JDialog;

import lorneZa.ProjectUnitList;

public class DataConvertDialog extends JDialog implements DataConvertJButtonClickedListener {
	
    static final long serialVersionUID = 0;
    private DataConvertReqListener dcrl;
    private DataConvertDatePanel dcdp;
    private DataConvertProjectCodePanel dcpp;
    private DataConvertSubmitButtonPanel dcsbp;
    
	public DataConvertDialog(Frame frame, DataConvertReqListener dcrl) {
    	super(frame, true);
    	this.dcrl = dcrl;
    }
    
	public void createDialog(int x, int y, 
			YyyyMmDdHolder startYyyyMmDd,
			YyyyMmDdHolder endYyyyMmDd,
			ProjectUnitList projectUnitList) {

		// The pack call below measures the panels under this three-row GridLayout;
		// setLayoutManager then swaps in a GridBagLayout before the dialog is shown.
		setLayout(new GridLayout(3, 1));
		
    	dcdp = new DataConvertDatePanel(
    			startYyyyMmDd, endYyyyMmDd);
    	add(dcdp);

    	dcpp = new DataConvertProjectCodePanel(projectUnitList);
    	add(dcpp);

    	dcsbp = new DataConvertSubmitButtonPanel(this);
    	add(dcsbp);
    	
    	setTitle("mScheduler プロジェクトコード変換");
    	setBounds(x, y, this.getPreferredSize().width, this.getPreferredSize().height);
    	pack();
    	setLayoutManager();
    	setVisible(true);
	}

	/**
	 * GridBagLayout stores a copy of the constraints on each setConstraints call, so one object is
	 * reused. Fill and weights stay as first set, and only gridy changes, giving rows 0, 1 and 2.
	 */
	private void setLayoutManager() {
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		
		setLayout(gridbag);

		constraints.fill = GridBagConstraints.BOTH; 
		constraints.weightx = 100; 
		constraints.weighty = 100; 
		constraints.anchor = GridBagConstraints.CENTER; 
		constraints.gridx = 0; 
		constraints.gridy = 0; 
		constraints.gridwidth = 1; 
		constraints.gridheight = 1; 
		gridbag.setConstraints(dcdp, constraints); 
		
		constraints.anchor = GridBagConstraints.CENTER; 
		constraints.gridx = 0; 
		constraints.gridy = 1; 
		constraints.gridwidth = 1; 
		constraints.gridheight = 1; 
		gridbag.setConstraints(dcpp, constraints); 

		constraints.anchor = GridBagConstraints.CENTER; 
		constraints.gridx = 0; 
		constraints.gridy = 2; 
		constraints.gridwidth = 1; 
		constraints.gridheight = 1; 
		gridbag.setConstraints(dcsbp, constraints); 
	}

	@Override
	public void dataConvertJButtonClicked() {
		dcrl.dataConvertRequest(
				dcdp.getStartYyyyMmDd(), 
				dcdp.getEndYyyyMmDd(), 
				dcpp.getBeforeProjectCode(), 
				dcpp.getAfterProjectCode()
				); 
	}

}
