/*
 * Holds the garoon_config settings as private strings: a login URL, user_id, password and several
 * other URLs. Each setter is named so that configRead's element names map onto it; for example,
 * the element url_del_confirm maps to setUrl_del_confirm.
 */
package configInfo;

public class GaroonConfig {

	private String url_login;
	private String user_id;
	private String password;
	private String url_add;
	private String url_get_add;
	private String url_month;
	private String url_del;
	private String url_del_confirm;

	public GaroonConfig(){
	}
	public void setUrl_login(String input){
		this.url_login = input;
	}
	public String getUrl_login() {
		return this.url_login;
	}

	public void setUser_id(String input){
		this.user_id = input;
	}
	public String getUser_id() {
		return this.user_id;

	}
	public void setPassword(String input){
		this.password = input;
	}
	public String getPassword() {
		return this.password;
	}
	public void setUrl_add(String input){
		this.url_add = input;
	}
	public String getUrl_add() {
		return this.url_add;
	}
	public String getUrl_get_add() {
		return url_get_add;
	}
	public void setUrl_get_add(String url_get_add) {
		// Writes a line to standard output on each call, so every url_get_add element parsed
		// prints it once.
		System.out.println("called setUrlGetAdd");
		this.url_get_add = url_get_add;
	}

	public void setUrl_month(String input){
		this.url_month = input;
	}
	public String getUrl_month() {
		return this.url_month;
	}

	public void setUrl_del(String input){
		this.url_del = input;
	}
	public String getUrl_del() {
		return this.url_del;
	}

	public void setUrl_del_confirm(String input){
		this.url_del_confirm = input;
	}
	public String getUrl_del_confirm() {
		return this.url_del_confirm;
	}
}
