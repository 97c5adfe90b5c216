/*
 * Collects IthdSchedulerUserConfig entries in an ArrayList that is created with the object and
 * starts empty.
 */
package configInfo;

import java.util.ArrayList;

public class IthdSchedulerUserConfigs {


		public IthdSchedulerUserConfigs() {
		}

		public ArrayList<IthdSchedulerUserConfig> getIthdSchedulerUserConfigList() {
			return ithdSchedulerUserConfigList;
		}

		public void setIthdSchedulerUserConfigList(
				ArrayList<IthdSchedulerUserConfig> ithdSchedulerUserConfigList) {
			this.ithdSchedulerUserConfigList = ithdSchedulerUserConfigList;
		}

		/**
		 * Appends to the list. configRead calls it once for each ithd_scheduler_user_config
		 * element, so entries keep their order in the file.
		 */
		public void setIthd_scheduler_user_config(IthdSchedulerUserConfig isuc) {
			this.ithdSchedulerUserConfigList.add(isuc);
		}

		private ArrayList<IthdSchedulerUserConfig> ithdSchedulerUserConfigList   = new ArrayList<IthdSchedulerUserConfig>();
}
