// Stand-in for the remote interface of the command agent inside each app server region.
package com.welnomex.command;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface cai extends Remote {
	String getAdminServerName() throws RemoteException;

	String getAppServerName() throws RemoteException;

	void changeLogLevel(int logLevel) throws RemoteException;
}
