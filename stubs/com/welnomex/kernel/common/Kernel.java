// Stand-in for the kernel's lookup server: an RMI registry on localhost:kernel.port (default 1099)
// that binds one service for each argument, PPEPROBE:<adminServer>:<appServer> (that app server's
// command agent), PPEPUBLISH or PPEPUBLISH:<complexName>:IMS (a publish server), each under its
// component id as LookupAgent reads it. The process stays up on RMI's threads until it is stopped.
package com.welnomex.kernel.common;

import com.welnomex.command.CommandAgent;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

public class Kernel {
	// held here so that neither the registry nor a service is collected while the kernel runs
	static Registry registry;
	static final List<Remote> services = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		if (System.getProperty("java.rmi.server.hostname") == null) {
			System.setProperty("java.rmi.server.hostname", "localhost");
		}
		registry = LocateRegistry.createRegistry(Integer.getInteger("kernel.port", 1099));
		for (String arg : args) {
			String[] f = arg.split(":");
			boolean probe = f[0].equals("PPEPROBE");
			Remote service = probe ? new CommandAgent(f[1], f[2]) : new Remote() {};
			services.add(service);
			String componentID = String.valueOf(services.size());
			registry.bind(componentID + ":" + (probe ? f[0] : arg), UnicastRemoteObject.exportObject(service, 0));
			System.out.println("registered " + arg + " as component " + componentID);
		}
	}
}
