/*
 * Caches one parsed WorkInfoList per work file name; readWorkInfo fills the cache, and
 * getWorkInfoList reads it back, for example from WorkListFiles.makeWorkNameList.
 */
package lorneZa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class WorkInfoListMap {

	HashMap<String, WorkInfoList> workInfoListMap;

	public WorkInfoListMap() {
		this.workInfoListMap = new HashMap<String, WorkInfoList>();
	}

	/**
	 * Parses each listed file and stores the result under its path. Failed files are reported and
	 * left out, a repeated path replaces the earlier entry, and the return value is 0 in every
	 * case.
	 */
	public int readWorkInfo(ArrayList<String> fileNameList) {
		WorkInfoList workInfoList;
		String fileName;
		for (Iterator<String> i = fileNameList.iterator(); i.hasNext();) {
			fileName = i.next();
			WorkInfoListDigesterCtl wilDigester = new WorkInfoListDigesterCtl();
			if ((workInfoList = wilDigester.executeParse(fileName)) != null) {
				this.workInfoListMap.put(fileName, workInfoList);
			} else {
				System.err.println("executeParse failed :" + fileName);
				continue;
			}
		}
		return 0;
	}

	/**
	 * Null means the file was never read or failed to parse.
	 */
	public WorkInfoList getWorkInfoList(String fileName) {
		if (this.workInfoListMap.containsKey(fileName)) {
			return this.workInfoListMap.get(fileName);
		}
		return null;
	}

	/**
	 * Prints each file with a running index, then its work names indexed from 0 within that file;
	 * file order follows the HashMap.
	 */
	public void printAll() {
		Set<String> wkList = this.workInfoListMap.keySet();
		int count1 = 0;
		int count2 = 0;
		for (Iterator<String> i = wkList.iterator(); i.hasNext();) {
			String fileName = i.next();
			System.out.println("workFile[" + count1 + "] " + fileName);
			count2 = 0;
			for (Iterator<WorkInfo> j = this.workInfoListMap.get(fileName)
					.getworkInfoList().iterator(); j.hasNext();) {
				WorkInfo workInfo = j.next();
				System.out.println("   workName[" + count2 + "] "
						+ workInfo.getName());
				count2++;
			}
			count1++;
		}
	}
}
