/*
 * Serializable wrapper around a GetEmptyRoomResponseType array, stored and returned by reference.
 */
package schema;

import java.io.Serializable;

public class GetEmptyRoomResponseCollection implements Serializable {
	protected GetEmptyRoomResponseType[] item;

	public GetEmptyRoomResponseType[] getItem() {
		return item;
	}

	public void setItem(GetEmptyRoomResponseType[] item) {
		this.item = item;
	}

}
