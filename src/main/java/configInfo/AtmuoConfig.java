/*
 * Holds the settings read from the atmuo_config element of the configuration file as strings: five
 * URLs, a user id, pass_word, company_code and company_name. JschedulerDigesterCtl.configRead
 * creates one instance and fills each field through the setter named after its element. It then
 * hands the instance to JSchedulerConfig.set_atmuo_config.
 */
package configInfo;

public class AtmuoConfig {
	/**
	 * The fields are public, so callers can read or write them directly as well as through the
	 * accessors. Any element absent from the file leaves its field null.
	 */
	public String url_login;
	public String url_exec_kintai_table;
	public String url_init_kintai_table;
	public String url_init_kintai_detail;
	public String url_update_kintai_detail;
	public String user_id;
	public String pass_word;
	public String company_code;
	public String company_name;

	public String  getUrl_init_kintai_table(){
		return this.url_init_kintai_table;
	}
	public void setUrl_init_kintai_table(String input){
		this.url_init_kintai_table = input;
	}
	public String getPass_word(){
		return this.pass_word;
	}
	public void setPass_word(String input){
		this.pass_word = input;
	}
	public String  getUrl_init_kintai_detail(){
		return this.url_init_kintai_detail;
	}
	public void setUrl_init_kintai_detail(String input){
		this.url_init_kintai_detail = input;
	}
	/**
	 * Digester builds this object by reflection, so a public no-argument constructor must stay.
	 */
	public AtmuoConfig() {
		super();
	}
	public String getUrl_login() {
		return url_login;
	}
	public void setUrl_login(String url_login) {
		this.url_login = url_login;
	}
	public String getUrl_exec_kintai_table() {
		return url_exec_kintai_table;
	}
	public void setUrl_exec_kintai_table(String url_exec_kintai_table) {
		this.url_exec_kintai_table = url_exec_kintai_table;
	}
	public String getUrl_update_kintai_detail() {
		return url_update_kintai_detail;
	}
	public void setUrl_update_kintai_detail(String url_update_kintai_detail) {
		this.url_update_kintai_detail = url_update_kintai_detail;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getCompany_code() {
		return company_code;
	}
	public void setCompany_code(String company_code) {
		this.company_code = company_code;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

}
