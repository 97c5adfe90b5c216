/*
 * Holds one garoon_user_config entry: a file name, a user name and a parent user name. Each starts
 * as an empty string, so a missing element leaves it empty rather than null.
 */
package configInfo;

public class GaroonUserConfig {

	public void setFile_name(String fName) {
		this.fileName = fName;
	}

	public String getFileName(){
		return this.fileName;
	}

	public String getUser_name(){
		return this.user_name;
	}

	public void setUser_name(String user_name){
		this.user_name = user_name;
	}

	public String getParentName(){
		return this.parent_user_name;
	}

	public void setParent_user_name(String user_name){
		this.parent_user_name = user_name;
	}


	private String fileName        = "";
	private String user_name       = "";   /* ユーザー名 */
	private String parent_user_name= "";   /* 上位ユーザー名 */

}
