/*
 * Holds one ithd_scheduler_user_config entry, a file name and a user name. Both start empty rather
 * than null, and the setters follow the element names file_name and user_name.
 */
package configInfo;

public class IthdSchedulerUserConfig {
	public  String getFileName(){
		return this.fileName;
	}

	public void setFile_name(String fileName){
		this.fileName = fileName;
	}

	public String getUser_name(){
		return this.user_name;
	}
	public void setUser_name(String user_name){
		this.user_name = user_name;
	}



	private String fileName = "";
	private String user_name = "";   /* ユーザー名 */


}
