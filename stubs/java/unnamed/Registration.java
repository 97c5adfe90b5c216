/*
 * スタンドイン: Lotus Notes Java API (パッケージ unnamed) の代わり。
 * ID ファイルによるログイン。ID ファイルはパスとして受け取るだけで開かない。
 */
package unnamed;

/**
 * ID ファイルの登録情報
 */
public class Registration {

	public Registration() {
	}

	/**
	 * ID ファイルとパスワードでセッションを作る
	 * @param idFilePath	ID ファイルのパス
	 * @param password		パスワード
	 * @return セッション
	 */
	public Session login(String idFilePath, String password) {
		return new Session(password);
	}
}
