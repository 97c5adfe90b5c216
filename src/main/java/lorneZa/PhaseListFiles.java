/*
 * Holds the phase list file entries of one group and builds lists from them. The make methods walk
 * the entries in order and pull parsed data from a PhaseInfoListMap, skipping files the map does
 * not hold.
 */
package lorneZa;

import java.util.ArrayList;
import java.util.Iterator;

public class PhaseListFiles {

	private ArrayList<PhaseListFile> phaseListFileList;
	public PhaseListFiles(){
		phaseListFileList = new ArrayList<PhaseListFile>();
	}
	
	public ArrayList<PhaseListFile> getPhaseListFileList() {
		return phaseListFileList;
	}

	public void setPhaseListFileList(ArrayList<PhaseListFile> phaseListFileList) {
		this.phaseListFileList = phaseListFileList;
	}
	
	/**
	 * Appends one entry on each call; nothing is replaced.
	 */
	public void setPhaseListFile(PhaseListFile phaseListFile) {
		phaseListFileList.add(phaseListFile);
	}

	public ArrayList<String> makePhaseFileNameList(){
		ArrayList<String> result = new ArrayList<String>();
		
		Iterator<PhaseListFile> i = getPhaseListFileList().iterator();
		while(i.hasNext() != false){
			result.add(i.next().getFile_name());
		}
		return result;
	}

	public ArrayList<String> makePhaseNameList(PhaseInfoListMap phaseInfoListMap){
		ArrayList<String> result = new ArrayList<String>();
		
		Iterator<PhaseListFile> i = phaseListFileList.iterator();
		while(i.hasNext() != false){
			PhaseListFile phaseListFile = i.next();
			// getPhaseInfoList is called twice per file, and a miss also logs a warning inside
			// PhaseInfoListMap.
			if(phaseInfoListMap.getPhaseInfoList(phaseListFile.getFile_name()) != null){
				result.addAll(phaseInfoListMap.getPhaseInfoList(phaseListFile.getFile_name()).getAllPhaseNameList());
			}
		}
		return result;
	}
		
	/**
	 * Starts from an empty PhaseInfoList2 and feeds it every PhaseInfo2 of each loaded file in
	 * entry order, so the result gathers the phases of the whole group.
	 */
	public PhaseInfoList2 makePhaseInfoList(PhaseInfoListMap phaseInfoListMap){
		PhaseInfoList2 result = new PhaseInfoList2();
		Iterator<PhaseListFile> i = phaseListFileList.iterator();
		while(i.hasNext() != false){
			PhaseListFile phaseListFile = i.next();
			if(phaseInfoListMap.getPhaseInfoList(phaseListFile.getFile_name()) != null){
				PhaseInfoList2 wkPhaseInfoList = phaseInfoListMap.getPhaseInfoList(phaseListFile.getFile_name());
				result = addPhaseInfoList2AndPhaseInfoList2(result, wkPhaseInfoList);
			}
		}
		return result;
	}	

	/**
	 * Mutates and returns its first argument; the second is only read.
	 */
	private PhaseInfoList2 addPhaseInfoList2AndPhaseInfoList2(PhaseInfoList2 phaseInfoList01 , PhaseInfoList2 phaseInfoList02){
		Iterator<PhaseInfo2> i = phaseInfoList02.getPhaseInfoList().iterator();
		while(i.hasNext() != false){
			PhaseInfo2 phaseInfo = i.next();
			phaseInfoList01.setPhaseInfo(phaseInfo);
		}
		return phaseInfoList01;
	}	

}
