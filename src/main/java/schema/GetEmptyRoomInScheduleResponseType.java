/*
 * Serializable response holding a RenneRiaDataType array, stored and returned by reference.
 */
package schema;

import java.io.Serializable;

public class GetEmptyRoomInScheduleResponseType implements Serializable {
	protected RenneRiaDataType[] item;	

	public RenneRiaDataType[] getItem() {
		return item;
	}

	public void setItem(RenneRiaDataType[] item) {
		this.item = item;
	}
}
