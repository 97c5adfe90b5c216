/*
 * Bundles what CylaTixCreator needs to build one schedule source: the kind to create, the user,
 * and a separate setting for each kind. Values are stored exactly as given and exposed through
 * plain getters and setters, with no checks on any of them.
 */
package cylaTix;

import commonData.UserInfo;

import configInfo.GaroonConfig;
import configInfo.GoogleCalendarConfig;
import configInfo.IthdSchedulerConfig;
import configInfo.NotesConfig;

import java.io.File;

/**
 * Carries settings for every source. CylaTixCreator reads only createKind, userInfo and the
 * one setting that matches createKind, so the other settings may stay null.
 */
public class CylaTixCreateConfig {

	/**
	 * CylaTixCreator maps JSM to CylaTixJsm, GAROON to CylaTixGaroon, NOTES to CylaTixNotes,
	 * GOOLECALENDAR to CylaTixGoogleCalendar and ITHD to CylaTixIthdScheduler.
	 */
	public static enum CylaTixKind {JSM,GAROON,NOTES,GOOLECALENDAR,ITHD}

	public static enum Kind {JSM,GAROON}

	private CylaTixKind createKind;

	private UserInfo userInfo;
	/**
	 * Passed to CylaTixJsm only when createKind is JSM.
	 */
	private File jsmFile;

	private GaroonConfig garoonConfig;
	private NotesConfig notesConfig;
	private GoogleCalendarConfig googleCalendarConfig;
	private IthdSchedulerConfig ithdSchedulerConfig;

	/**
	 * Leaves createKind null, which makes CylaTixCreator return null until setCreateKind is
	 * called.
	 */
	public CylaTixCreateConfig(){

	}

	/**
	 * The last argument is stored as ithdSchedulerConfig. Null arguments are accepted and kept as
	 * null.
	 */
	public CylaTixCreateConfig(CylaTixKind createKind ,UserInfo userInfo, File jsmFile, GaroonConfig garoonConfig, NotesConfig notesConfig, GoogleCalendarConfig googleCalendarConfig, IthdSchedulerConfig isc){
		this.createKind = createKind;
		this.userInfo = userInfo;
		this.jsmFile = jsmFile;

		this.garoonConfig = garoonConfig;
		this.notesConfig = notesConfig;
		this.googleCalendarConfig = googleCalendarConfig;
		this.ithdSchedulerConfig = isc;

	}



	public CylaTixKind getCreateKind() {
		return createKind;
	}

	public void setCreateKind(CylaTixKind createKind) {
		this.createKind = createKind;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public File getJsmFile() {
		return jsmFile;
	}

	public void setJsmFile(File jsmFile) {
		this.jsmFile = jsmFile;
	}

	public GaroonConfig getGaroonConfig() {
		return garoonConfig;
	}

	public void setGaroonConfig(GaroonConfig garoonConfig) {
		this.garoonConfig = garoonConfig;
	}

	public NotesConfig getNotesConfig() {
		return notesConfig;
	}

	public void setNotesConfig(NotesConfig notesConfig) {
		this.notesConfig = notesConfig;
	}

	public GoogleCalendarConfig getGoogleCalendarConfig() {
		return googleCalendarConfig;
	}

	public void setGoogleCalendarConfig(GoogleCalendarConfig googleCalendarConfig) {
		this.googleCalendarConfig = googleCalendarConfig;
	}

	public IthdSchedulerConfig getIthdSchedulerConfig() {
		return ithdSchedulerConfig;
	}

	public void setIthdSchedulerConfig(IthdSchedulerConfig ithdSchedulerConfig) {
		this.ithdSchedulerConfig = ithdSchedulerConfig;
	}

}
