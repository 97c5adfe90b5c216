/*
 * Models a user, group or room as a tree node. Each UserInfo is itself a Vector of child UserInfo
 * entries and carries an id, a name, permission flags and link data. The two search methods walk
 * the children depth first and return the first node whose userId matches, and printAll walks the
 * same tree for debug output. Vector's own equals and hashCode compare the child lists, so
 * identity by id must go through isSame or the compare methods.
 */
package commonData;

import java.io.File;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

/*
 *  ＜ユーザ情報管理クラス＞
 *  ・ユーザ情報を保持し、子要素として下位のユーザ情報を保持する。
 */

public class UserInfo extends Vector<UserInfo> 
{
	/**
	 * Vector is Serializable, so this field is needed. No field here is transient, so all of them,
	 * including the File, are serialized with the node.
	 */
	private static final long serialVersionUID = 1L;
	
	private String userId = "";			// ユーザID
	private String userName = "";			// ユーザ名
	/**
	 * Boolean fields that are never set default to false. Unset String fields other than userId
	 * and userName default to null.
	 */
	private boolean editMode;		// 編集権限
	private boolean importMode;	// 取り込み権限
	private boolean gaoonUser;		// ガルーンユーザー区分
	private String garoonUid;			// ガルーンユーザID
	private String garoonGid;		// ガルーンユーザグループID

	private boolean hasScheduleData;			// 含まれるスケジュールデータ：true, 存在しない：false
	private boolean notesRoom;			// 設備予約対象フラグ：true, 対象外はfalse
	private boolean ithdSchedulerUser;// ITHDスケジューラユーザー
	private File jsmFile;				// スケジュールファイル（.jsm から作成した場合）

	// ITHDスケジューラ対応 =====================
	private String ithdUserid;					// ユーザID
	private String ithdCompany;					// 会社名
	private String ithdBusho;					// 部署名
	private String ithdCAkubun;					// Ｃ区分
	private String ithdCSite;					// Ｃサイト

	// 会議室の場合は、true
	// 個人や組織の場合は、false
	private boolean isConferenceRoom;

	/*
	 *  ＜Constructor＞
	 *  ・各変数の初期化を行う。
	 */
	public UserInfo(String userId, String userName){
		// This constructor leaves importMode, gaoonUser, notesRoom and ithdSchedulerUser at false,
		// and every String field except userId and userName at null.
		this.userId = userId;
		this.userName = userName;
		this.editMode = false;		// 編集権限を初期化（編集不可）
		this.hasScheduleData = false;// スケジュールデータは存在しない（使用状態判断用）
		this.isConferenceRoom = false;	// 会議室ではない
	}

	/*
	 *  ＜Constructor＞
	 *  ・各変数の初期化を行う。
	 */
	public UserInfo(String userId, String userName, boolean editEnable, boolean importAble, boolean hasScheduleData){
		// This constructor also sets import permission. The other flags stay false and the
		// remaining Strings stay null.
		this.setUserId( userId );
		this.setUserName( userName );
		this.setEditMode( editEnable );
		this.setImportMode( importAble );
		this.setHasScheduleData( hasScheduleData );
		this.setConferenceRoom( false );	// 会議室ではない
	}

	// ユーザ情報取得（読み出しと書き込み）
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	// ユーザ名取得（読み出しと書き込み）
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	// 編集権フラグ（読み出しと書き込み）
	public boolean getEditMode() {
		return editMode;
	}
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	// 取り込み権フラグ（読み出しと書き込み）
	public boolean isImportMode() {
		return importMode;
	}
	public void setImportMode(boolean importMode) {
		this.importMode = importMode;
	}

	// ガルーンユーザーフラグ（読み出しと書き込み）
	public boolean isGaoonUser() {
		return gaoonUser;
	}
	public void setGaoonUser(boolean gaoonUser) {
		this.gaoonUser = gaoonUser;
	}

	// UID取得
	public String getGaroonUid() {
		return garoonUid;
	}
	public void setGaroonUid(String garoonUid) {
		this.garoonUid = garoonUid;
	}

	// GID取得
	public String getGaroonGid() {
		return garoonGid;
	}
	public void setGaroonGid(String garoonGid) {
		this.garoonGid = garoonGid;
	}

	// 受け取ったスケジュール有無フラグ（読みだしと書込み）
	public boolean isHasScheduleData() {
		return hasScheduleData;
	}

	public void setHasScheduleData(boolean hasScheduleData) {
		this.hasScheduleData = hasScheduleData;
	}

	// 設備予約対象フラグ（読みだしと書込み）
	public boolean isNotesRoom() {
		return notesRoom;
	}

	public void setNotesRoom(boolean notesRoom) {
		this.notesRoom = notesRoom;
	}

	// ITHDスケジューラユーザーフラグ（読みだしと書込み）
	public boolean isIthdSchedulerUser() {
		return ithdSchedulerUser;
	}

	public void setIthdSchedulerUser(boolean ithsSchedulerUser) {
		this.ithdSchedulerUser = ithsSchedulerUser;
	}

	public String getIthdUserid() {
		return ithdUserid;
	}

	public void setIthdUserid(String ithdUserid) {
		this.ithdUserid = ithdUserid;
	}

	public String getIthdCompany() {
		return ithdCompany;
	}

	public void setIthdCompany(String ithdCompany) {
		this.ithdCompany = ithdCompany;
	}

	public String getIthdBusho() {
		return ithdBusho;
	}

	public void setIthdBusho(String ithdBusho) {
		this.ithdBusho = ithdBusho;
	}

	public String getIthdCAkubun() {
		return ithdCAkubun;
	}

	public void setIthdCAkubun(String akubun) {
		this.ithdCAkubun = akubun;
	}

	public String getIthdCSite() {
		return ithdCSite;
	}

	public void setIthdCSite(String site) {
		this.ithdCSite = site;
	}

	// スケジュールファイル（読み出しと書き込み）
	public File getJsmFile() {
		return jsmFile;
	}

	public void setJsmFile(File jsmFile) {
		this.jsmFile = jsmFile;
	}

	public boolean isConferenceRoom() {
		return isConferenceRoom;
	}

	public void setConferenceRoom(boolean isConferenceRoom) {
		this.isConferenceRoom = isConferenceRoom;
	}

	/**
	 * 指定されたユーザ情報のユーザIDと現在保持してるユーザIDを比較する。
	 * @param userInfo ユーザ情報
	 * @return ユーザIDが同じ場合、true
	 * 	　　　そうでないときは false
	 */
	public boolean compareUserId(UserInfo userInfo)
	{
		// Calls equals on this node's userId, so a null userId here throws NullPointerException,
		// while a null id in the argument just gives false.
		return userId.equals( userInfo.getUserId() );
	}

	/**
	 * 指定されたユーザIDと現在保持してるユーザIDを比較する。
	 * @param userId ユーザID
	 * @return ユーザIDが同じ場合、true
	 * 	　　　そうでないときは false
	 */
	public boolean compareUserIdByString(String userId)
	{
		return this.userId.equals( userId );
	}

	/**
	 * 指定したユーザ情報と同じユーザIDのUserInfoを子要素から再帰検索する。
	 * 
	 * @param targetUserInfo 検索対象のユーザ情報
	 * @return 見つかったユーザ情報　ユーザ情報が存在しない場合はnull
	 */
	public UserInfo serchUserInfo(UserInfo targetUserInfo)
	{
		// Only descendants are checked, never this node itself. The search is pre-order: for
		// children A (with child A1) and B, the order is A, A1, B, and the first match wins even
		// if the id occurs again later.
		Iterator<UserInfo> i = this.iterator();
		while( i.hasNext() ) {
			UserInfo wkUserInfo = i.next();
			if ( wkUserInfo.compareUserId( targetUserInfo ) ) {
				return wkUserInfo;
			} else {
				// Leaves are skipped, because calling the search on them would only return null.
				if ( wkUserInfo.isEmpty() == false ) {
					UserInfo result = wkUserInfo.serchUserInfo( targetUserInfo );
					if ( result != null ) {
						return result;
					}
				}
			}
		}
		// userIdが指定したものと存在しないとき
		return null;
	}

	/**
	 * 指定したユーザIDのＵｓｅｒＩｎｆｏを子要素から再帰検索する。<br>
	 * 
	 * @param userId ユーザID
	 * @return <p>見つかったユーザ情報　ユーザ情報が存在しない場合はnull</p>
	 */
	public UserInfo serchUserInfoByUserId(String userId)
	{
		// Same walk as serchUserInfo, but matching against a raw id string.
		Iterator<UserInfo> i = this.iterator();
		while( i.hasNext() ) {
			UserInfo wkUserInfo = i.next();
			if ( wkUserInfo.compareUserIdByString( userId ) ) {
				return wkUserInfo;
			} else {
				if ( wkUserInfo.isEmpty() == false ) {
					UserInfo result = wkUserInfo.serchUserInfoByUserId( userId );
					if ( result != null ) {
						return result;
					}
				}
			}
		}
		// userIdが指定したものと存在しないとき
		return null;
	}

	/**
	 * ユーザ名を戻す。（空の場合、ユーザIDを戻す）
	 */
	@Override
	public String toString(){
		// userName starts as "", but a null passed to setUserName would make length() throw
		// NullPointerException.
		if ( getUserName().length() > 0 ) {
			return getUserName();
		} else {
			return getUserId();
		}
	}

	/**
	 * 指定されたUserInfoと同じ（UserIdが同じ）か比較する。
	 * 
	 * @param userInfo ユーザ情報
	 * @return ユーザIDが同じ場合は、true
	 * そうでないときは false
	 */
	public boolean isSame(UserInfo userInfo)
	{
		// The == test lets two null ids count as equal. After that, equals is only called on a
		// non-null id, so unlike compareUserId this never throws when this node's id is null.
		if ( this.userId == userInfo.getUserId() || ( this.userId != null && this.userId.equals( userInfo.getUserId() ) ) ){
			return true;
		} else {
			return false;
		}
	}

	/**
	 * UserInfoに保持されているユーザーデータを表示する。（再帰処理）<br>
	 * 開発・デバグ用
	 * 
	 *@param count 表示番号の開始値
	 */
	public void printAll(int count)
	{
		// count is passed by value, so numbering inside a child does not advance the parent's
		// count. For example, children A (with child A1) and B starting at 0 print as A [0], A1
		// [1], B [1].
		ListIterator<UserInfo> i = this.listIterator();
		while( i.hasNext() ) {
			UserInfo wkUserInfo = i.next();
			System.out.println( "[" + count + "] id:" + wkUserInfo.getUserId() + ", name: " + wkUserInfo.getUserName() + ", kind: " + wkUserInfo.isGaoonUser() + ", mode: " + wkUserInfo.getEditMode() );
			count++;
			if ( wkUserInfo.isEmpty() == false ) {
				wkUserInfo.printAll( count );
			}
		}
	}

}
