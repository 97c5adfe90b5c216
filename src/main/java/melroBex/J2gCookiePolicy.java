/*
 * CookiePolicy whose decision ignores both the URI and the cookie.
 */
package melroBex;

import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;

// すべてのクッキーを受け入れるポリシー
public class J2gCookiePolicy  implements CookiePolicy {
	/**
	 * Neither argument is read, so null inputs also yield true.
	 */
	public boolean shouldAccept(URI uri, HttpCookie cookie) {
		return true;
	}
}
