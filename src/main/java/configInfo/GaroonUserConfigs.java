/*
 * Collects GaroonUserConfig entries in an ArrayList that is created with the object and starts
 * empty.
 */
package configInfo;

import java.util.ArrayList;

public class  GaroonUserConfigs {

	public GaroonUserConfigs() {
	}


	public ArrayList<GaroonUserConfig> getGaroonUserConfigList() {
		return garoonUserConfigList;
	}

	public void setGaroonUserConfigList(
			ArrayList<GaroonUserConfig> garoonUserConfigList) {
		this.garoonUserConfigList = garoonUserConfigList;
	}

	/**
	 * Appends rather than replaces. configRead calls it once per garoon_user_config element, so
	 * the list keeps file order.
	 */
	public void set_garoon_user_config(GaroonUserConfig guc) {
		this.garoonUserConfigList.add(guc);
	}

	private ArrayList<GaroonUserConfig> garoonUserConfigList   = new ArrayList<GaroonUserConfig>();

}
