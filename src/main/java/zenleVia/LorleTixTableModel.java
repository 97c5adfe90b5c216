/*
 * Serves as the read-only table model for the man-hour dialog, with nine fixed columns from
 * columnArray. addRecords appends one row per ManHourOneData: a running number, the user id and
 * the item, followed by result, plan and total values, first in hours and then in man-months, as
 * the column titles show.
 */
package zenleVia;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.DefaultTableModel;

import lorleTix.ManHourOneData;

public	class	LorleTixTableModel
			extends	DefaultTableModel{

	static final long serialVersionUID = 0;

	public	LorleTixTableModel(){}

	@Override
	public boolean isCellEditable(int row, int column){
		return false;
	}

	@Override
	public Class<ColumnContext> getColumnClass(int modelIndex){
		return columnArray[modelIndex].columnClass;
	}

	
	@Override
	public int getColumnCount(){
		return columnArray.length;
	}

	@Override
	public String getColumnName(int modeIndex){
		return columnArray[modeIndex].columnName;
	}

	public void addRecords(ArrayList<ManHourOneData> lorleTixList){

		// Despite its name, this counts rows from 1 and fills the No column.
		int columnNo=1;
		Iterator<ManHourOneData> i = lorleTixList.iterator();
		while (i.hasNext()){
			ManHourOneData mhod= i.next();

			Object[] objList = {  
						(Integer)columnNo,
						mhod.getUserId(),
						mhod.getItem(),
						mhod.getWorkTimeResult(),
						mhod.getWorkTimePlan(),
						mhod.getWorkTimeTotal(),
						mhod.getManHourResult(),
						mhod.getManHourPlan(),
						mhod.getManHourTotal()
			};
			// No exception is caught here, so a failing getter stops the loop and keeps only the
			// rows added so far; a null list throws at iterator().
			super.addRow(objList);
			columnNo++;
		}
	}
	
	private static final ColumnContext[] columnArray = {
		new ColumnContext("No", Integer.class, false),
		new ColumnContext("user_id", String.class, false),
		new ColumnContext("項目", String.class, false),
		new ColumnContext("実績(h)", String.class, false),
		new ColumnContext("予定(h)", String.class, false),
		new ColumnContext("計(h)", String.class, false),
		new ColumnContext("実(人月)", String.class, false),
		new ColumnContext("予(人月)", String.class, false),
		new ColumnContext("計(人月)", String.class, false)
		};

	private static class ColumnContext{
		public final String columnName;
		public final Class	columnClass;
		public final boolean isEditable;

		public ColumnContext(	String columnName,
								Class columnClass,
								boolean isEditable){
			this.columnName = columnName;
			this.columnClass = columnClass;
			this.isEditable = isEditable;
		}
	}
}
