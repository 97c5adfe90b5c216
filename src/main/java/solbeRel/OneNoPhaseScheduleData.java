/*
 * Pairs one UserInfo with one ScheduleData through plain getters and setters; both fields stay
 * null until their setters are called.
 */
package solbeRel;

import commonData.UserInfo;

import scheduleData.ScheduleData;

/**
 * ユーザ情報とスケジュール情報の組
 */
public class OneNoPhaseScheduleData {

	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public ScheduleData getSd() {
		return sd;
	}
	public void setSd(ScheduleData sd) {
		this.sd = sd;
	}
	/**
	 * ユーザ情報
	 */
	private UserInfo userInfo;
	/**
	 * スケジュール情報
	 */
	private ScheduleData sd;
}
