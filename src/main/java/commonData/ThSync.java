/*
 * Counts running threads so one thread can wait for the rest: call addCount before each start and
 * delCount when each ends, and waitSync blocks until the count is zero.
 */
package commonData;

public class ThSync {
	int thCount = 0;
	
	/**
	* 同期オブジェクトのカウントアップ処理
	*/
	public synchronized void addCount(){
		thCount++;
	}

	/**
	* 同期オブジェクトのカウントダウン処理（各スレッド終了時処理）
	*/
	public synchronized void delCount(){
		thCount--;
		try {
			notify();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	* 同期オブジェクトの全スレッドの終了待ち処理
	*/
	public synchronized void waitSync(){
		while( thCount > 0 ){
			try {
				wait();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return;
	}
}
