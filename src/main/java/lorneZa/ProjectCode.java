/*
 * Describes one project code with its name and the phase and work list files attached to it. The
 * append methods let the Digester parser add files one at a time.
 */
package lorneZa;

import java.util.ArrayList;

public class ProjectCode {

	String name = "";
	String code = "";
	ArrayList<PhaseListFile> phaseListFileList;
	ArrayList<WorkListFile> workListFileList;

	
	public ProjectCode(){
		phaseListFileList = new ArrayList<PhaseListFile>();
		workListFileList = new ArrayList<WorkListFile>();
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public ArrayList<PhaseListFile> getPhaseListFileList() {
		return phaseListFileList;
	}
	public void setPhaseListFileList(ArrayList<PhaseListFile> phaseListFileList) {
		this.phaseListFileList = phaseListFileList;
	}
	public ArrayList<WorkListFile> getWorkListFileList() {
		return workListFileList;
	}
	public void setWorkListFileList(ArrayList<WorkListFile> workListFileList) {
		this.workListFileList = workListFileList;
	}	
	
	/**
	 * Appends to the list; called once per phaseListFile element by ProjectCodeListDigesterCtl.
	 */
	public void setPhaseListFile(PhaseListFile phaseListFile) {
		phaseListFileList.add(phaseListFile);
	}
	
	public void setWorkListFile(WorkListFile workListFile) {
		workListFileList.add(workListFile);
	}

	/**
	 * Joins code and name with one space, so code P01 and name Alpha give "P01 Alpha".
	 * ProjectCodeList matches on this string in its by-code-name lookups.
	 */
	public String getCodeName(){
		return code + " " + name;
	}
	
}
