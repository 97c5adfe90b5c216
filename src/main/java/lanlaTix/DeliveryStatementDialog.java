/*
 * Modal dialog that hosts a DeliveryStatementPanel. The constructor only sets the owner;
 * createDialog then adds the panel, sets the title, and sizes and shows the dialog.
 */
package lanlaTix;

import commonData.YyyyMmHolder;

import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JDialog;

public class DeliveryStatementDialog extends JDialog
{
	static final long serialVersionUID = 0L;

	public DeliveryStatementDialog(Frame owner)
	{
		super(owner, true);
	}

	public void createDialog(int x, int y,
			                 YyyyMmHolder endYyyyMm,
			                 ArrayList<String> projectUnitList,
			                 ArrayList<String> projectCodeList,
			                 DeliveryStatementListener dsl)
	{
		DeliveryStatementPanel deliveryStatementPanel =
				new DeliveryStatementPanel(endYyyyMm,
						                   projectUnitList,
						                   projectCodeList,
						                   dsl);

		super.add(deliveryStatementPanel);

		super.setTitle("mScheduler 納品書データ作成");

		// This sets the location; the pack() call that follows resizes the dialog to the preferred
		// size of its contents.
		super.setBounds(x,
                        y,
                        super.getPreferredSize().width,
                        super.getPreferredSize().height);
		super.pack();
		// The dialog is modal, so createDialog blocks until the dialog is closed.
		super.setVisible(true);
	}
}
