/*
 * Holds project units keyed by name and answers lookups across all of them: merged lists of phase
 * list files, work list files and project code names with repeats removed, plus searches from a
 * project code to a name. Units enter one at a time through setProjectUnit, which the XML parser
 * calls for each project_unit element, or in bulk through addProjectUnitList, which refuses names
 * already present. Apart from the sorted name list, results follow the map's iteration order,
 * which HashMap leaves unspecified.
 */
package lorneZa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Logger;

public class ProjectUnitList {

	/**
	 * Each unit is keyed by its getName() value at insertion time, so renaming a unit later leaves
	 * it under its old key.
	 */
	private HashMap<String, ProjectUnit> projectUnitMap;
	
	public ProjectUnitList() {
		this.projectUnitMap = new HashMap<String, ProjectUnit>();
	}

	/**
	 * Overwrites any unit already stored under the same name, unlike addProjectUnitList, which
	 * keeps the first one.
	 */
	public void setProjectUnit(ProjectUnit projectUnit) {
		this.projectUnitMap.put(projectUnit.getName(), projectUnit);
	}
	
	/**
	 * Copies the keys and sorts them, so unlike the other list methods the result is in natural
	 * String order; keys {b, a} give [a, b].
	 */
	public ArrayList<String> getAllProjectUnitNameList() {
		ArrayList<String> result = new ArrayList<String>();
		Set<String> projectUnitNameList = this.projectUnitMap.keySet();
		for (Iterator<String> i = projectUnitNameList.iterator(); i.hasNext();) {
			result.add(i.next());
		}
		Collections.sort(result);
		return result;
	}
	
	/**
	 * Walks every unit's phase list files and keeps each file name once; if two units both name
	 * x.xml, the contains check leaves a single entry at its first position.
	 */
	public ArrayList<String> getAllPhaseNameFileList() {
		ArrayList<String> phaseNameFileList = new ArrayList<String>();
		Set<String> projectUnitNameList = this.projectUnitMap.keySet();
		for (Iterator<String> i = projectUnitNameList.iterator(); i.hasNext();) {
			ProjectUnit projectUnit = this.projectUnitMap.get(i.next());
			for (Iterator<PhaseListFile> j = projectUnit.getPhaseListFiles().getPhaseListFileList().iterator(); j.hasNext();) {
				PhaseListFile phaseListFile = j.next();
				String fileName = phaseListFile.getFile_name();
				if (!phaseNameFileList.contains(fileName)) {
					phaseNameFileList.add(fileName);
				}
			}
		}
		return phaseNameFileList;
	}
	
	/**
	 * Same merge as getAllPhaseNameFileList, but over each unit's work list files.
	 */
	public ArrayList<String> getAllWorkNameFileList() {
		ArrayList<String> workNameFileList = new ArrayList<String>();
		Set<String> projectUnitNameList = this.projectUnitMap.keySet();
		for (Iterator<String> i = projectUnitNameList.iterator(); i.hasNext();) {
			ProjectUnit projectUnit = this.projectUnitMap.get(i.next());
			for (Iterator<WorkListFile> j = projectUnit.getWorkListFiles().getWorkListFileList().iterator(); j.hasNext();) {
				WorkListFile workListFile = j.next();
				String fileName = workListFile.getFile_name();
				if (!workNameFileList.contains(fileName)) {
					workNameFileList.add(fileName);
				}
			}
		}
		return workNameFileList;
	}
	
	/**
	 * Merges the code names reported by every unit's ProjectItems, dropping repeats and keeping
	 * first-seen order.
	 */
	public ArrayList<String> getAllProjectCodeNameList() {
		ArrayList<String> projectCodeNameList = new ArrayList<String>();
		Set<String> projectUnitNameList = this.projectUnitMap.keySet();
		for (Iterator<String> i = projectUnitNameList.iterator(); i.hasNext();) {
			ProjectUnit projectUnit = this.projectUnitMap.get(i.next());
			for (Iterator<String> j = projectUnit.getProjectItems().getAllProjectCodeNameList().iterator(); j.hasNext();) {
				String projectCodeName = j.next();
				if (!projectCodeNameList.contains(projectCodeName)) {
					projectCodeNameList.add(projectCodeName);
				}
			}
		}
		return projectCodeNameList;
	}
	
	/**
	 * Phase list file names of one unit only, without repeats; an unknown unit name gives an empty
	 * list rather than null.
	 */
	public ArrayList<String> getPhaseNameFileList(String targetName) {
		ArrayList<String> phaseNameFileList = new ArrayList<String>();
		if (this.projectUnitMap.containsKey(targetName)) {
			for (Iterator<PhaseListFile> j = this.projectUnitMap.get(targetName).getPhaseListFiles().getPhaseListFileList().iterator(); j.hasNext();) {
				PhaseListFile phaseListFile = j.next();
				String fileName = phaseListFile.getFile_name();
				if (!phaseNameFileList.contains(fileName)) {
					phaseNameFileList.add(fileName);
				}
			}
		} else {
			return phaseNameFileList;
		}
		return phaseNameFileList;
	}
	
	/**
	 * Returns the name of the first project item whose code equals projectCode, searching units in
	 * map order; when no item matches, the empty string is returned.
	 */
	public String getProjectName(String projectCode) {
		Set<String> projectUnitNameList = this.projectUnitMap.keySet();
		for (Iterator<String> i = projectUnitNameList.iterator(); i.hasNext();) {
			ProjectUnit projectUnit = this.projectUnitMap.get(i.next());
			for (Iterator<ProjectItem> j = projectUnit.getProjectItems().getProjectItemList().iterator(); j.hasNext();) {
				ProjectItem projectItem = j.next();
				if (projectItem.getCode().equals(projectCode)) {
					return projectItem.getName();
				}
			}
		}
		return "";
	}
	
	/**
	 * An unknown name yields a fresh ProjectUnit that is not added to the map, so callers never
	 * get null, but anything set on it is not kept.
	 */
	public ProjectUnit getProjectUnit(String projectUnitName) {
		if (this.projectUnitMap.containsKey(projectUnitName)) {
			return this.projectUnitMap.get(projectUnitName);
		} else {
			return new ProjectUnit();
		}
	}

	/**
	 * Reads the names from the stored units rather than from the keys, in unsorted map order.
	 */
	public ArrayList<String> getProjectUnitNameList() {
		ArrayList<String> result = new ArrayList<String>();
		Set<String> projectUnitNameList = this.projectUnitMap.keySet();
		for (Iterator<String> i = projectUnitNameList.iterator(); i.hasNext();) {
			ProjectUnit projectUnit = this.projectUnitMap.get(i.next());
			result.add(projectUnit.getName());
		}
		return result;
	}
	
	public ArrayList<ProjectUnit> getProjectUnitList() {
		ArrayList<ProjectUnit> result = new ArrayList<ProjectUnit>();
		Set<String> projectUnitNameList = this.projectUnitMap.keySet();
		for (Iterator<String> i = projectUnitNameList.iterator(); i.hasNext();) {
			String projectUnitName = i.next();
			result.add(this.projectUnitMap.get(projectUnitName));
		}
		return result;
	}

	/**
	 * Skips and logs any unit whose name is already a key, so the first unit with a given name
	 * wins when several files are merged.
	 */
	public void addProjectUnitList(ArrayList<ProjectUnit> projectUnitList) {
		for (Iterator<ProjectUnit> i = projectUnitList.iterator(); i.hasNext();) {
			ProjectUnit projectUnit = i.next();
			if (!this.projectUnitMap.containsKey(projectUnit.getName())) {
				this.projectUnitMap.put(projectUnit.getName(), projectUnit);
			} else {
				Logger logger = Logger.getLogger(this.getClass().getName()); logger.warning("This projectUnitName is already used. [" + projectUnit.getName() + "]");
			}
		}
	}
	
	/**
	 * Asks each unit's ProjectItems for a code name and returns the first answer that differs from
	 * projectCode itself. If every unit answers with projectCode, the last answer is returned;
	 * with no units at all the result stays the empty string.
	 */
	public String getProjectCodeNameFromAllProjectUnit(String projectCode) {
		String result = "";
		Set<String> projectUnitNameList = this.projectUnitMap.keySet();
		for (Iterator<String> i = projectUnitNameList.iterator(); i.hasNext();) {
			String projectUnitName = i.next();
			ProjectUnit projectUnit = this.projectUnitMap.get(projectUnitName);
			result = projectUnit.getProjectItems().getProjectCodeName(projectCode);
			if (result.equals(projectCode)) {
				continue;
			} else {
				return result;
			}
		}
		return result;
	}
}
