// Stand-in for the kernel's ServiceAttribute: describes a service, or, as a query, the services
// it matches; a null or 0 field in a query matches any.
package com.welnomex.kernel.common;

import java.io.Serializable;

public class ServiceAttribute implements Serializable {
	final String serviceName;
	final String complexName;
	final int number;
	final String subsystemType;
	String componentID;

	public ServiceAttribute(String serviceName, String componentID) {
		this(serviceName, null, 0, null);
		this.componentID = componentID;
	}

	public ServiceAttribute(String serviceName, String complexName, int number, String subsystemType) {
		this.serviceName = serviceName;
		this.complexName = complexName;
		this.number = number;
		this.subsystemType = subsystemType;
	}

	public String getComponentID() {
		return componentID;
	}
}
