// Stand-in for the native command agent inside an app server region: getNativeMemory reads this
// process's storage from the MemoryMXBean, and each instance is the agent of one app server,
// which keeps and prints the log level that it is sent.
package com.welnomex.command;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;

public class CommandAgent implements cai {
	private static final String[] LOGGERS = {"none given", "JTRC_LOGGER", "JMSG_LOGGER", "CTRC_LOGGER", "CMSG_LOGGER"};
	private final String adminServerName;
	private final String appServerName;
	private int logLevel;

	public CommandAgent(String adminServerName, String appServerName) {
		this.adminServerName = adminServerName;
		this.appServerName = appServerName;
	}

	/**
	 * For this process's id: element 1 holds the DSA figure (non-heap used), element 3 the EDSA
	 * figure (heap used). null for any other handle.
	 */
	public static Object[] getNativeMemory(long ptr) {
		if (ptr != ProcessHandle.current().pid()) {
			return null;
		}
		MemoryMXBean memory = ManagementFactory.getMemoryMXBean();
		return new Object[] {null, new long[] {memory.getNonHeapMemoryUsage().getUsed()}, null, new long[] {memory.getHeapMemoryUsage().getUsed()}};
	}

	public String getAdminServerName() {
		return adminServerName;
	}

	public String getAppServerName() {
		return appServerName;
	}

	public void changeLogLevel(int logLevel) {
		this.logLevel = logLevel;
		String logger = logLevel >= 0 && logLevel < 50 ? LOGGERS[logLevel / 10] : "unknown logger";
		System.out.println(adminServerName + ":" + appServerName + " log level " + logLevel + " (" + logger + ", level " + logLevel % 10 + ")");
	}
}
