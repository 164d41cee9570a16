// Stand-in for the kernel's LookupAgent: finds services in the stand-in Kernel's RMI registry at
// localhost:kernel.port (default 1099), where each is bound as "<componentID>:<serviceName>" or
// "<componentID>:<serviceName>:<complexName>:<subsystemType>".
package com.welnomex.kernel.common;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class LookupAgent {
	private final Registry registry;

	public LookupAgent() throws RemoteException {
		registry = LocateRegistry.getRegistry("localhost", Integer.getInteger("kernel.port", 1099));
	}

	public ServiceProxyList getAllProxies(String serviceName) throws RemoteException {
		return new ServiceProxyList(find(new ServiceAttribute(serviceName, null)));
	}

	public ServiceProxy lookup(ServiceAttribute query) throws RemoteException {
		List<ServiceProxy> found = find(query);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The services that match the query, in the order the kernel registered them. */
	private List<ServiceProxy> find(ServiceAttribute q) throws RemoteException {
		String[] names = registry.list();
		Arrays.sort(names, Comparator.comparingInt(name -> Integer.parseInt(name.split(":")[0])));
		List<ServiceProxy> found = new ArrayList<>();
		for (String name : names) {
			String[] f = name.split(":");
			ServiceAttribute a = f.length > 2 ? new ServiceAttribute(f[1], f[2], 0, f[3]) : new ServiceAttribute(f[1], null);
			a.componentID = f[0];
			if (matches(q.serviceName, a.serviceName) && matches(q.complexName, a.complexName) && (q.number == 0 || q.number == a.number)
					&& matches(q.subsystemType, a.subsystemType) && matches(q.componentID, a.componentID)) {
				try {
					found.add(new ServiceProxy(a, registry.lookup(name)));
				} catch (NotBoundException e) {
					throw new RemoteException(name + " was unbound", e);
				}
			}
		}
		return found;
	}

	private static boolean matches(String query, String value) {
		return query == null || query.equals(value);
	}
}
