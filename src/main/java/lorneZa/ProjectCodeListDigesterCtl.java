/*
 * Parses a project code XML file into a ProjectCodeList with Commons Digester, returning null when
 * the file cannot be opened or parsing fails. Each project_code element becomes a ProjectCode
 * appended to the list. Each phaseListFile or workListFile child becomes an entry appended to that
 * project, with its file_name text copied in.
 */
package lorneZa;

import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

public class ProjectCodeListDigesterCtl {

	public ProjectCodeList executeParse(String fileName){
		
		try {
			Digester d = new Digester();
			// Disables external entity expansion in the SAX parser, so references to outside files
			// are not fetched.
			d.setFeature("http://xml.org/sax/features/external-general-entities", false);
			d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			d.addObjectCreate("project_code_list", ProjectCodeList.class);
			
			d.addObjectCreate ("project_code_list/project_code", ProjectCode.class);
			d.addSetNext ("project_code_list/project_code", "setProject_code");
			// The body text of the code and name child elements is copied into the matching bean
			// properties of the ProjectCode on top of the stack.
			d.addBeanPropertySetter ("project_code_list/project_code/code");
			d.addBeanPropertySetter ("project_code_list/project_code/name");
			
			d.addObjectCreate ("project_code_list/project_code/phaseListFile", PhaseListFile.class);
			d.addSetNext ("project_code_list/project_code/phaseListFile", "setPhaseListFile");
			d.addBeanPropertySetter ("project_code_list/project_code/phaseListFile/file_name");
														
			d.addObjectCreate ("project_code_list/project_code/workListFile", WorkListFile.class);
			d.addSetNext ("project_code_list/project_code/workListFile", "setWorkListFile");
			d.addBeanPropertySetter ("project_code_list/project_code/workListFile/file_name");			
			
			InputSource is = null;
			if((is = createInputSource(fileName)) == null){
				System.err.println("createInputSource failed :\"" + fileName + "\"");
				return null;
			}
			System.out.println("====> start parse ProjectCodeList :" + fileName);
			
			// Digester returns the first object it created, which is the ProjectCodeList made for
			// the root element.
			ProjectCodeList projectCodeList = (ProjectCodeList) d.parse(is);
			
			return projectCodeList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
	}

	private static InputSource createInputSource(String fileName){
		InputSource is;
		try {
			// JISAutoDetect lets the JDK choose among Japanese encodings from the bytes; a failure
			// to open the file or use the charset returns null.
			InputStreamReader isr = new InputStreamReader(new FileInputStream(fileName), "JISAutoDetect");
			is = new InputSource(isr);
			is.setSystemId(fileName);
		} catch (Exception e) {
			e.printStackTrace();
			is = null;
		}
		return is;
	}
	
	
}
