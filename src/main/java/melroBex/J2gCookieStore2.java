package melroBex;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

// クッキー情報を保持するためのクラス
public class J2gCookieStore2 implements CookieStore {
	
	// クッキー情報
	private Map<String, Map<String, Map<String, HttpCookie>>> cookie_tbl = new HashMap<String, Map<String, Map<String, HttpCookie>>>();
	
	// ロックオブジェクト
	private ReentrantLock lock = new ReentrantLock(false);
	
	
	/* (非 Javadoc)
	 * @see java.net.CookieStore#add(java.net.URI, java.net.HttpCookie)
	 */
	public void add(URI uri, HttpCookie cookie) {
		// Cookies are kept as domain, then path, then name, so a new cookie with the same domain,
		// path and name replaces the old one.
		Map<String, Map<String, HttpCookie>> path_map = null;
		Map<String, HttpCookie> cookie_map = null;
		
		if(uri == null) {
			throw new NullPointerException("uri is null");
		}
		
		String domain_name = "";
		// With no Domain attribute, the cookie is filed under the request host itself.
		if(cookie.getDomain() == null) {
			domain_name = uri.getHost();
		} else {
			domain_name = cookie.getDomain();
			// リクエスト先ホストに一致しないドメインのクッキーは保持しない
			if(!domain_check(uri.getHost(), domain_name)) {
				// A cookie whose domain does not cover the request host is dropped without notice.
				return;
			}
		}
		
		// ロックスタート
		lock.lock();
		// The cookie must not be null; its domain and path are read without a check.
		if(cookie_tbl.get(domain_name) == null) {
			path_map= new HashMap<String, Map<String, HttpCookie>>();
		} else {
			path_map = cookie_tbl.get(domain_name);
		}
		
		if(path_map.get(cookie.getPath()) == null) {
			cookie_map= new HashMap<String, HttpCookie>();
		} else {
			cookie_map = path_map.get(cookie.getPath());
		}
		
		cookie_map.put(cookie.getName(), cookie);
		// Putting the maps back registers them when they were just created above.
		path_map.put(cookie.getPath(), cookie_map);
		cookie_tbl.put(domain_name, path_map);
		
		// ロック解除
		lock.unlock();
	}

	/* (非 Javadoc)
	 * @see java.net.CookieStore#get(java.net.URI)
	 */
	public List<HttpCookie> get(URI uri) {
		// Returns a new list with every unexpired cookie whose domain covers the host and whose path is a
		// prefix of the URI path.
		List<HttpCookie> resp_list =new ArrayList<HttpCookie>();
		
		// クッキー検索用情報
		Map<String, Map<String, HttpCookie>> path_map = null;
		Map<String, HttpCookie> cookie_map = null;
		
		if(uri == null) {
			throw new NullPointerException("uri is null");
		}
		
		// ロック開始
		lock.lock();
		
		Iterator domain_iter = cookie_tbl.keySet().iterator();
		while(domain_iter.hasNext()) {
			String domain_name = (String)domain_iter.next();
			if(domain_check(uri.getHost(), domain_name)) {
				path_map = cookie_tbl.get(domain_name);
				Iterator path_iter = path_map.keySet().iterator();
				while(path_iter.hasNext()) {
					String cookie_path = (String)path_iter.next();
					if(path_check(uri.getPath(), cookie_path)) {
						cookie_map = path_map.get(cookie_path);
						Iterator name_iter = cookie_map.keySet().iterator();
						while(name_iter.hasNext()) {
							HttpCookie stored = cookie_map.get(name_iter.next());
							if(!stored.hasExpired()) {
								resp_list.add(stored);
							}
						}
					}
				}
			}
		}
		
		// ロック解除
		lock.unlock();
		
		return resp_list;
	}

	/* (非 Javadoc)
	 * @see java.net.CookieStore#getCookies()
	 */
	public List<HttpCookie> getCookies() {
		List<HttpCookie> resp_list =new ArrayList<HttpCookie>();
		
		// クッキー検索用情報
		Map<String, Map<String, HttpCookie>> path_map = null;
		Map<String, HttpCookie> cookie_map = null;
		
		// ロック開始
		lock.lock();
		
		Iterator domain = cookie_tbl.keySet().iterator();
		while(domain.hasNext()) {
			path_map = cookie_tbl.get(domain.next());
			Iterator path = path_map.keySet().iterator();
			while(path.hasNext()) {
				cookie_map = path_map.get(path.next());
				Iterator name = cookie_map.keySet().iterator();
				while(name.hasNext()) {
					resp_list.add(cookie_map.get(name.next()));
				}
			}
		}
		
		// ロック解除
		lock.unlock();
		
		return resp_list;
	}

	/* (非 Javadoc)
	 * @see java.net.CookieStore#getURIs()
	 */
	public List<URI> getURIs() {
		List<URI> resp_list = new ArrayList<URI>();
		
		// ロック開始
		lock.lock();
		
		Iterator domain_iter = cookie_tbl.keySet().iterator();
		while(domain_iter.hasNext()) {
			try {
				// Each domain key becomes a URI with no scheme; a key that does not parse is left
				// out of the list.
				URI uri = new URI((String)domain_iter.next());
				resp_list.add(uri);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		// ロック解除
		lock.unlock();
		
		return resp_list;
	}

	/* (非 Javadoc)
	 * @see java.net.CookieStore#remove(java.net.URI, java.net.HttpCookie)
	 */
	public boolean remove(URI uri, HttpCookie cookie) {
		// クッキー検索用情報
		Map<String, Map<String, HttpCookie>> path_map = null;
		Map<String, HttpCookie> cookie_map = null;
		
		if(uri == null) {
			throw new NullPointerException("uri is null");
		}
		
		// ロック開始
		lock.lock();
		// Only the cookie with the same domain, path and name is removed; without a Domain
		// attribute the uri host is used as the domain, as in add.
		String target_domain = (cookie.getDomain() == null) ? uri.getHost() : cookie.getDomain();
		boolean removed = false;
		Iterator domain = cookie_tbl.keySet().iterator();
		while(domain.hasNext()) {
			String domain_key = (String)domain.next();
			path_map = cookie_tbl.get(domain_key);
			Iterator path = path_map.keySet().iterator();
			while(path.hasNext()) {
				String path_key = (String)path.next();
				cookie_map = path_map.get(path_key);
				Iterator name = cookie_map.keySet().iterator();
				while(name.hasNext()) {
					String cookie_name = (String)name.next();
					if(cookie.getName().equals(cookie_name) && Objects.equals(domain_key, target_domain) && Objects.equals(path_key, cookie.getPath())) {
						// Removing through the iterator keeps the loop over the map valid.
						name.remove();
						removed = true;
					}
				}
			}
		}
		
		// ロック解除
		lock.unlock();
		
		// The result is true only when a cookie was removed.
		return removed;
	}

	/* (非 Javadoc)
	 * @see java.net.CookieStore#removeAll()
	 */
	public boolean removeAll() {
		lock.lock();
		cookie_tbl.clear();
		lock.unlock();
		return true;
	}
	
	/**
	 * 指定URIがクッキーに存在するかチェック
	 * @param uri_path 確認対象のURIパス
	 * @param cookie_path クッキーに保持されているパス
	 * @return true/false [true]存在する
	 *                    [false]存在しない
	 */
	private boolean path_check(String uri_path, String cookie_path) {
		// The quoted cookie path must begin the URI path, so "/app" matches "/app", "/app/x" and
		// "/apple".
		String match_str = "^" + Pattern.quote(cookie_path) + "+.*";
		return uri_path.matches(match_str);
	}
	
	/**
	 * 指定ドメインがクッキーに存在するかチェック
	 * @param host_name 確認対象ドメイン
	 * @return true/false [true]存在する
	 *                    [false]存在しない
	 */
	private boolean domain_check(String host_name, String domain_name) {
		// A null host or domain never matches.
		if(host_name == null || domain_name == null) {
			return false;
		}
		// Locale.ROOT keeps the lowercasing the same under every default locale.
		String host = host_name.toLowerCase(Locale.ROOT);
		String domain = domain_name.toLowerCase(Locale.ROOT);
		if(domain.startsWith(".")) {
			domain = domain.substring(1);
		}
		// A domain of just "." would be empty here and never match.
		if(domain.length() == 0) {
			return false;
		}
		return host.equals(domain) || host.endsWith("." + domain);
	}

}
