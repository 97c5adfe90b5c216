package galteVan;

import configInfo.IthdSchedulerConfig;

import java.util.Base64;

/**
 * Builds the value of the HTTP Basic Authorization header from the config's company, user ID and
 * password.
 */
public class IthdAuthData {
	private IthdSchedulerConfig isc;
	
	public IthdAuthData(IthdSchedulerConfig isc) {
		this.isc = isc;
	}
	
	/**
	 * Authorizationの値
	 * @return				Authorizationの値
	 */
	public String createAuthorizationString() {
		return "Basic " + encodePassword(isc.getUserid(), isc.getCompany(), isc.getPassword()) ;
	}

	/**
	 * Base64エンコード
	 * @param userid	ユーザID
	 * @param grpid		共有グループ名
	 * @param password	パスワード
	 * @return			Base64エンコードされた文字列
	 */
	private String encodePassword(String userid, String grpid, String password) {
		// Company "c", user "u" and password "p" give "c_u:p" before encoding. A null part becomes
		// the text "null".
		String useridPassword = grpid + "_"+userid +":" + password;
		String encode = Base64.getEncoder().encodeToString(useridPassword.getBytes());
		return encode;
		
	}
}
