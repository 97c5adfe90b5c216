/*
 * Provides a read-only Swing table of schedule entries that have no phase, with ten fixed columns
 * described by the static columnArray. addRecords turns each entry into one row: a running number,
 * the user id, the start date and time parts, the hours, the project name and the phase name.
 */
package garsaRia;

import solbeRel.OneNoPhaseScheduleData;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.DefaultTableModel;

public	class	NoPhaseScheduleDataTableModel
			extends	DefaultTableModel{

	static final long serialVersionUID = 0;

	public	NoPhaseScheduleDataTableModel(){}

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

	public void addRecords(ArrayList<OneNoPhaseScheduleData> noPhaseScheduleDataList){

		// Numbering starts at 1 and advances even when a row fails, so No still matches the
		// entry's list position; for example, if entry 2 throws, rows 1 and 3 appear.
		int rowNo=1;
		Iterator<OneNoPhaseScheduleData> i = noPhaseScheduleDataList.iterator();
		while (i.hasNext()){
			OneNoPhaseScheduleData onpsd= i.next();
			try{
				// The values must stay in the same order as columnArray, since column names and
				// classes are matched by index.
				Object[] objList = {  
							rowNo,
							onpsd.getUserInfo().getUserId(),
							onpsd.getSd().getS_date().getYyyy(),
							onpsd.getSd().getS_date().getMm(),
							onpsd.getSd().getS_date().getDd(),
							onpsd.getSd().getS_date().getHH(),
							onpsd.getSd().getS_date().getMM(),
							onpsd.getSd().getTimeByHour(),
							onpsd.getSd().getProjectUnitName(),
							onpsd.getSd().getPhaseName()
				};
				super.addRow(objList);
			}catch (Exception e){
				e.printStackTrace();
				System.err.println("====> rowNo:" + rowNo);
			}
			rowNo++;
		}
	}
	
	private static final ColumnContext[] columnArray = {
		new ColumnContext("No", Integer.class, false),
		new ColumnContext("user-id", String.class, false),
		new ColumnContext("yyyy", String.class, false),
		new ColumnContext("mm", String.class, false),
		new ColumnContext("dd", String.class, false),
		new ColumnContext("HH", String.class, false),
		new ColumnContext("MM", String.class, false),
		new ColumnContext("作業時間", Double.class, false),
		new ColumnContext("案件名", String.class, false),
		new ColumnContext("工程名", String.class, false),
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
