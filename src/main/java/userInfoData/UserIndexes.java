/*
 * Holds the parse result of user_index.xml: a root UserIndex with id "root" that collects the
 * top-level entries, plus a result code that UserIndexDigesterCtl sets.
 */
package userInfoData;

public class UserIndexes {
	private UserIndex userIndex;
	private int result;

	public UserIndexes(){
		this.userIndex = new UserIndex();
		userIndex.setUser_id("root");
	}

	public UserIndex getUserIndex() {
		return userIndex;
	}


	public void set_user_index(UserIndex userIndex){
		this.userIndex.add(userIndex);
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

}
