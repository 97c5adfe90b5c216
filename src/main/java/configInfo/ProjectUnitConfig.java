/*
 * Holds one configured project unit file name, empty until the setter runs.
 */
package configInfo;

/**
 * project_unit_config 要素 1件(案件設定ファイル)。
 */
public class ProjectUnitConfig {

	public void setFile_name(String fName) {
		this.fileName = fName;
	}

	public String getFileName(){
		return this.fileName;
	}

	private String fileName = "";

}
