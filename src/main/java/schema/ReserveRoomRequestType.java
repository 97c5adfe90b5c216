package schema;

import java.io.Serializable;

/**
 * Serializable wrapper; dateInfo stays null until setDateInfo is called.
 */
public class ReserveRoomRequestType implements Serializable {
	protected DateInfoType dateInfo;

	public DateInfoType getDateInfo() {
		return dateInfo;
	}

	public void setDateInfo(DateInfoType dateInfo) {
		this.dateInfo = dateInfo;
	}
}
