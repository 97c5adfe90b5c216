/*
 * Holds the proxy settings as read from the config; each is null until set. The port stays a
 * string, so any numeric check is left to the caller.
 */
package configInfo;

/**
 * network_config 要素(プロキシ設定)。
 */
public class NetworkConfig {

	public String getProxy_host() {
		return proxy_host;
	}

	public void setProxy_host(String proxy_host) {
		this.proxy_host = proxy_host;
	}

	public String getProxy_port() {
		return proxy_port;
	}

	public void setProxy_port(String proxy_port) {
		this.proxy_port = proxy_port;
	}

	public String getNon_proxy_hosts() {
		return non_proxy_hosts;
	}

	public void setNon_proxy_hosts(String non_proxy_hosts) {
		this.non_proxy_hosts = non_proxy_hosts;
	}

	private String proxy_host;
	private String proxy_port;
	private String non_proxy_hosts;
}
