/*
 * Builds a user tree under a "root" UserInfo, which each public builder extends in place and
 * getRootUserInfo hands out. Users come from readable .jsm files in one directory, with the id
 * taken from the file name and the name from the file header. createUserInfoList nests these users
 * along a UserIndex hierarchy and then appends the unplaced ones to the root. The other builders
 * add a group node for a directory, or a notes_root group with one node per notes room.
 */
package userInfoData;

import commonData.UserInfo;

import cylaTix.CylaTixHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.logging.Logger;

import alriLin.NotesRoom;
import alriLin.NotesRooms;

public class UserInfoData {
	private UserInfo userInfoVector = new UserInfo("root", "root", false, false, true);
	
	/**
	 * コンストラクタ
	 * 1)カレント情報を読み込む際に使用
	 * @param currentUserInfo
	 */
	public UserInfoData(UserInfo currentUserInfo) {
		// The current user becomes a root child; createUserInfo falls back to such root children
		// for index ids that have no matching .jsm file.
		userInfoVector.add(currentUserInfo);
	}
	
	public void createUserInfoListByDirpath(String userSpacename, String dirPathString){
		File dirPath = new File(dirPathString);
		
		UserInfo userInfo = new UserInfo(userSpacename, userSpacename, false, false, false);
		userInfoVector.add(userInfo);
		
		createUserInfoListByDir(dirPath, null, userInfo);
	}
	
	/**
	 * 1)Gooonユーザ情報ファイルを取り込む際に使用
	 * @param jsmFileName
	 * @param userIndex
	 */
	public void createUserInfoList(String jsmFileName, UserIndex userIndex) {
		File currentJsmFile = new File(jsmFileName);
		// getAbsoluteFile gives a relative name such as "a.jsm" a parent directory and makes the
		// exclusion check in the scan compare absolute paths on both sides.
		File dirPath = currentJsmFile.getAbsoluteFile().getParentFile();
		ArrayList<UserInfo> userInfoList = new ArrayList<UserInfo>();
		
		userInfoList = createUserInfoListByDir2(dirPath, currentJsmFile.getAbsoluteFile());
		
		// Indexed users are placed first, and recoverInuseUserInfo then appends only the users
		// that the root search does not already find, so this order matters.
		createUserInfo(userIndex, userInfoVector, userInfoList);
		recoverInuseUserInfo(userInfoVector, userInfoList);
	}
	
	private void recoverInuseUserInfo(UserInfo userInfo, ArrayList<UserInfo> userInfoList){
		Iterator<UserInfo> i = userInfoList.iterator();
		while(i.hasNext()){
			UserInfo targetUserInfo = i.next();
			UserInfo wkUserInfo = userInfo.serchUserInfoByUserId(targetUserInfo.getUserId());
			if(wkUserInfo == null) {
				userInfo.add(targetUserInfo);
			}
		}
	}
	
	/**
	 * Walks the UserIndex children in step with the UserInfo tree. Example: index root→[me→[a,b],
	 * c], with scanned users a, b and c. "me" was not scanned, but at the root level it matches
	 * the root child added by the constructor, so a and b nest under that node while c goes under
	 * the root. An id that matches neither is logged and its index subtree is skipped.
	 */
	private void createUserInfo(UserIndex currentUserIndex, UserInfo currentUserInfo, ArrayList<UserInfo> userInfoList){
		Iterator<UserIndex> i = currentUserIndex.iterator();
		while(i.hasNext()){
			UserIndex userIndex = i.next();
			UserInfo userInfo;
			if((userInfo = serchUserInfo(userIndex.getUser_id(), userInfoList)) != null) {
				currentUserInfo.add(userInfo);
				createUserInfo(userIndex, userInfo, userInfoList);
			}
			else {
				boolean isCurrentUser = false;
				if (currentUserInfo.equals(userInfoVector)) {
					Iterator<UserInfo> j = userInfoVector.iterator();
					// There is no break, so every root child with that id is walked.
					while(j.hasNext()) {
						UserInfo rootCurrentUserInfo = j.next();
						if (rootCurrentUserInfo.getUserId().equals(userIndex.getUser_id())){
							createUserInfo(userIndex, rootCurrentUserInfo, userInfoList);
							isCurrentUser = true;
						}
					}
				}
				if(!isCurrentUser){
					Logger logger = Logger.getLogger(this.getClass().getName());
					logger.warning("user_index not used \""+ userIndex.getUser_id()+"\"");
				}
			}
		}
	}
	
	private UserInfo serchUserInfo(String userId, ArrayList<UserInfo> userInfoList){
		Iterator<UserInfo> i = userInfoList.iterator();
		while(i.hasNext()) {
			UserInfo userInfo = i.next();
			if(userInfo.getUserId().equals(userId)) {
				return userInfo;
			}
		}
		return null;
	}
	
	/**
	 * Only the directory's own entries are listed, without recursion; a missing or unreadable
	 * directory adds nothing, and files whose header can't be read are skipped.
	 */
	private void createUserInfoListByDir(File dirPath, File currentJsmFile, UserInfo currentUserInfo){
		if (dirPath.exists() && dirPath.canRead()) {
			File[] fileList = dirPath.listFiles();
			for(int i = 0; i < fileList.length; i++) {
		    	File file = fileList[i];
    			if(isJsmFile(file) && (currentJsmFile == null || !file.equals(currentJsmFile))){
    				String userId = "";
    				if((userId = extractUserId(file.getPath())) != null){
    					String userName = "";
        				if((userName = extractUserName(file)) != null) {
        					UserInfo userInfo = new UserInfo(userId, userName, false, true, true);
        					userInfo.setJsmFile(file);
        					currentUserInfo.add(userInfo);
        				}
        			}
    			}
			}
		}
	}
	
	/**
	 * @param dirPath
	 * @param currentJsmFile
	 * @return result
	 */
	private ArrayList<UserInfo> createUserInfoListByDir2(File dirPath, File currentJsmFile){
		ArrayList<UserInfo> result = new ArrayList<UserInfo>();
		if (dirPath.exists() && dirPath.canRead()) {
			File[] fileList = dirPath.listFiles();
			for(int i = 0; i < fileList.length; i++) {
		    	File file = fileList[i];
    			if(isJsmFile(file) && (currentJsmFile == null || !file.equals(currentJsmFile))){
    				String userId = "";
    				if((userId = extractUserId(file.getPath())) != null){
    					String userName = "";
        				if((userName = extractUserName(file)) != null) {
        					UserInfo userInfo = new UserInfo(userId, userName, false, true, true);
        					userInfo.setJsmFile(file);
        					result.add(userInfo);
        				}
        			}
    			}
			}
		}
		return result;
	}
	
	/**
	 * notesRoomsの情報をUserInfoDataへ加える。
	 * notes会議室グループが無い場合は独自のnotes会議室グループを作成する。
	 * @param notesRooms
	 */
	public void createUserInfoFromNotesRooms(NotesRooms notesRooms) {
		UserInfo notesRootUser = new  UserInfo("notes_root", "notes会議室");
		notesRootUser.setGaoonUser(true);
		notesRootUser.setHasScheduleData(false);
		// An existing notes_root group found by the root search is reused; otherwise the new group
		// is added at root level.
		UserInfo targetUserInfo = userInfoVector.serchUserInfo(notesRootUser);
		if(targetUserInfo == null) {
			addUserInfo(notesRootUser);
			targetUserInfo = notesRootUser;
		}
		
		Iterator<NotesRoom> i = notesRooms.getNotesRoomList().iterator();
		while(i.hasNext()){
			NotesRoom notesRoom = i.next();
			UserInfo userInfo = new UserInfo(notesRoom.getName(),notesRoom.getName(), false, true, true);
			userInfo.setGaoonUser(false);
			userInfo.setNotesRoom(true);
			addUserInfo(userInfo, targetUserInfo);
		}
	}
	
	private void addUserInfo(UserInfo userInfo){
		userInfoVector.add(userInfo);
	}
	
	/**
	 * 親が見つからない場合はルートに加える
	 * @param userInfo
	 * @param parentUserInfo
	 */
	private void addUserInfo(UserInfo userInfo, UserInfo parentUserInfo) {
		// The parent is searched for again, so the child goes under the node that the search
		// returns, or under the root when none is found.
		UserInfo targetUserInfo = userInfoVector.serchUserInfo(parentUserInfo);
		if(targetUserInfo != null) {
			targetUserInfo.add(userInfo);
		}
		else {
			addUserInfo(userInfo);
		}
	}
	
	/**
	 * @param file
	 * @return <code>ユーザ名またはnull</code>
	 */
	private String extractUserName(File file) {
		CylaTixHeader	jsdh = new CylaTixHeader();
			
		if(jsdh.readHeader(file) < 0){
			return null;
		}
			
		return jsdh.getUserName();
	}
	
	/**
	 * @param fileName
	 * @return <code>ユーザIDまたはnull</code>
	 */
	private String extractUserId(String fileName) {
		String tmpStr[] = fileName.split("\\\\|/|\\.");

		if(tmpStr.length >= 2) {
			return tmpStr[tmpStr.length-2];
		}
		else {
			return null;
		}
	}
	
	/**
	 * @param file
	 * @return <code>true or false</code>
	 */
	private boolean isJsmFile(File file) {
		if(file.isFile() && file.canRead() && file.getName().endsWith(".jsm")){
			return true;
		}
		return false;
	}
	
	public UserInfo getRootUserInfo() {
		return userInfoVector;
	}
	/**
	 * 階層構造を表示させる 
	 */
	public void printAll() {
		int count=0;
		System.out.println("====> for debug, " + this.getClass().getName() + ", userInfoList");
		printUserInfo(count, userInfoVector);
	}
	
	/**
	 * 階層構造を表示させる 
	 * @param count
	 * @param userInfo
	 */
	private void printUserInfo(int count, UserInfo userInfo) {
		ListIterator<UserInfo> i = userInfo.listIterator();
		while(i.hasNext()) {
			UserInfo wkUserInfo = i.next();
			System.out.println("["+count+"] id:"+wkUserInfo.getUserId()+", name: "+
					wkUserInfo.getUserName()+", kind: "+wkUserInfo.isGaoonUser()+", mode: "+
					wkUserInfo.getEditMode());
			count++;
			if(!wkUserInfo.isEmpty()) {
				printUserInfo(count, wkUserInfo);
			}
		}
	}
}
