/*
 * Modal dialog wrapping a CsvResultRequestPanel built from the given initial dates and listener.
 */
package draneZo;

import commonData.YyyyMmDdHolder;

import java.awt.Frame;

import javax.swing.JDialog;

public class CsvResultRequestDialog extends JDialog {
	
    static final long serialVersionUID = 0;

	public CsvResultRequestDialog(Frame frame) {
    	super(frame, true);
    }
    
	public void createDialog(int x, int y, 
			YyyyMmDdHolder startYyyyMmDd,
			YyyyMmDdHolder endYyyyMmDd,
			CsvResultReqListener errl) {

		CsvResultRequestPanel csvResultRequestPanel = new CsvResultRequestPanel(
				startYyyyMmDd, endYyyyMmDd, errl);
		add(csvResultRequestPanel);
    	
    	setTitle("mScheduler CSV実績データ作成");
    	setBounds(x, y, this.getPreferredSize().width, this.getPreferredSize().height);
    	// setBounds fixes the position at x, y and pack then sizes the window to its content;
    	// because the dialog is modal, setVisible blocks the caller until it is hidden.
    	pack();
    	setVisible(true);
	}
}
