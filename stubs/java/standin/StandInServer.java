/*
 * スタンドイン: Garoon、社内スケジューラ(IBIS/Ithd)、@Muo、Google(ClientLogin とカレンダーフィード)の
 * 代わりをする小さな HTTP サーバ。ここでは本物のサーバに届かないため、127.0.0.1 で起動し、
 * 各サービスのデータをメモリに持って、コードが解析するページとフィードを返す。
 */
package standin;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpServer;

/**
 * スタンドインサーバの起動クラス <br>
 * 引数: ポート番号(省略時 18080)
 */
public class StandInServer {
	/** 省略時のポート番号 */
	public static final int DEFAULT_PORT = 18080;

	/**
	 * 127.0.0.1 の指定ポートでサーバを起動する
	 * @param port	ポート番号(0 なら空きポート)
	 * @return		起動したサーバ
	 * @throws Exception
	 */
	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// 社内スケジューラの月読込は 1日1スレッドで同時に要求する
		server.setExecutor(Executors.newCachedThreadPool());
		GaroonStandIn.register(server);
		IthdStandIn.register(server);
		AtmuoStandIn.register(server);
		GoogleStandIn.register(server);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("stand-in server on http://127.0.0.1:" + port + "/");
	}
}
