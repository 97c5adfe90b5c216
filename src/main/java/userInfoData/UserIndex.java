/*
 * Tree node for one user_index entry: a user id, a result code, and child entries held as the
 * Vector's own elements, with printAll logging the tree.
 */
package userInfoData;

import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

public class UserIndex extends Vector<UserIndex> {
	private static final long serialVersionUID = 1L;
	private String userId;
	private int result;
	
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getUser_id() {
		return userId;
	}
	public void setUser_id(String user_id) {
		this.userId = user_id;
	}
	/**
	 * The Digester addSetNext rule in UserIndexDigesterCtl calls this to attach a nested
	 * user_index.
	 */
	public void set_user_index(UserIndex userIndex){
		add(userIndex);
	}
	/**
	 * 引数なし
	 */
	public void printAll(){
		Logger logger = Logger.getLogger(this.getClass().getName());
		// The no-argument form logs the id alone and then uses it as the prefix, so a root "root"
		// with child "u1" logs "root" and then "root.u1".
		logger.info(userId);
		Iterator<UserIndex> i =iterator();
		while(i.hasNext()){
			UserIndex iui  = i.next();
			iui.printAll(userId);
		}
	}
	/**
	 * 再帰呼び出しでuser_indexを表示して確認する。
	 * @param pre 表示の接頭辞
	 */
	public void printAll(String pre){
		Logger logger = Logger.getLogger(this.getClass().getName());
		logger.info(pre + "." + userId);
		Iterator<UserIndex> i =iterator();
		    while(i.hasNext()){
			UserIndex iui  = i.next();
			iui.printAll(pre+"." +userId);
		}
	}
}
