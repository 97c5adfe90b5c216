package evvoNo;

public class GaroonUserIndexes {

	// ガルーンユーザインデックスのルート
	private GaroonUserIndex garoonUserIndex = new GaroonUserIndex();

	/** result */
	private int result;

	/**
	 * コンストラクタ
	 */
	public GaroonUserIndexes() {
		// This container only holds the top-level entries; its id stays null, and callers walk its
		// children instead.
		this.garoonUserIndex.setGaroon_user_name("root"); //$NON-NLS-1$
	}

	/**
	 * @return garoonUserIndex
	 */
	public GaroonUserIndex getUserIndex() {
		return garoonUserIndex;
	}

	/**
	 * @param userIndex
	 *            ルートに追加するガルーンユーザインデックス
	 */
	public void set_garoon_user_index(GaroonUserIndex userIndex) {
		// The Digester calls this for top-level garoon_user_index elements, because this object is
		// then on top of the stack.
		this.garoonUserIndex.add(userIndex);
	}

	/**
	 * @return result
	 */
	public int getResult() {
		return this.result;
	}

	/**
	 * @param result
	 *            セットする result
	 */
	public void setResult(int result) {
		this.result = result;
	}

}
