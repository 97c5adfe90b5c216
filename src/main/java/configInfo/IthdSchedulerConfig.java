/*
 * Holds the ithd_scheduler_config settings as private strings: account, company and busho values,
 * several URLs, cSite, cAkubun and add_place_in_title. Setters are named so that bean
 * introspection maps them to the element names configRead registers. This is why getters and
 * setters differ in form, as with getUrlMonth and setUrl_month.
 */
package configInfo;

public class IthdSchedulerConfig {

	private String userid;
	private String company;
	private String busho;
	private String password;
	private String urlMonth;
	private String urlInsert;
	private String urlDelete;
	private String urlBase;
	private String cSite;
	private String cAkubun;
	private String addPlaceInTitle;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getBusho() {
		return busho;
	}

	public void setBusho(String busho) {
		this.busho = busho;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUrlMonth() {
		return urlMonth;
	}

	public void setUrl_month(String urlMonth) {
		this.urlMonth = urlMonth;
	}

	public String getUrlInsert() {
		return urlInsert;
	}

	public void setUrl_insert(String urlInsert) {
		this.urlInsert = urlInsert;
	}

	public String getUrlDelete() {
		return urlDelete;
	}

	public void setUrl_delete(String urlDelete) {
		this.urlDelete = urlDelete;
	}

	public String getUrlBase() {
		return urlBase;
	}

	public void setUrl_base(String urlBase) {
		this.urlBase = urlBase;
	}

	public String getCSite() {
		return cSite;
	}

	/**
	 * The lowercase c after set makes the bean property name cSite, which matches the element.
	 * getCSite instead maps to a property named CSite, so only the setter serves parsing.
	 */
	public void setcSite(String site) {
		cSite = site;
	}

	public String getCAkubun() {
		return cAkubun;
	}

	public void setcAkubun(String akubun) {
		cAkubun = akubun;
	}

	public String getAdd_place_in_title() {
		return addPlaceInTitle;
	}

	public void setAdd_place_in_title(String addPlaceInTitle) {
		this.addPlaceInTitle = addPlaceInTitle;
	}
}
