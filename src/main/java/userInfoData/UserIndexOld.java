package userInfoData;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * ユーザーのスケジュール登録権限取得の情報を管理クラス
 */
public class UserIndexOld {
	private ArrayList<IndexUserInfo>	indexUserInfoList;
	private int result;
	
	public UserIndexOld(){
		// Created here, so the getter never returns null.
		this.indexUserInfoList = new ArrayList<IndexUserInfo>();
	}

	/**
	 * indexUserInfo<read_schedule_users>を管理するクラス
	 * @param indexUserInfo <code>{@link IndexUserInfo}</code>クラス <br>
	 * <br>indexUserInfoの例 -----------------<br>
	 * <read_schedule_users> <br>
	 * <user_index> <br>
	 * <user_id>user_aaaa</user_id> <br>
	 * </user_index> <br>
	 * <user_index> <br>
	 * <user_id>user_vvvv</user_id> <br>
	 * </user_index> <br>
	 * </read_schedule_users>　----------------<br>
	 */
	public void set_index_user_info(IndexUserInfo indexUserInfo){
		// Entries keep insertion order and duplicates are not checked.
		indexUserInfoList.add(indexUserInfo);
	}
	/** 
	 * 引数なし
	 * @return <code> ArrayList<{@link IndexUserInfo} </code>クラス	 *
	 */
	public ArrayList<IndexUserInfo> getIndexUserInfoList(){
		// Returns the live list, so changes made by callers affect this object.
		return indexUserInfoList;
	}
	
	/**
	 * @return <code>0 or -1</code>
	 */
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
/**
 * user_indexの指定した一階層のユーザー情報を表示する
 */
	public void printAll(){
		int count = 0;
		Iterator<IndexUserInfo> i =indexUserInfoList.iterator();
		while(i.hasNext()){
			IndexUserInfo iui = i.next();
			// Each top-level entry uses its position as prefix. The second entry with id "u2"
			// prints "[1].u2".
			iui.printAll("["+count+"]");
			count ++;
		}
	}
}
