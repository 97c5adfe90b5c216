/*
 * スタンドイン: Lotus Notes Java API (パッケージ unnamed) の代わり。
 * セッションを作る。サインインは行わず、文書はローカルのファイルに持つ(Session 参照)。
 */
package unnamed;

/**
 * セッションの生成
 */
public class NotesFactory {

	private NotesFactory() {
	}

	/**
	 * セッションを作る
	 * @param host		接続先(使わない。データベースはサーバ名とファイル名で開く)
	 * @param user		利用者名(使わない)
	 * @param password	パスワード
	 * @return セッション
	 */
	public static Session createSession(String host, String user, String password) {
		return new Session(password);
	}
}
