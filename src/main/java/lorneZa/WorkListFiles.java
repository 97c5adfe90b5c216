/*
 * Holds a unit's work list file references and turns them into work names, using data already read
 * into a WorkInfoListMap.
 */
package lorneZa;

import java.util.ArrayList;
import java.util.Iterator;

public class WorkListFiles {

	private ArrayList<WorkListFile> workListFileList;

	public WorkListFiles() {
		this.workListFileList = new ArrayList<WorkListFile>();
	}

	public ArrayList<WorkListFile> getWorkListFileList() {
		return workListFileList;
	}

	public void setWorkListFileList(ArrayList<WorkListFile> workListFileList) {
		this.workListFileList = workListFileList;
	}

	public void setWorkListFile(WorkListFile workListFile) {
		this.workListFileList.add(workListFile);
	}

	/**
	 * Concatenates the work names of each referenced file in list order and skips files missing
	 * from the map. Repeated names are kept, so files a and b holding [x] and [x, y] give [x, x,
	 * y].
	 */
	public ArrayList<String> makeWorkNameList(WorkInfoListMap workInfoListMap) {
		ArrayList<String> result = new ArrayList<String>();
		Iterator<WorkListFile> i = this.workListFileList.iterator();
		while (i.hasNext()) {
			WorkListFile workListFile = i.next();
			if (workInfoListMap.getWorkInfoList(workListFile.getFile_name()) != null) {
				result
						.addAll(workInfoListMap.getWorkInfoList(
										workListFile.getFile_name())
								.getAllNameList());
			}
		}
		return result;
	}

}
