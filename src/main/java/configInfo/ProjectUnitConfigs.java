/*
 * Collects project unit entries in a list that starts empty. set_project_unit_config appends,
 * setProjectUnitConfigList replaces the whole list, and the getter hands out the live list itself.
 */
package configInfo;

import java.util.ArrayList;

public class ProjectUnitConfigs {

	public ProjectUnitConfigs() {
	}

	public ArrayList<ProjectUnitConfig> getProjectUnitConfigList() {
		return projectUnitConfigList;
	}

	public void setProjectUnitConfigList(ArrayList<ProjectUnitConfig> projectUnitConfigList) {
		this.projectUnitConfigList = projectUnitConfigList;
	}

	/**
	 * project_unit_config 要素ごとに Digester が呼ぶ。ファイルの順に追加する。
	 */
	public void set_project_unit_config(ProjectUnitConfig puc) {
		this.projectUnitConfigList.add(puc);
	}

	private ArrayList<ProjectUnitConfig> projectUnitConfigList = new ArrayList<ProjectUnitConfig>();

}
