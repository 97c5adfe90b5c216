/*
 * Holds the Google Calendar settings read from the config; every field starts as null.
 */
package configInfo;

/**
 * google_calendar_config 要素。要素が無い値は null のまま
 * (password が null ならパスワードを入力させる、add_place_in_title が null ならタイトルに場所を入れない)。
 */
public class GoogleCalendarConfig {

	public String getCalendar_url() {
		return calendar_url;
	}

	public void setCalendar_url(String calendar_url) {
		this.calendar_url = calendar_url;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAddPlaceInTitle() {
		return addPlaceInTitle;
	}

	/**
	 * The setter is named after the XML element while the getter is camel case; both touch the
	 * field addPlaceInTitle.
	 */
	public void setAdd_place_in_title(String addPlaceInTitle) {
		this.addPlaceInTitle = addPlaceInTitle;
	}

	private String calendar_url;
	private String userid;
	private String password;
	private String addPlaceInTitle;
}
