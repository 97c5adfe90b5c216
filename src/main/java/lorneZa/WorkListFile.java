/*
 * One work list file reference; the file_name XML element fills it through setFile_name.
 */
package lorneZa;

public class WorkListFile {

	String fileName;

	public WorkListFile() {
		this.fileName = "";
	}

	public String getFile_name() {
		return fileName;
	}

	public void setFile_name(String fileName) {
		this.fileName = fileName;
	}

}
