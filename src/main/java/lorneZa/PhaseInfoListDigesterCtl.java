/*
 * Reads a phase info XML file into a PhaseInfoList tree using Commons Digester rules, and returns
 * null on any failure. executeParse registers the rules, opens the file through createInputSource,
 * parses it, and then closes the reader.
 */
package lorneZa;

import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

public class PhaseInfoListDigesterCtl {

	public PhaseInfoList executeParse(String fileName){
		
		try {
			Digester d = new Digester();
			// Turns off external entity expansion in the SAX parser, so entity references to other
			// files or URLs are not loaded.
			d.setFeature("http://xml.org/sax/features/external-general-entities", false);
			d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			d.addObjectCreate("phase_info_list", PhaseInfoList.class);
			
			d.addObjectCreate ("phase_info_list/phase_info", PhaseInfo.class);
			// When a phase_info element ends, its new PhaseInfo is passed to setPhaseInfo on the
			// enclosing PhaseInfoList, and the text of the name child becomes its name property.
			d.addSetNext ("phase_info_list/phase_info", "setPhaseInfo");
			d.addBeanPropertySetter ("phase_info_list/phase_info/name");
			
			d.addObjectCreate ("phase_info_list/phase_info/assignments", Assignments.class);
			d.addSetNext ("phase_info_list/phase_info/assignments", "setAssignments");
			d.addObjectCreate ("phase_info_list/phase_info/assignments/assignment", Assignment.class);
			d.addSetNext ("phase_info_list/phase_info/assignments/assignment", "setAssignment");
			d.addBeanPropertySetter ("phase_info_list/phase_info/assignments/assignment/resourcename");
			
			InputSource is = null;
			if((is = createInputSource(fileName)) == null){
				System.err.println("createInputSource failed :" + fileName);
				return null;
			}
			System.out.println("====> start parse PhaseInfoList :" + fileName);
			
			try {
				PhaseInfoList phaseInfoList = (PhaseInfoList) d.parse(is);
				
				return phaseInfoList;
			} finally {
				// Runs whether parse succeeds or throws, so the file handle is released; an
				// exception from parse still reaches the outer catch.
				is.getCharacterStream().close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
	}

	private static InputSource createInputSource(String fileName){
		InputSource is;
		try {
			// JISAutoDetect lets the JDK pick among Japanese encodings from the bytes; a missing
			// file or unsupported charset returns null.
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
