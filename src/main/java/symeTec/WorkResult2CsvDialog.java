/*
 * Dialog owned by a given frame; the constructor only hands that owner to JDialog.
 */
package symeTec;

import java.awt.Frame;

import javax.swing.JDialog;

public class WorkResult2CsvDialog extends JDialog {
	static final long serialVersionUID = 0L;
	
	/* コンストラクタ */
	public WorkResult2CsvDialog(Frame frame){
		super(frame);
	}
}
