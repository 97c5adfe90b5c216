/*
 * Keeps a list of ProjectItem entries in insertion order and looks up their display strings by
 * code, stopping at the first match.
 */
package lorneZa;

import java.util.ArrayList;
import java.util.Iterator;

public class ProjectItems {

	private ArrayList<ProjectItem> projectItemList;
	public ProjectItems(){
		projectItemList = new ArrayList<ProjectItem>();
	}

	public ArrayList<ProjectItem> getProjectItemList() {
		return projectItemList;
	}

	public void setProjectItemList(ArrayList<ProjectItem> projectItemList) {
		this.projectItemList = projectItemList;
	}

	/**
	 * Appends one item per call; earlier items stay in place.
	 */
	public void setProjectItem(ProjectItem projectItem) {
		projectItemList.add(projectItem);
	}
	
	public ArrayList<String> getAllProjectCodeNameList(){
		ArrayList<String> result = new ArrayList<String>();
		Iterator<ProjectItem> i = projectItemList.iterator();
		while(i.hasNext() != false){
			ProjectItem projectItem = i.next();
			result.add(projectItem.getCodeName());
		}
		return result;
	}
	
	/**
	 * Returns the matching item's getCodeName result, or the code itself when no item's getCode
	 * equals it.
	 */
	public String getProjectCodeName(String targetProjectCode){
		Iterator<ProjectItem> i = projectItemList.iterator();
		while(i.hasNext() != false){
			ProjectItem projectItem = i.next();
			if(projectItem.getCode().equals(targetProjectCode)){
				return projectItem.getCodeName();
			}
		}
		return targetProjectCode;
	}	
	
	/**
	 * Returns an empty string when no item matches, unlike getProjectCodeName.
	 */
	public String getProjectName(String targetProjectCode){
		Iterator<ProjectItem> i = projectItemList.iterator();
		while(i.hasNext() != false){
			ProjectItem projectItem = i.next();
			if(projectItem.getCode().equals(targetProjectCode)){
				return projectItem.getName();
			}
		}
		return "";
	}	
	
}
