/*
 * スタンドイン: Garoon の代わりをする HTTP ハンドラ(StandInServer が登録する)。
 */
package standin;

import com.sun.net.httpserver.HttpServer;

public class GaroonStandIn {
	/**
	 * ハンドラを登録する
	 * @param server	サーバ
	 */
	public static void register(HttpServer server) {
	}
}
