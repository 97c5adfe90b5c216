/*
 * スタンドイン: Garoon、社内スケジューラ(IBIS/Ithd)、@Muo、Google(ClientLogin とカレンダーフィード)の
 * 代わりをする小さな HTTP サーバ。ここでは本物のサーバに届かないため、127.0.0.1 で起動し、
 * 各サービスのデータをメモリに持って、コードが解析するページとフィードを返す。
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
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

	/**
	 * フォーム形式(a=b&amp;c=d)の文字列を読む。%xx は charset の 1バイトとして読む
	 * @param text		フォーム(null なら空)
	 * @param charset	文字コード
	 * @return			名前と値
	 */
	static Map<String, String> parseForm(String text, Charset charset) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		if (text == null) {
			return form;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			String[] kv = pair.split("=", 2);
			form.put(decode(kv[0], charset), kv.length > 1 ? decode(kv[1], charset) : "");
		}
		return form;
	}

	private static String decode(String s, Charset charset) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '+') {
				out.write(' ');
			} else if (c == '%' && i + 2 < s.length()) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				out.write(c);
			}
		}
		return new String(out.toByteArray(), charset);
	}

	/**
	 * 応答を返す
	 * @param ex			要求
	 * @param status		HTTP ステータス
	 * @param contentType	Content-Type
	 * @param body			本文(空なら本文なし)
	 * @throws IOException
	 */
	static void reply(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
