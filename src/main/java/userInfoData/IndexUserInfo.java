/*
 * Tree node read from user_index.xml that holds a user_id and, as a Vector of its own type, its
 * child nodes.
 */
package userInfoData;

import java.util.Iterator;
import java.util.Vector;

/**
 * user_index.xmlの read_schedule_users の user_index 情報を管理クラス
 * <p><code>IndexUserInfo</code>クラスは、user_index.xmlを読み込むためのクラスから生成されます。</p>
 */
public class IndexUserInfo extends Vector<IndexUserInfo> {
	private static final long serialVersionUID = 1L;
	private String user_id = new String("");

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	/**
	 * Its name matches the addSetNext rule in UserIndexDigesterCtlOld, which calls it to attach a
	 * nested entry.
	 */
	public void set_index_user_info(IndexUserInfo indexUserInfo){
		add(indexUserInfo);
				
	}
	/**
	 * 再帰呼び出しでuser_indexを表示して確認する。
	 * @param pre 表示の接頭辞
	 */
	public void printAll(String pre){
		// Prints dotted paths depth-first: prefix "[0]", id "a" and child "b" give "[0].a" and
		// then "[0].a.b".
		System.out.println(pre + "." + user_id);
		Iterator<IndexUserInfo> i =iterator();
		    while(i.hasNext()){
			IndexUserInfo iui  = i.next();
			iui.printAll(pre+"." +user_id);
		}
	}
	
}
