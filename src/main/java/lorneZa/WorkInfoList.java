/*
 * Holds the work entries parsed from one work info XML file, in document order, and lists their
 * names.
 */
package lorneZa;

import java.util.ArrayList;
import java.util.Iterator;

public class WorkInfoList {

	ArrayList<WorkInfo> workInfoList;

	public WorkInfoList() {
		this.workInfoList = new ArrayList<WorkInfo>();
	}
	public ArrayList<WorkInfo> getworkInfoList() {
		return workInfoList;
	}

	public void setworkInfoList(ArrayList<WorkInfo> workInfoList) {
		this.workInfoList = workInfoList;
	}

	public ArrayList<String> getAllNameList() {
		ArrayList<String> result = new ArrayList<String>();
		for (Iterator<WorkInfo> i = this.workInfoList.iterator(); i.hasNext();) {
			result.add(i.next().getName());
		}
		return result;
	}
	/**
	 * Called by the Digester once per work_info element, so entries are appended in file order and
	 * duplicates are kept.
	 */
	public void setWorkInfo(WorkInfo workInfo) {
		(this.workInfoList).add(workInfo);
	}

}
