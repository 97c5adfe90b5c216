/*
 * Parses a project unit list XML file into a ProjectUnitList with Commons Digester. executeParse
 * registers pattern rules that build the object tree, opens the file through createInputSource and
 * returns the root object. Any failure is printed and turned into a null result, which
 * ProjectUnitListCreator skips.
 */
package lorneZa;

import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

public class ProjectUnitListDigesterCtl {

	public ProjectUnitListDigesterCtl() {
		super();
	}

	public ProjectUnitList executeParse(String fileName) {
		try {
			Digester d = new Digester();
			// do not resolve external entities
			d.setFeature("http://xml.org/sax/features/external-general-entities", false);
			d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The object created for the root element sits at the bottom of the Digester stack and
			// is what parse returns. Each addObjectCreate is paired with an addSetNext on the same
			// pattern, so when that element closes the new child is handed to its parent's setter
			// (setProjectUnit, setProjectItems and so on).
			d.addObjectCreate("project_unit_list", ProjectUnitList.class);
			d.addObjectCreate("project_unit_list/project_unit", ProjectUnit.class);
			d.addSetNext("project_unit_list/project_unit", "setProjectUnit");
			// With no property name given, the setter is chosen from the element name: name calls
			// setName, code calls setCode and file_name calls setFile_name on the object on top of
			// the stack.
			d.addBeanPropertySetter("project_unit_list/project_unit/name");
			d.addObjectCreate("project_unit_list/project_unit/projectItems", ProjectItems.class);
			d.addSetNext("project_unit_list/project_unit/projectItems", "setProjectItems");
			d.addObjectCreate("project_unit_list/project_unit/projectItems/projectItem", ProjectItem.class);
			d.addSetNext("project_unit_list/project_unit/projectItems/projectItem", "setProjectItem");
			d.addBeanPropertySetter("project_unit_list/project_unit/projectItems/projectItem/code");
			d.addBeanPropertySetter("project_unit_list/project_unit/projectItems/projectItem/name");
			d.addObjectCreate("project_unit_list/project_unit/phaseListFiles", PhaseListFiles.class);
			d.addSetNext("project_unit_list/project_unit/phaseListFiles", "setPhaseListFiles");
			d.addObjectCreate("project_unit_list/project_unit/phaseListFiles/phaseListFile", PhaseListFile.class);
			d.addSetNext("project_unit_list/project_unit/phaseListFiles/phaseListFile", "setPhaseListFile");
			d.addBeanPropertySetter("project_unit_list/project_unit/phaseListFiles/phaseListFile/file_name");
			d.addObjectCreate("project_unit_list/project_unit/workListFiles", WorkListFiles.class);
			d.addSetNext("project_unit_list/project_unit/workListFiles", "setWorkListFiles");
			d.addObjectCreate("project_unit_list/project_unit/workListFiles/workListFile", WorkListFile.class);
			d.addSetNext("project_unit_list/project_unit/workListFiles/workListFile", "setWorkListFile");
			d.addBeanPropertySetter("project_unit_list/project_unit/workListFiles/workListFile/file_name");
			InputSource is = null;
			// A file that cannot be opened is reported and gives null instead of an exception.
			if ((is = createInputSource(fileName)) == null) {
				System.err.println("createInputSource failed :\"" + fileName + "\"");
				return null;
			}
			System.out.println("====> start parse ProjectUnitList :" + fileName);
			ProjectUnitList projectUnitList = (ProjectUnitList) d.parse(is);
			return projectUnitList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Reads the file through the JISAutoDetect charset, which lets Java choose among Japanese
	 * encodings from the bytes, and records the path as the document's system id for the parser.
	 * Returns null when opening fails.
	 */
	private static InputSource createInputSource(String fileName) {
		InputSource is;
		InputStreamReader isr;
		try {
			isr = new InputStreamReader(new FileInputStream(fileName), "JISAutoDetect");
			is = new InputSource(isr);
			is.setSystemId(fileName);
			return is;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	

}
