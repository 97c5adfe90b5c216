/*
 * Caches one schedule source per user ID and decides which kind to build. The constructor builds
 * and reads the current user's .jsm schedule at once. getCylaTix builds, reads and caches any
 * other user on first request, and add and delete go through it, so touching a user also loads
 * them. The server configs are kept to choose the kind and to pass into each CylaTixCreateConfig.
 */
package cylaTix;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import commonData.UserInfo;

import configInfo.GaroonConfig;
import configInfo.GoogleCalendarConfig;
import configInfo.IthdSchedulerConfig;
import configInfo.NotesConfig;

import scheduleData.DateInfo;
import scheduleData.ScheduleData;

/**
 * 表示する全ユーザーのスケジュール情報を、ユーザーIDごとに保持する。
 * カレントユーザーのスケジュールは起動時に読み込み、他のユーザーは最初に求められた時に読み込む。
 */
public class AllUserCylaTix {

	/** ユーザーID → スケジュール情報 */
	private HashMap<String, CylaTix> cylaTixMap = new HashMap<String, CylaTix>();

	private GaroonConfig garoonConfig;
	private NotesConfig notesConfig;
	private GoogleCalendarConfig googleCalendarConfig;
	private IthdSchedulerConfig ithdSchedulerConfig;

	/**
	 * コンストラクタ
	 * カレントユーザーのスケジュールファイルを読み込む。
	 * @param jsmFileName カレントユーザーのスケジュールファイル名
	 * @param garoonConfig
	 * @param notesConfig
	 * @param googleCalendarConfig
	 * @param ithdSchedulerConfig
	 * @param currentUserInfo カレントユーザー
	 */
	public AllUserCylaTix(String jsmFileName, GaroonConfig garoonConfig, NotesConfig notesConfig,
			GoogleCalendarConfig googleCalendarConfig, IthdSchedulerConfig ithdSchedulerConfig,
			UserInfo currentUserInfo) {
		this.garoonConfig = garoonConfig;
		this.notesConfig = notesConfig;
		this.googleCalendarConfig = googleCalendarConfig;
		this.ithdSchedulerConfig = ithdSchedulerConfig;

		// The current user is always built as JSM from the given file name, whatever flags their
		// UserInfo carries.
		CylaTix cylaTix = CylaTixCreator.createCylaTix(createConfig(
				CylaTixCreateConfig.CylaTixKind.JSM, currentUserInfo, new File(jsmFileName)));
		cylaTix.readScheduleData();
		cylaTixMap.put(currentUserInfo.getUserId(), cylaTix);
	}

	/**
	 * ユーザーのスケジュール情報を返す。まだなければ作成して読み込む。
	 * スケジュールを持たないユーザー（グループ等）には空のスケジュール情報を返す。
	 * @param userInfo
	 * @return CylaTix
	 */
	public CylaTix getCylaTix(UserInfo userInfo) {
		// Keyed by user ID, so two UserInfo objects with the same ID share one cached schedule;
		// nothing here evicts or reloads an entry.
		CylaTix cylaTix = cylaTixMap.get(userInfo.getUserId());
		if (cylaTix == null) {
			cylaTix = createCylaTix(userInfo);
			cylaTix.readScheduleData();
			cylaTixMap.put(userInfo.getUserId(), cylaTix);
		}
		return cylaTix;
	}

	/**
	 * スケジュールを追加する
	 * @param userInfo
	 * @param sd
	 */
	public void addScheduleData(UserInfo userInfo, ScheduleData sd) {
		getCylaTix(userInfo).addSchedule(sd);
	}

	/**
	 * スケジュールを削除する
	 * @param userInfo
	 * @param sd
	 */
	public void delScheduleData(UserInfo userInfo, ScheduleData sd) {
		getCylaTix(userInfo).delSchedule(sd);
	}

	/**
	 * ユーザーの種類（Notes会議室、社内スケジューラ、Garoon、.jsm ファイル）に合ったスケジュール情報を作る。
	 */
	private CylaTix createCylaTix(UserInfo userInfo) {
		CylaTixCreateConfig.CylaTixKind kind = null;
		// Order matters: a user without schedule data gets the empty source even if also flagged
		// as a Notes room, and Notes wins over the scheduler, then Garoon, then a .jsm file.
		if (!userInfo.isHasScheduleData()) {
			kind = null;
		} else if (userInfo.isNotesRoom()) {
			kind = CylaTixCreateConfig.CylaTixKind.NOTES;
		} else if (userInfo.isIthdSchedulerUser()) {
			// A scheduler user with no scheduler config gets the empty source; the .jsm branch is
			// never tried because the else-if chain has already matched.
			if (ithdSchedulerConfig != null) {
				kind = CylaTixCreateConfig.CylaTixKind.ITHD;
			}
		} else if (userInfo.isGaoonUser()) {
			if (garoonConfig != null) {
				kind = CylaTixCreateConfig.CylaTixKind.GAROON;
			}
		} else if (userInfo.getJsmFile() != null) {
			kind = CylaTixCreateConfig.CylaTixKind.JSM;
		}
		// Example: a Garoon user while garoonConfig is null reaches here with kind null and gets
		// an EmptyCylaTix.
		if (kind == null) {
			return new EmptyCylaTix(userInfo);
		}
		return CylaTixCreator.createCylaTix(createConfig(kind, userInfo, userInfo.getJsmFile()));
	}

	private CylaTixCreateConfig createConfig(CylaTixCreateConfig.CylaTixKind kind, UserInfo userInfo, File jsmFile) {
		return new CylaTixCreateConfig(kind, userInfo, jsmFile,
				garoonConfig, notesConfig, googleCalendarConfig, ithdSchedulerConfig);
	}

	/**
	 * スケジュールを持たないユーザー（グループ、設定のないサーバーのユーザー）用の空のスケジュール情報
	 */
	private static class EmptyCylaTix extends CylaTix {

		public EmptyCylaTix(UserInfo userInfo) {
			super(userInfo);
		}

		/**
		 * Each operation is a no-op returning 0, so callers treat such users like ones with no
		 * entries.
		 */
		@Override
		public int readScheduleData(DateInfo sDateScope) {
			return 0;
		}

		@Override
		public int addScheduleData(ArrayList<ScheduleData> sdList) {
			return 0;
		}

		@Override
		public int delScheduleData(ArrayList<ScheduleData> sdList) {
			return 0;
		}

		@Override
		protected void copyOriginalInformation(ScheduleData beforSd, ScheduleData sd) {
		}
	}
}
