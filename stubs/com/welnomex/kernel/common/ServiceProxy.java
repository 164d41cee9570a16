// Stand-in for the kernel's ServiceProxy: a service found in the kernel, with its attribute.
package com.welnomex.kernel.common;

import java.rmi.Remote;

public class ServiceProxy {
	private final ServiceAttribute attribute;
	private final Remote service;

	ServiceProxy(ServiceAttribute attribute, Remote service) {
		this.attribute = attribute;
		this.service = service;
	}

	public Object getService() {
		return service;
	}

	public ServiceAttribute getServiceAttribute() {
		return attribute;
	}
}
