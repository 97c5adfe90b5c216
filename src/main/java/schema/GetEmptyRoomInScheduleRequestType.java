/*
 * Serializable request holding a DateInfoType array, stored and returned by reference.
 */
package schema;

import java.io.Serializable;

public class GetEmptyRoomInScheduleRequestType implements Serializable{
	protected DateInfoType[] item;

	public DateInfoType[] getItem() {
		return item;
	}

	public void setItem(DateInfoType[] item) {
		this.item = item;
	}
	
}
