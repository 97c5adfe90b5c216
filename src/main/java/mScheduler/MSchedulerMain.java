/*
 * Starts the scheduling and work-tracking application from a config file path given on the command
 * line. The constructor reads the config and exits on failure. It then builds the user index, the
 * user info data, the holiday list and, when configured, the project units with their phase and
 * work data. Extra users are added from reference directories, Garoon,
 * IthdSchedulerUserIndexCreator and Notes rooms when each is configured, all into the same
 * UserInfoData. Finally it creates the all-user schedule source and hands everything, with the
 * current month, to MSchedulerFrameImp.
 */
package mScheduler;

import commonData.UserInfo;
import commonData.YyyyMmHolder;

import configInfo.JSchedulerConfig;
import configInfo.JschedulerDigesterCtl;
import configInfo.ReferenceDir;

import evvoNo.GaroonUserIndexCreator;

import dalbeLix.IthdSchedulerUserIndexCreator;

import cylaTix.AllUserCylaTix;
import cylaTix.HolidayInfo;

import java.util.Iterator;

import alriLin.NotesRooms;
import alriLin.NotesRoomsDigesterCtl;

import userInfoData.UserIndexCreator;
import userInfoData.UserIndexes;
import userInfoData.UserInfoData;

import lorneZa.PhaseInfoListMap;
import lorneZa.ProjectUnitList;
import lorneZa.ProjectUnitListCreator;
import lorneZa.WorkInfoListMap;

/**
 * 稼働管理・予定管理アプリの起動クラス <br>
 * <br/>
 * このアプリの起動引数は、config.xml ccファイル名を Fullpass付きで指定する <br>
 *
 */
public class MSchedulerMain {
	/**
	 * コンストラクタ
	 * @param configFileName config.xml ccファイル名を Fullpass付きで指定する
	 */
	MSchedulerMain(String configFileName) {

		JschedulerDigesterCtl digesterCtl = new JschedulerDigesterCtl ();
		JSchedulerConfig jsc = digesterCtl.configRead(configFileName);
		// A negative result marks a failed read; the process exits with status -1 before anything
		// else is built.
		if( jsc.getResult() < 0 ) {
			System.out.println(configFileName + ",configファイルを読み込めませんでした");
			System.exit(-1);
		}
		
		UserInfo currentUserInfo = new UserInfo(
				jsc.getJSchedulerDataConfig().getUserId(),
				jsc.getJSchedulerDataConfig().getUserName(),
				true, false, true) ;
		
		/**
		 *  利用者一覧リストファイルから利用者一覧リストを作成する
		 */
		UserIndexCreator uic = new UserIndexCreator();
		// The user index is built from the configured directory and printed to standard output;
		// UserInfoData below uses it when reading the user list file.
		UserIndexes userIndexes = uic.createUserIndex(jsc.getJSchedulerDataConfig().getDirInfo());
		userIndexes.getUserIndex().printAll();

		/**
		 * 利用者情報データを作成する( 利用者情報リストファイル から )
		 */
		UserInfoData userInfoData = new UserInfoData(currentUserInfo);
		userInfoData.createUserInfoList(jsc.getJSchedulerDataConfig().getFileName(),
				userIndexes.getUserIndex());
		
		/**
		 * 祝日情報を読み込む
		 */
		HolidayInfo holidayInfo = new HolidayInfo();
		holidayInfo.readHolidayInfo(jsc.getJSchedulerDataConfig().getDirInfo());

		/**
		 *  プロジェクト単位リストを読み込む
		 */
		ProjectUnitList projectUnitList = null;
		/* フェーズ情報 */
		PhaseInfoListMap phaseInfoListMap = null;
		/* 作業情報 */
		WorkInfoListMap workInfoListMap = null; 

		// Without project unit configs, the project list, phase map and work map stay null and are
		// passed to the frame as null.
		if( jsc.getProjectUnitConfigs() != null ) {
			ProjectUnitListCreator pulc = new ProjectUnitListCreator();
			projectUnitList = pulc.createProjectUnitList(jsc.getProjectUnitConfigs());

			if( projectUnitList != null ) {
				
				phaseInfoListMap = new PhaseInfoListMap();
				/* フェーズ情報を読み込む */
				phaseInfoListMap.readPhaseNames(projectUnitList.getAllPhaseNameFileList());

				workInfoListMap = new WorkInfoListMap();
				/* 作業情報を読み込む */
				workInfoListMap.readWorkInfo(projectUnitList.getAllWorkNameFileList());
			} else {
				// If creation returns null, empty instances are substituted so that the frame
				// receives objects instead of null.
				projectUnitList = new ProjectUnitList();
				phaseInfoListMap = new PhaseInfoListMap();
				workInfoListMap = new WorkInfoListMap();
			}
		}

		/**
		 * 参照ユーザ予定表（グループメンバー）の利用者情報を読み込む
		 */
		if( jsc.getJSchedulerDataConfig().getReferenceDirs() != null ) {
			// Each reference directory adds its users, under its user-space name, into the same
			// UserInfoData.
			Iterator<ReferenceDir> i = jsc.getJSchedulerDataConfig().getReferenceDirs().getReferenceDirList().iterator();
			while( i.hasNext() ) {
				ReferenceDir rdir = i.next();
				userInfoData.createUserInfoListByDirpath(rdir.getUserspaceName(),rdir.getDirName());
				
			}
		}
		
		/**
		 * Garoonのユーザ情報を読み込む
		 */
		if( jsc.getGaroon_user_configs() != null ) {
			GaroonUserIndexCreator guic = new GaroonUserIndexCreator();
			guic.createGaroonUserIndex(jsc.getGaroon_user_configs(), userInfoData);
		}
		/**
		 * 自社日程表システムのユーザ情報を読み込む
		 */
		if( jsc.getIthdSchedulerUserConfigs() != null ) {
			IthdSchedulerUserIndexCreator isuic = new IthdSchedulerUserIndexCreator();
			isuic.createIthdSchdulerUserIndex(jsc.getIthdSchedulerUserConfigs(), userInfoData);
		}

		/**
		 * Notes の会議室名、場所へのアクセス権
		 */
		NotesRooms notesRooms = null;
		// The empty branch skips Notes rooms when no file name is set; a null parse result also
		// adds no users.
		if (jsc.getNotesConfig().getRoomsFileName() == null || jsc.getNotesConfig().getRoomsFileName().equals("")) {
		}else {
			NotesRoomsDigesterCtl ncdc = new NotesRoomsDigesterCtl();
			if( (notesRooms = ncdc.executeParse(jsc.getNotesConfig().getRoomsFileName() )) != null) {
				userInfoData.createUserInfoFromNotesRooms(notesRooms);
			}
		}
		
		AllUserCylaTix aujsd = 
			new AllUserCylaTix(jsc.getJSchedulerDataConfig().getFileName(),
				jsc.getGaroonConfig(),
				jsc.getNotesConfig(),
				jsc.getGoogleCalendarConfig(),
				jsc.getIthdSchedulerConfig(),
				currentUserInfo);
		userInfoData.printAll();
		// The frame opens on the current year and month.
		YyyyMmHolder yyyyMmHolder = new YyyyMmHolder();
		yyyyMmHolder.setToday();
		
		new MSchedulerFrameImp("mScheduler",currentUserInfo, yyyyMmHolder.getYyyy(),yyyyMmHolder.getMm(), 
				aujsd,holidayInfo,jsc,
				projectUnitList,phaseInfoListMap,workInfoListMap,userInfoData );

	}
	/**
	 * @param args args[0]に config.xml ccファイル名を Fullpass付きで指定する
	 */
	public static void main(String[] args) {
		/* config.xmlファイルがコマンドライン引数で入力されていなければエラーで終了 */
		if( args.length == 0 ) {
			// Without an argument the program prints a message and exits with status -1.
			System.out.println("引数でconfigファイルを入力してください");
			System.exit(-1);
		}else {
			new MSchedulerMain(args[0]);
		}

	}

}
