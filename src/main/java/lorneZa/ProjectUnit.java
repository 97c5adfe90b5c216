/*
 * Groups a named unit with its project items, phase list files and work list files.
 */
package lorneZa;

public class ProjectUnit {

	private String name;
	private ProjectItems projectItems;
	private PhaseListFiles phaseListFiles;
	private WorkListFiles workListFiles;
	
	/**
	 * All three containers start empty, so getters return usable objects before any setter runs;
	 * name stays null until set.
	 */
	public ProjectUnit(){
		this.projectItems = new ProjectItems();
		this.phaseListFiles = new PhaseListFiles();
		this.workListFiles = new WorkListFiles();
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ProjectItems getProjectItems() {
		return projectItems;
	}
	public void setProjectItems(ProjectItems projectItems) {
		this.projectItems = projectItems;
	}
	public PhaseListFiles getPhaseListFiles() {
		return phaseListFiles;
	}
	public void setPhaseListFiles(PhaseListFiles phaseListFiles) {
		this.phaseListFiles = phaseListFiles;
	}
	public WorkListFiles getWorkListFiles() {
		return workListFiles;
	}
	public void setWorkListFiles(WorkListFiles workListFiles) {
		this.workListFiles = workListFiles;
	}
	
}
