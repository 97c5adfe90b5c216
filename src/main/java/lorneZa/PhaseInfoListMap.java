/*
 * Caches parsed phase list files by file name and answers name queries across a chosen subset of
 * those files. readPhaseNames must run first: it parses each file with PhaseInfoList2DigesterCtl
 * and stores the successful results. Every query method then looks files up through
 * getPhaseInfoList and silently skips names that were never loaded or failed to parse. Results
 * from several files are combined in the order of the file name list the caller passes.
 */
package lorneZa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

public class  PhaseInfoListMap {

	/**
	 * Keys are file names exactly as passed to readPhaseNames; loading the same name again
	 * replaces the earlier entry.
	 */
	HashMap<String, PhaseInfoList2> phaseInfoListMap;
	public PhaseInfoListMap(){
		phaseInfoListMap = new HashMap<String, PhaseInfoList2>();
	}
	
	/**
	 * Failed files are reported on stderr and left out of the map; the return value is 0 in every
	 * case.
	 */
	public int readPhaseNames(ArrayList<String> fileNameList){
		
		Iterator<String> i = fileNameList.iterator();
		while(i.hasNext()){
			String fileName = i.next();
			
			PhaseInfoList2DigesterCtl phDigester = new PhaseInfoList2DigesterCtl();
			PhaseInfoList2 phaseInfoList = null;
			
			if((phaseInfoList = phDigester.executeParse(fileName)) != null){
				phaseInfoListMap.put(fileName, phaseInfoList);
			} else {
				System.err.println("executeParse failed :" + fileName);
			}
		}
		return 0;
	}
	
	/**
	 * Returns null and logs a warning when the name is not a key, which every caller here treats
	 * as skip this file.
	 */
	public PhaseInfoList2 getPhaseInfoList(String fileName){
		if(phaseInfoListMap.containsKey(fileName) == true){
			return phaseInfoListMap.get(fileName);
		}
		Logger logger = Logger.getLogger(getClass().getName());
		logger.warning("fileName is faild :" + fileName);
		return null;
	}
	
	/**
	 * Collects distinct assignment names across the given files. When two files share a name, the
	 * first file's Assignment is kept, though only the keys are returned. Output order follows
	 * HashMap iteration, not file order.
	 */
	public ArrayList<String> getAssignmentNameList(ArrayList<String> phaseFileNameList){
		ArrayList<String> result = new ArrayList<String>();
		HashMap<String, Assignment> assignmentMap = new HashMap<String, Assignment>();
		Iterator<String> i = phaseFileNameList.iterator();
		while(i.hasNext() != false){
			String fileName = i.next();
			PhaseInfoList2 phaseInfoList = getPhaseInfoList(fileName);
			
			if(phaseInfoList == null){
				continue;
			}
			HashMap<String, Assignment> wkMap = phaseInfoList.getAllAssignmentMap();
			Set<String> wkNameList = wkMap.keySet();
			Iterator<String> j = wkNameList.iterator();
			while(j.hasNext() != false){
				String wkAssignmentName = j.next();
				if(!assignmentMap.containsKey(wkAssignmentName)){
					assignmentMap.put(wkAssignmentName, wkMap.get(wkAssignmentName));
				}
			}
		}
		

		Set<String> resultMapList = assignmentMap.keySet();
		Iterator<String> k = resultMapList.iterator();
		while(k.hasNext()){
			result.add(k.next());
		}
		
		return result;
	}
	
	/**
	 * Concatenates each file's phase names in file order; duplicates across files are kept.
	 */
	public ArrayList<String> getPhaseNameList(ArrayList<String> phaseFileNameList){
		ArrayList<String> result = new ArrayList<String>();
		
		Iterator<String> i = phaseFileNameList.iterator();
		while(i.hasNext()){	
			String fileName = i.next();
			PhaseInfoList2 phaseInfoList = getPhaseInfoList(fileName);
			if(phaseInfoList != null){
				result.addAll(phaseInfoList.getAllPhaseNameList());
			}
		}
		return result;
	}
	
	public ArrayList<String> getUpperLevelPhaseNameList(ArrayList<String> phaseFileNameList, int wbsLevel){
		ArrayList<String> result = new ArrayList<String>();
		Iterator<String> i = phaseFileNameList.iterator();
		while(i.hasNext()){	
			String fileName = i.next();
			PhaseInfoList2 phaseInfoList = getPhaseInfoList(fileName);
			if(phaseInfoList != null){
				result.addAll(phaseInfoList.getUpperLevelPhaseNameList(wbsLevel));
			}
		}
		return result;
	}
	
	/**
	 * Works like the one-argument version, but each file filters its phase names by
	 * assignmentList.
	 */
	public ArrayList<String> getPhaseNameList(ArrayList<String> phaseFileNameList, ArrayList<String> assignmentList){
		ArrayList<String> result = new ArrayList<String>();
		
		Iterator<String> i = phaseFileNameList.iterator();
		while(i.hasNext() != false){	
			String fileName = i.next();
			PhaseInfoList2 phaseInfoList = getPhaseInfoList(fileName);
			if(phaseInfoList != null){
				result.addAll(phaseInfoList.getAllPhaseNameList(assignmentList));
			}
		}
		return result;
	}

	public ArrayList<String> getPhaseNameListByUpperPhase(ArrayList<String> phaseFileNameList, String upperPhase){
		ArrayList<String> result = new ArrayList<String>();
		Iterator<String> i = phaseFileNameList.iterator();
		while(i.hasNext() != false){	
			String fileName = i.next();
			PhaseInfoList2 phaseInfoList = getPhaseInfoList(fileName);
			if(phaseInfoList != null){
				result.addAll(phaseInfoList.getPhaseNameListWithUppserPhase(upperPhase));
			}
		}
		return result;
	}	
	
	
	/**
	 * Returns the first non-empty answer from the files in list order. For example, with files A
	 * and B where only B knows the phase, B's answer is returned. If no file answers, phaseName
	 * itself comes back unchanged.
	 */
	public String getUpperPhaseName(ArrayList<String> phaseFileNameList, String phaseName, int wbsLevel){
		String result = "";
		
		Iterator<String> i = phaseFileNameList.iterator();
		while(i.hasNext() != false){	
			String fileName = i.next();
			PhaseInfoList2 phaseInfoList = getPhaseInfoList(fileName);
			if(phaseInfoList == null){
				continue;
			}
			result = phaseInfoList.getPhaseNameWBSLevel(phaseName, wbsLevel);
			if(!result.equals("")){
				return result;
			}
		}	
		return phaseName;
	}	

	
	
	
	
}
