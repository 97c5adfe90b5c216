/*
 * Read-only table model for delivery rows with a fixed set of 11 columns, described by the static
 * columnArray. Column count, names and classes all come from that array. addRecords appends one
 * row per OneDeliveryData in list order and numbers the rows from 1.
 */
package lanlaTix;

import deliveryData.OneDeliveryData;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.DefaultTableModel;

public class DeliveryDataTableModel extends DefaultTableModel
{
	static final long serialVersionUID = 0L;

	@Override
    public boolean isCellEditable(int row, int column)
	{
        // Every cell is read-only, so the table cannot change the loaded data.
        return false;
    }

	@SuppressWarnings("unchecked")
	@Override
	public Class<ColumnContext> getColumnClass(int modelIndex)
	{
		// The index must be from 0 to 10; any other index throws ArrayIndexOutOfBoundsException
		// from the array access.
		return columnArray[modelIndex].columnClass;
	}

	@Override
	public int getColumnCount()
	{
		return columnArray.length;
	}

	@Override
	public String getColumnName(int modeIndex)
	{
		return columnArray[modeIndex].columnName;
	}

	public void addRecords(ArrayList<OneDeliveryData> oneDeliveryDataList)
	{
		// rowNo is incremented even when a row fails, so each row number matches the item's
		// position in the list. For example, if the second item throws, the third item is still
		// shown as row 3.
		int rowNo = 1;
		Iterator<OneDeliveryData> i = oneDeliveryDataList.iterator();
		while(i.hasNext())
		{
			OneDeliveryData odd = i.next();
			try
			{
				// The order of these values must match the order of columnArray; inserting a field
				// here means adding a ColumnContext at the same position.
				Object[] objList =
				{
					rowNo,
					odd.getDd(),
					odd.getStartHH(),
					odd.getStartMM(),
					odd.getEndHH(),
					odd.getEndMM(),
					odd.getWorkTimeHH(),
					odd.getWorkTimeMM(),
					odd.getRestTimeHH(),
					odd.getRestTimeMM(),
					odd.getComment()
				};
				super.addRow(objList);
			}
			catch (Exception e)
			{
				// A failing item is logged with its row number and skipped, so the remaining items
				// are still added.
				e.printStackTrace();
				System.err.println("====> rowNo:" + rowNo);
			}
			rowNo++;
		}
	}

/**
 * 以下、固定データ
 **/

	private static final ColumnContext[] columnArray =
		{
			new ColumnContext("No", Integer.class, false),
			new ColumnContext("日", String.class, false),
			new ColumnContext("開始(HH)", String.class, false),
			new ColumnContext("開始(MM)", String.class, false),
			new ColumnContext("終了(HH)", String.class, false),
			new ColumnContext("終了(MM)", String.class, false),
			new ColumnContext("作業時間(HH)", String.class, false),
			new ColumnContext("作業時間(MM)", String.class, false),
			new ColumnContext("休憩(HH)", String.class, false),
			new ColumnContext("休憩(MM)", String.class, false),
			new ColumnContext("備考", String.class, false),
		};

	/**
	 * Holds one column's header text, value class and editable flag.
	 */
	@SuppressWarnings("rawtypes")
	private static class ColumnContext
	{
		public final String columnName;
		public final Class columnClass;
		public final boolean isEditable;

		public ColumnContext(final String columnName, final Class columnClass, final boolean isEditable)
		{
			this.columnName = columnName;
			this.columnClass = columnClass;
			this.isEditable = isEditable;
		}
	}
}
