package userInfoData;

/**
 * ユーザーのスケジュール登録権限取得の情報を管理クラス
 */
public class UserIndexCreator {
	/**
	 * スケジュール登録権限の情報を<code>{@link UserIndexes}</code>クラスに格納する
	 * @param dirPath <code>String</code>
	 * @return <code>{@link UserIndexes}</code>クラス
	 */
	public UserIndexes createUserIndex(String dirPath){
		// No separator is inserted, so dirPath must end with one. "data/" gives
		// "data/user_index.xml".
		String fileName = new String(dirPath + "user_index.xml");
		UserIndexDigesterCtl uidc = new UserIndexDigesterCtl();
		return uidc.configRead(fileName);
	}
}
