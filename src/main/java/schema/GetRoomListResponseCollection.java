/*
 * Serializable wrapper around a GetRoomListResponseType array, stored and returned by reference.
 */
package schema;

import java.io.Serializable;

public class GetRoomListResponseCollection  implements Serializable{

	protected GetRoomListResponseType[] item;

	public GetRoomListResponseType[] getItem() {
		return item;
	}

	public void setItem(GetRoomListResponseType[] item) {
		this.item = item;
	}
	
	
	
}
