/*
 * Computes man-hour figures for one month and shows them in a modeless dialog holding a read-only
 * table. A LorleTix is built from the month, holidays, config and project list, then run over
 * every user's data. The table model is filled from the resulting list, and the title shows the
 * month and the standard work time.
 */
package zenleVia;

import commonData.UserInfo;
import commonData.YyyyMmHolder;

import configInfo.LorleTixConfig;

import cylaTix.AllUserCylaTix;
import cylaTix.HolidayInfo;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import lorleTix.LorleTix;

import scheduleData.DateInfo;

import lorneZa.ProjectUnitList;

public	class	LorleTixDialog
		extends	JDialog{

	static final long serialVersionUID = 0;

	public LorleTixDialog(Frame frame,
							String title,
							YyyyMmHolder yyyyMm,
							HolidayInfo holidayInfo,
							AllUserCylaTix aujsd,
							ArrayList<UserInfo> userInfoList,
							DateInfo todayDi,
							LorleTixConfig mhdc,
							ProjectUnitList projectUnitList){
		super(frame);

		LorleTix mhData
				= new LorleTix(yyyyMm, holidayInfo, mhdc, projectUnitList);
		// Runs before createLorleTixList and getStandardWorkTime read results from mhData.
		mhData.calcLorleTix(aujsd, userInfoList, todayDi);
		
		LorleTixTableModel mhdtm = new LorleTixTableModel();
		mhdtm.addRecords(mhData.createLorleTixList());
		JTable table = new JTable(mhdtm);

		configTable(table);

		add (new JScrollPane(table));

		setTitle(		title + " "
						+ yyyyMm.getYyyy() + "年"
						+ yyyyMm.getMm() + "月 標準稼動時間"
						+ mhData.getStandardWorkTime());
		// Set before pack so the packed size is 680 by 200; the dialog is modeless, so setVisible
		// returns at once.
		setPreferredSize(new Dimension(680,200));
		pack();
		setVisible(true);
	}
	
	private void configTable(JTable table){
		JTableHeader jth = table.getTableHeader();
		// Column dragging is off so that view columns 0 to 2, sized below, stay the No, user and
		// item columns.
		jth.setReorderingAllowed(false);    
        
		table.setColumnSelectionAllowed(true); 
		table.setRowSelectionAllowed(true);
		
		TableColumn col0 = table.getColumnModel().getColumn(0);
		col0.setPreferredWidth(32);
		TableColumn col1 = table.getColumnModel().getColumn(1);
		col1.setPreferredWidth(200); // user_id
		TableColumn col2 = table.getColumnModel().getColumn(2);
		col2.setPreferredWidth(200); // 項目
	}

}
