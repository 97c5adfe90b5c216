/*
 * Table model that holds one read-only row of eleven string columns for each OneSolbeRel2 record,
 * with column names and types fixed by the static columnArray. addRecords appends rows in list
 * order, and the column getters all read columnArray rather than the parent's column identifiers.
 */
package garsaRia;

import solbeRel.OneSolbeRel2;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.DefaultTableModel;

public class SolbeRelTableModel extends DefaultTableModel {

	/**
	 * シリアルID
	 */
	static final long serialVersionUID = 0L;
	
	/**
	 * Every cell is read-only, whatever the column.
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}
	public Class<ColumnContext> getColumnClass(int modelIndex) {
		return columnArray[modelIndex].columnClass;
	}
	public int getColumnCount() {
		return columnArray.length;
	}
	public String getColumnName(int modeIndex) {
		return columnArray[modeIndex].columnName;
	}
	
	public void addRecords(ArrayList<OneSolbeRel2> oneSolbeRelList) {
		// rowNo is the 1-based position in the input list and still goes up after a failed record,
		// so it points to the bad input, not to a table row.
		int rowNo = 1;
		Iterator<OneSolbeRel2> i = oneSolbeRelList.iterator();
		while (i.hasNext()) {
			OneSolbeRel2 oerd = i.next();
			try {
				// The values must stay in the same order as columnArray, because addRow places
				// them by position.
				Object[] objList = {
						oerd.getWbsNo().getWbsNoByString(),
						oerd.getPhaseName(),
						oerd.getProgressRatioBy(),
						oerd.getPlanStartDateInfo().createYyyyMmDdBySlash(),
						oerd.getPlanEndDateInfo().createYyyyMmDdBySlash(),
						oerd.getResultStartDateInfo().createYyyyMmDdBySlash(),
						oerd.getResultEndDateInfo().createYyyyMmDdBySlash(),
						oerd.getPlanWorkHourByString(),
						oerd.getResultWorkHourByString(),
						oerd.isOutputedByString2(),
						oerd.isPieceWorkByString2()
				};
				super.addRow(objList);
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("====> rowNo:" + rowNo);
			}
			rowNo++;
		}
	}
	
	private static final ColumnContext[] columnArray = new ColumnContext[] {
		new ColumnContext("WBS番号", String.class,false),
		new ColumnContext("タスク名", String.class,false),
		new ColumnContext("達成率(%)", String.class,false),
		new ColumnContext("計画開始日", String.class,false),
		new ColumnContext("計画終了日", String.class,false),
		new ColumnContext("実績開始日", String.class,false),
		new ColumnContext("実績終了日", String.class,false),
		new ColumnContext("計画工数(時間)", String.class,false),
		new ColumnContext("実績工数(時間)", String.class,false),
		new ColumnContext("成果物フラグ", String.class,false),
		new ColumnContext("出来高フラグ", String.class,false)
	};
	private static class ColumnContext {
		public final String columnName;
		public final Class columnClass;
		public final boolean isEditable;
		public ColumnContext(String columnName,Class columnClass,boolean isEditable) {
			this.columnName = columnName;
			this.columnClass = columnClass;
			this.isEditable = isEditable;
		}
	}
}
