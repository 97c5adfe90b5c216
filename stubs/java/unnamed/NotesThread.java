/*
 * スタンドイン: Lotus Notes Java API (パッケージ unnamed) の代わり。
 * Notes の処理を行うスレッド。start() すると runNotes() を実行する。
 */
package unnamed;

/**
 * Notes スレッド <br>
 * サブクラスは runNotes() を上書きする。
 */
public class NotesThread extends Thread {

	public NotesThread() {
		super();
	}

	@Override
	public void run() {
		runNotes();
	}

	/**
	 * スレッドで行う Notes の処理(既定は何もしない)
	 */
	public void runNotes() {
	}
}
