// Stand-in for the kernel's ServiceProxyList: the services found, walked from first() on.
package com.welnomex.kernel.common;

import java.util.List;

public class ServiceProxyList {
	private final List<ServiceProxy> proxies;
	private int next;

	ServiceProxyList(List<ServiceProxy> proxies) {
		this.proxies = proxies;
	}

	public int size() {
		return proxies.size();
	}

	public void first() {
		next = 0;
	}

	public boolean hasNext() {
		return next < proxies.size();
	}

	public ServiceProxy next() {
		return proxies.get(next++);
	}
}
