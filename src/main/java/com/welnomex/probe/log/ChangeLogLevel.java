/*
 * Command-line tool that folds a log level and an optional log type into one number, lets the user
 * pick one PPEPROBE service from a numbered list, and sends the number to it. main parses the
 * arguments, setUp stores the chosen agent in the static controlAgent, and changeLogLevel depends
 * on that and must run after it.
 */
package com.welnomex.probe.log;

import com.welnomex.command.cai;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;

public class ChangeLogLevel {
	private static int logLevel;
	private static String logType;
	private static cai controlAgent = null;

	public static void main(String[] argv) throws Exception {

		if (argv.length == 0) {
			System.out.println("Error: logLevel and trace type is not specified");
			return;
		} else if (argv.length == 1) {
			// With one argument no type offset is added, so the level is sent as given.
			logLevel = Integer.parseInt(argv[0]);
		} else if (argv.length != 2) {
			System.out.println("Error: Invalid number of arguments specified");
			return;
		} else {
			logType = argv[0];
			logLevel = Integer.parseInt(argv[1]);
			// Each type adds its own multiple of ten, e.g. JMSG_LOGGER with level 3 yields 23.
			if (logType.equals("JTRC_LOGGER"))
				logLevel += 10;
			  else if (logType.equals("JMSG_LOGGER"))
				logLevel += 20;
			  else if (logType.equals("CTRC_LOGGER"))
				logLevel += 30;
			  else if (logType.equals("CMSG_LOGGER"))
				logLevel += 40;
			  else {
			    System.out.println("Error: Invalid log type specified - " + logType);
			    return;
			  }
		}

		setUp();
		changeLogLevel();
	}

	private static void setUp() {
		int i = 0;
		try {
			ServiceProxy[] pl = null;
			LookupAgent m_la = new LookupAgent();
			ServiceProxyList spl = m_la.getAllProxies("PPEPROBE");
			pl = new ServiceProxy[spl.size()];
			cai[] stubs = new cai[spl.size()];
			spl.first();
			i = 0;
			while (spl.hasNext()) {
				pl[i] = (ServiceProxy) spl.next();
				stubs[i] = (cai) pl[i].getService();
				System.out.println(i + " " + stubs[i].getAdminServerName() + ":" + stubs[i].getAppServerName() + " " + pl[i].getServiceAttribute().getComponentID());
				i++;
			}
			System.out.print("--> ");
			i = System.in.read();
			// Subtracting the code of '0' turns the typed character into an index, so '2' selects
			// entry 2; only one byte is read, so the choice is a single digit.
			i = i - 48;
			if (i < 0 || i >= spl.size()) {
				System.err.println("invalid input");
				System.exit(1);
			}
			controlAgent = stubs[i];
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	private static void changeLogLevel() {
		try {
			controlAgent.changeLogLevel(logLevel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
