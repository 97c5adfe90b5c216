/*
 * Shows a modal dialog that wraps an EvmResultRequestPanel built from the given date range,
 * project list and listener. The constructor only sets the owner and modality, so createDialog
 * must be called to fill and show it.
 */
package garsaRia;

import commonData.YyyyMmDdHolder;

import java.awt.Frame;

import javax.swing.JDialog;

import lorneZa.ProjectUnitList;

public class EvmResultRequestDialog extends JDialog {
	
	/**
	 * シリアルID
	 */
	static final long serialVersionUID = 0L;

	public EvmResultRequestDialog(Frame frame) {
		super(frame, true);
	}

	public void createDialog(int x, int y,YyyyMmDdHolder startYyyyMmDd, YyyyMmDdHolder endYyyyMmDd,
			ProjectUnitList projectUnitList,EvmResultReqListener errl) {
		EvmResultRequestPanel evmResultRequestPanel =
				new EvmResultRequestPanel(startYyyyMmDd, endYyyyMmDd, projectUnitList, errl);
		add(evmResultRequestPanel);
		setTitle("mScheduler EVM実績データ作成");
		setBounds(x, y, getPreferredSize().width, getPreferredSize().height);
		// pack resizes the dialog to its preferred size and keeps the x, y position; because the
		// dialog is modal, setVisible blocks until it closes.
		pack();
		setVisible(true);
	}

}
