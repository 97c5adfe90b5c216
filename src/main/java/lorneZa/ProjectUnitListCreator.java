/*
 * Builds one combined ProjectUnitList by parsing each configured file in order and merging its
 * units; a file that fails to parse is skipped, and a unit name already seen in an earlier file
 * keeps the earlier unit.
 */
package lorneZa;

import configInfo.ProjectUnitConfig;
import configInfo.ProjectUnitConfigs;

import java.util.Iterator;

public class ProjectUnitListCreator {

	public ProjectUnitList createProjectUnitList(ProjectUnitConfigs pucs) {
		ProjectUnitList allProjectUnitList = new ProjectUnitList();
		for (Iterator<ProjectUnitConfig> i = pucs.getProjectUnitConfigList().iterator(); i.hasNext();) {
			ProjectUnitConfig puc = i.next();
			ProjectUnitListDigesterCtl puDigesterCtl = new ProjectUnitListDigesterCtl();
			ProjectUnitList projectUnitList = puDigesterCtl.executeParse(puc.getFileName());
			if (projectUnitList != null)
				allProjectUnitList.addProjectUnitList(projectUnitList.getProjectUnitList());
		}
		return allProjectUnitList;
	}

}
