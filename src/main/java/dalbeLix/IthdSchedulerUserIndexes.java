/*
 * Root object that Digester builds for a user index file. It holds the top-level user_index
 * entries and a result code that executeParse sets.
 */
package dalbeLix;

import java.util.ArrayList;

public class IthdSchedulerUserIndexes {

	private	ArrayList<IthdSchedulerUserIndex> ithdSchedulerUserIndexList = new ArrayList<IthdSchedulerUserIndex>();
	/**
	 * @return ithdSchedulerUserIndexList
	 */
	public ArrayList<IthdSchedulerUserIndex> getIthdSchedulerUserIndexList() {
		return ithdSchedulerUserIndexList;
	}
	/**
	 * @param ithdSchedulerUserIndexList セットする ithdSchedulerUserIndexList
	 */
	public void setIthdSchedulerUserIndexList(
			ArrayList<IthdSchedulerUserIndex> ithdSchedulerUserIndexList) {
		this.ithdSchedulerUserIndexList = ithdSchedulerUserIndexList;
	}

	/**
	 * The code is 0 after a successful parse and -1 after a failure. It is also 0 before anything
	 * sets it.
	 */
	private	int	result;

	/**
	 * @return result
	 */
	public int getResult() {
		return result;
	}

	/**
	 * @param result セットする result
	 */
	public void setResult(int result) {
		this.result = result;
	}

	/**
	 * Digester's set-next rule calls this for each user_index element whose parent object on the
	 * stack is this holder.
	 */
	public	void	set_ithd_scheduler_user_index(IthdSchedulerUserIndex isui){
		ithdSchedulerUserIndexList.add(isui);
	}
}
