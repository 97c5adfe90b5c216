package dalbeLix;

import java.util.Vector;

/**
 * One user entry that is also a list of its child entries. This mirrors nested user_index elements
 * in the XML.
 */
public class IthdSchedulerUserIndex extends Vector<IthdSchedulerUserIndex>{

	private static final long serialVersionUID = 1L;

	private String user_name;

	private String user_id;

	private String company;

	private String busho;
	private String cAkubun;
	private String cSite;
	private String isConferenceRoom;
	
	/**
	 * @return user_name
	 */
	public String getUser_name() {
		return user_name;
	}
	/**
	 * @param user_name セットする user_name
	 */
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	/**
	 * @return user_id
	 */
	public String getUser_id() {
		return user_id;
	}
	/**
	 * @param user_id セットする user_id
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	/**
	 * @return company
	 */
	public String getCompany() {
		return company;
	}
	/**
	 * @param company セットする company
	 */
	public void setCompany(String company) {
		this.company = company;
	}
	/**
	 * @return busho
	 */
	public String getBusho() {
		return busho;
	}
	/**
	 * @param busho セットする busho
	 */
	public void setBusho(String busho) {
		this.busho = busho;
	}
	/**
	 * @return cAkubun
	 */
	public String getCAkubun() {
		return cAkubun;
	}
	/**
	 * @param akubun セットする cAkubun
	 */
	public void setCAkubun(String akubun) {
		cAkubun = akubun;
	}
	/**
	 * @return cSite
	 */
	public String getCSite() {
		return cSite;
	}
	/**
	 * @param site セットする cSite
	 */
	public void setCSite(String site) {
		cSite = site;
	}
	/**
	 * @return isConferenceRoom
	 */
	public String getIsConferenceRoom() {
		return isConferenceRoom;
	}
	/**
	 * @param isConferenceRoom セットする isConferenceRoom
	 */
	public void setIsConferenceRoom(String isConferenceRoom) {
		this.isConferenceRoom = isConferenceRoom;
	}
	/**
	 * @param akubun セットする cAkubun
	 */
	public void setcAkubun(String akubun) {
		cAkubun = akubun;
	}
	/**
	 * @param site セットする cSite
	 */
	public void setcSite(String site) {
		cSite = site;
	}
	
	/**
	 * Digester calls this on the enclosing entry when a user_index is nested inside another one.
	 */
	public void	set_ithd_scheduler_user_index(IthdSchedulerUserIndex isui){
		this.add(isui);
	}
}
