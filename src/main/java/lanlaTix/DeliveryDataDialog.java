/*
 * Builds delivery data for one project item over a date range and shows it in a modal dialog as a
 * table. The constructor passes its arguments to DeliveryData.createDeliveryData, loads the
 * resulting list into a DeliveryDataTableModel, sizes the table columns and wraps the table in a
 * scroll pane. Because the dialog is modal and setVisible(true) is the constructor's last call,
 * the constructor does not return until the dialog is closed.
 */
package lanlaTix;

import commonData.YyyyMmDdHolder;

import deliveryData.DeliveryData;

import cylaTix.CylaTix;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import lorneZa.ProjectItem;

public class DeliveryDataDialog extends JDialog
{
	static final long serialVersionUID = 0L;

	public DeliveryDataDialog(Frame owner,
			                  int x, int y,
			                  CylaTix jsd,
			                  String projectUnitName,
			                  ProjectItem projectItem,
			                  YyyyMmDdHolder startYyyyMmDd,
			                  YyyyMmDdHolder endYyyyMmDd,
			                  boolean projectUnitFlag,
			                  boolean phaseFlag,
			                  boolean workFlag)
	{
		// Modal dialog, so the setVisible(true) at the end of the constructor blocks the caller
		// until the dialog is closed.
		super(owner, true);

		DeliveryData deliveryData = new DeliveryData();
		deliveryData.createDeliveryData(jsd,
				                        projectUnitName,
				                        projectItem,
				                        startYyyyMmDd,
				                        endYyyyMmDd,
				                        projectUnitFlag,
				                        phaseFlag,
				                        workFlag);

		DeliveryDataTableModel ddtm = new DeliveryDataTableModel();
		ddtm.addRecords(deliveryData.getOneDeliveryDataList());

		JTable table =  new JTable(ddtm);
		// Runs after the JTable has its model, because the column model is built from that model's
		// column count.
		configTable(table);
		add(new JScrollPane(table));

		setTitle("納品書データ " + projectItem.getCodeName());
		// The size is fixed at 700 by 554; the x and y position comes from the caller.
		setBounds(x, y, 700, 554);

		setVisible(true);
	}

	private void configTable(JTable table)
	{
		JTableHeader jth = table.getTableHeader();
		jth.setReorderingAllowed(false);
		table.setColumnSelectionAllowed(true);
		table.setRowSelectionAllowed(true);

		TableColumnModel tcm = table.getColumnModel();
		// Columns 0 and 1 are the model's row number and day columns, so they are kept narrow at
		// 30.
		TableColumn tc0 = tcm.getColumn(0);
		tc0.setPreferredWidth(30);
		TableColumn tc1 = tcm.getColumn(1);
		tc1.setPreferredWidth(30);
		// Sizes every remaining column to 60; with the model's 11 columns, that is columns 2 to
		// 10.
		for(int i = 2; i < tcm.getColumnCount(); i++)
		{
			TableColumn tc = tcm.getColumn(i);
			tc.setPreferredWidth(60);
		}
	}
}
