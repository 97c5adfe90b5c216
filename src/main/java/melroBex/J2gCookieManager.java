package melroBex;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;

/**
 * クッキーハンドラ。
 * J2gCookieStore2 と J2gCookiePolicy を組み合わせて CookieHandler.setDefault に渡す。
 */
public class J2gCookieManager extends CookieManager {
	/**
	 * @param store クッキーの保持先
	 * @param cookiePolicy 受け入れポリシー
	 */
	public J2gCookieManager(CookieStore store, CookiePolicy cookiePolicy){
		super(store, cookiePolicy);
	}
}
