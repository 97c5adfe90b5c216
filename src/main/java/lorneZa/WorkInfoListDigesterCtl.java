/*
 * Parses a work info list XML file into a WorkInfoList: each work_info element becomes a WorkInfo
 * appended through setWorkInfo, and its name child is set through setName. Open or parse failures
 * are printed and give null, which WorkInfoListMap treats as a skipped file.
 */
package lorneZa;

import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.apache.commons.digester.Digester;
import org.xml.sax.InputSource;

public class WorkInfoListDigesterCtl {

	public WorkInfoList executeParse(String fileName) {
		try {
			Digester d = new Digester();
			// do not resolve external entities
			d.setFeature("http://xml.org/sax/features/external-general-entities", false);
			d.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			d.addObjectCreate("work_info_list", WorkInfoList.class);
			d.addObjectCreate("work_info_list/work_info", WorkInfo.class);
			d.addSetNext("work_info_list/work_info", "setWorkInfo");
			d.addBeanPropertySetter("work_info_list/work_info/name");
			InputSource is = null;
			if ((is = createInputSource(fileName)) == null) {
				System.err.println("createInputSource failed :" + fileName);
				return null;
			}
			System.out.println("====> start parse WorkInfoList :" + fileName);
			WorkInfoList workInfoList = (WorkInfoList) d.parse(is);
			return workInfoList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Opens the file the same way as ProjectUnitListDigesterCtl: JISAutoDetect decoding, the file
	 * path as system id, and null on failure.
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
