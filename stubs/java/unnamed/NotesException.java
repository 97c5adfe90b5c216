/*
 * スタンドイン: Lotus Notes Java API (パッケージ unnamed) の代わり。
 * Notes の例外。呼び出し側の catch と throws 宣言がそのまま通るよう非検査例外とする。
 */
package unnamed;

/**
 * Notes API の処理で起きた誤り
 */
public class NotesException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public NotesException(String message) {
		super(message);
	}

	public NotesException(String message, Throwable cause) {
		super(message, cause);
	}
}
