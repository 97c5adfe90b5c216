/*
 * Holds one phase list file name, empty until set.
 */
package lorneZa;

public class PhaseListFile {

	String file_name = "";

	public String getFile_name() {
		return file_name;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}	
}
