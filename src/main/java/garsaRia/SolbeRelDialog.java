/*
 * Shows a modal, read-only table of per-task EVM result rows for one project. The constructor does
 * all the work: SolbeRel2 builds the row list from the project, phases, user data and date range,
 * SolbeRelTableModel turns that list into rows, and configTable sets how the columns behave. The
 * dialog is then placed at point with a fixed 700 by 554 size. Because it is modal, setVisible
 * blocks, so the constructor returns only after the dialog closes.
 */
package garsaRia;

import commonData.UserInfo;
import commonData.YyyyMmDdHolder;

import solbeRel.SolbeRel2;

import cylaTix.AllUserCylaTix;

import java.awt.Frame;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import lorneZa.PhaseInfoList2;
import lorneZa.ProjectUnit;

public class SolbeRelDialog extends JDialog {

	/**
	 * シリアルID
	 */
	static final long serialVersionUID = 0L;

	public SolbeRelDialog(Frame frame, Point point, AllUserCylaTix aujsd, ArrayList<UserInfo> userInfoList,
			PhaseInfoList2 phaseInfoList, ProjectUnit projectUnit, YyyyMmDdHolder startYyyyMmDd, YyyyMmDdHolder endYyyyMmDd) {
		super(frame, true);
		SolbeRel2 solbeRel1 = new SolbeRel2();
		solbeRel1.createSolbeRelList(projectUnit, phaseInfoList, aujsd, userInfoList, startYyyyMmDd, endYyyyMmDd);
		SolbeRelTableModel ddtm = new SolbeRelTableModel();
		ddtm.addRecords(solbeRel1.getOneSolbeRelList());
		JTable table = new JTable(ddtm);
		configTable(table);
		add(new JScrollPane(table));
		solbeRel1.printNoPhaseSchedule();
		setTitle("EVM実績データ " + projectUnit.getName());
		setBounds(point.x, point.y, 700, 554);
		setVisible(true);
	}
	

	
	/**
	 * Column moving is turned off, and both row and column selection are turned on, which allows
	 * single-cell selection; the first two columns get width 30 and each later column gets 60.
	 */
	private void configTable(JTable table) {
		JTableHeader jth = table.getTableHeader();
		jth.setReorderingAllowed(false);
		table.setColumnSelectionAllowed(true);
		table.setRowSelectionAllowed(true);
		TableColumnModel tcm = table.getColumnModel();
		TableColumn tc0 = tcm.getColumn(0);
		tc0.setPreferredWidth(30);
		TableColumn tc1 = tcm.getColumn(1);
		tc1.setPreferredWidth(30);
		for (int i=2;i<tcm.getColumnCount();i++) {
			TableColumn tc = tcm.getColumn(i);
			tc.setPreferredWidth(60);
		}
	}

}
