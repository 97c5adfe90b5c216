/*
 * Holds every parsed ProjectCode and answers lookups by code or by the combined code-and-name
 * string. The file-list methods gather phase or work list file names from matching projects
 * without duplicates. The make methods feed those names to a PhaseInfoListMap or WorkInfoListMap
 * to collect parsed names. Several entries may share a code: lookups that gather files merge all
 * of them, while single-value lookups stop at the first match.
 */
package lorneZa;

import java.util.ArrayList;
import java.util.Iterator;

public class ProjectCodeList {

	/**
	 * Kept in the order projects were added; nothing here removes entries.
	 */
	ArrayList<ProjectCode> projectCodeList;

	public ProjectCodeList(){
		projectCodeList = new ArrayList<ProjectCode>();
	}
	
	public ArrayList<ProjectCode> getProjectCodeList() {
		return projectCodeList;
	}

	/**
	 * Appends; called once per project_code element by the Digester rules in
	 * ProjectCodeListDigesterCtl.
	 */
	public void setProject_code(ProjectCode projectCode) {
		projectCodeList.add(projectCode);
	}
	
	/**
	 * Deduplicates with a linear contains check, so each name appears once at the position of its
	 * first occurrence. For example, projects listing [a, b] and [b, c] give [a, b, c].
	 */
	public ArrayList<String> getAllPhaseNameFileList(){
		ArrayList<String> phaseNameFileList = new ArrayList<String>();
		Iterator<ProjectCode> i = projectCodeList.iterator();
		while(i.hasNext() != false){
			ProjectCode projectCode = i.next();
			Iterator<PhaseListFile> j = projectCode.getPhaseListFileList().iterator();
			while(j.hasNext() != false){
				PhaseListFile phaseListFile = j.next();
				String fileName = phaseListFile.getFile_name();
				if(phaseNameFileList.contains(fileName) == false){
					phaseNameFileList.add(fileName);
				}
			}
		}		
		return phaseNameFileList;
	}	

	/**
	 * Every project whose code equals targetCode contributes files; an unknown code yields an
	 * empty list.
	 */
	public ArrayList<String> getPhaseNameFileList(String targetCode){
		ArrayList<String> phaseNameFileList = new ArrayList<String>();
		
		Iterator<ProjectCode> i = projectCodeList.iterator();
		while(i.hasNext() != false){
			ProjectCode projectCode = i.next();
			if(projectCode.getCode().equals(targetCode)){
				Iterator<PhaseListFile> j = projectCode.getPhaseListFileList().iterator();
				while(j.hasNext() != false){
					PhaseListFile phaseListFile = j.next();
					String fileName = phaseListFile.getFile_name();
					if(phaseNameFileList.contains(fileName) == false){
						phaseNameFileList.add(fileName);
					}
				}
			}
		}
		return phaseNameFileList;
	}

	/**
	 * Matches against getCodeName, so the argument must be the code, one space, then the name.
	 */
	public ArrayList<String> getPhaseNameFileListByPrjCodeName(String targetCodeName){
		ArrayList<String> phaseNameFileList = new ArrayList<String>();
		
		Iterator<ProjectCode> i = projectCodeList.iterator();
		while(i.hasNext() != false){
			ProjectCode projectCode = i.next();
			if(projectCode.getCodeName().equals(targetCodeName) ){
				Iterator<PhaseListFile> j = projectCode.getPhaseListFileList().iterator();
				while(j.hasNext() != false){
					PhaseListFile phaseListFile = j.next();
					String fileName = phaseListFile.getFile_name();
					if(phaseNameFileList.contains(fileName) == false){
						phaseNameFileList.add(fileName);
					}
				}
			}
		}
		return phaseNameFileList;
	}
	
	/**
	 * Work list counterpart of getAllPhaseNameFileList, with the same first-occurrence
	 * deduplication.
	 */
	public ArrayList<String> getAllWorkNameFileList(){
		ArrayList<String> workNameFileList = new ArrayList<String>();
		Iterator<ProjectCode> i = projectCodeList.iterator();
		while(i.hasNext() != false){
			ProjectCode projectCode = i.next();
			Iterator<WorkListFile> j = projectCode.getWorkListFileList().iterator();
			while(j.hasNext() != false){
				WorkListFile workListFile = j.next();
				String fileName = workListFile.getFile_name();
				if(workNameFileList.contains(fileName) == false){
					workNameFileList.add(fileName);
				}
			}
		}		
		return workNameFileList;
	}
	
	/**
	 * Merges the work list files of every project with this code, without duplicates.
	 */
	public ArrayList<String> getWorkNameFileList(String targetCode){
		ArrayList<String> workNameFileList = new ArrayList<String>();
		
		Iterator<ProjectCode> i = projectCodeList.iterator();
		while(i.hasNext() != false){
			ProjectCode projectCode = i.next();
			if(projectCode.getCode().equals(targetCode)){
				Iterator<WorkListFile> j = projectCode.getWorkListFileList().iterator();
				while(j.hasNext() != false){
					WorkListFile workListFile = j.next();
					String fileName = workListFile.getFile_name();
					if(workNameFileList.contains(fileName) == false){
						workNameFileList.add(fileName);
					}
				}
			}
		}
		return workNameFileList;
	}
	
	
	/**
	 * Lists one code per entry, so a repeated code appears more than once.
	 */
	public ArrayList<String> getAllProjectCodeList(){
		ArrayList<String> result = new ArrayList<String>();
		Iterator<ProjectCode> i = projectCodeList.iterator();
		while(i.hasNext() != false){
			ProjectCode projectCode = i.next();
			result.add(projectCode.getCode());
		}
		return result;
	}
	
	public ArrayList<String> getAllProjectCodeNameList(){
		ArrayList<String> result = new ArrayList<String>();
		Iterator<ProjectCode> i = projectCodeList.iterator();
		while(i.hasNext() != false){
			ProjectCode projectCode = i.next();
			result.add(projectCode.getCodeName());
		}
		return result;
	}	
	
	/**
	 * Falls back to the code itself when no project matches, so callers always get a displayable
	 * string.
	 */
	public String getProjectCodeName(String targetProjectCode){
		Iterator<ProjectCode> i = projectCodeList.iterator();
		while(i.hasNext() != false){
			ProjectCode projectCode = i.next();
			if(projectCode.getCode().equals(targetProjectCode)){
				return projectCode.getCodeName();
			}
		}
		return targetProjectCode;
	}		
	
	/**
	 * Unlike getProjectCodeName, a miss returns an empty string.
	 */
	public String getProjectName(String targetProjectCode){
		Iterator<ProjectCode> i = projectCodeList.iterator();
		while(i.hasNext() != false){
			ProjectCode projectCode = i.next();
			if(projectCode.getCode().equals(targetProjectCode)){
				return projectCode.getName();
			}
		}
		return "";
	}
	
	/**
	 * Phase names are concatenated in file order without deduplication. Files absent from the map
	 * are skipped after the map logs a warning.
	 */
	public ArrayList<String> makePhaseNameList(PhaseInfoListMap phaseInfoListMap, String projectCode){
		ArrayList<String> result = new ArrayList<String>();
		
		Iterator<String> i = getPhaseNameFileList(projectCode).iterator();
		while(i.hasNext() != false){
			String phaseListFileName = i.next();
			if(phaseInfoListMap.getPhaseInfoList(phaseListFileName) != null){
				result.addAll(phaseInfoListMap.getPhaseInfoList(phaseListFileName).getAllPhaseNameList());
			}
		}
		return result;
	}	

	/**
	 * Same as makePhaseNameList, but selects projects by the code-and-name string.
	 */
	public ArrayList<String> makePhaseNameListByCodeName(PhaseInfoListMap phaseInfoListMap, String projectCodeName){
		ArrayList<String> result = new ArrayList<String>();
		
		Iterator<String> i = getPhaseNameFileListByPrjCodeName(projectCodeName).iterator();
		while(i.hasNext() != false){
			String phaseListFileName = i.next();
			if(phaseInfoListMap.getPhaseInfoList(phaseListFileName) != null){
				result.addAll(phaseInfoListMap.getPhaseInfoList(phaseListFileName).getAllPhaseNameList());
			}
		}
		return result;
	}	
	
	/**
	 * Work list counterpart: reads the names of each matching project's work files from the
	 * WorkInfoListMap.
	 */
	public ArrayList<String> makeWorkNameList(WorkInfoListMap workInfoListMap, String projectCode){
		ArrayList<String> result = new ArrayList<String>();
		
		Iterator<String> i = getWorkNameFileList(projectCode).iterator();
		while(i.hasNext() != false){
			String workListFileName = i.next();
			if(workInfoListMap.getWorkInfoList(workListFileName) != null){
				result.addAll(workInfoListMap.getWorkInfoList(workListFileName).getAllNameList());
			}
		}
		return result;
	}	
	
	/**
	 * Prints each project with zero-based indexes; the phase and work counters restart for every
	 * project.
	 */
	public void printAll(){
		
		int count = 0;
		Iterator<ProjectCode> i = projectCodeList.iterator();
		while(i.hasNext() != false){
			ProjectCode projectCode = i.next();
			System.out.println("[" + count + "] code:" + projectCode.getCode() +  ", name:" + projectCode.getName());
			int pCount = 0;
			Iterator<PhaseListFile> j = projectCode.getPhaseListFileList().iterator();
			while(j.hasNext() != false){
				PhaseListFile phaseListFile = j.next();
				System.out.println("   phase[" + pCount + "] " + phaseListFile.getFile_name());
				pCount++;
			}
			int wCount = 0;
			Iterator<WorkListFile> k = projectCode.getWorkListFileList().iterator();
			while(k.hasNext()){
				WorkListFile workListFile = k.next();
				System.out.println("   work[" + wCount + "] " + workListFile.getFile_name());
				wCount++;
			}
			count++;
		}
	}
	
	
}
