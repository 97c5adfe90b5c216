/*
 * スタンドイン: Google の代わりをする HTTP ハンドラ(StandInServer が登録する)。
 */
package standin;

import com.sun.net.httpserver.HttpServer;

public class GoogleStandIn {
	/**
	 * ハンドラを登録する
	 * @param server	サーバ
	 */
	public static void register(HttpServer server) {
	}
}
