/*
 * Holds one snapshot of application server and platform resource figures for a probe, refreshed by
 * update(). The constructor fills the identity fields from ProbeSystem and the local address. Each
 * update() reads the start time and server names until they are set, then moves the current CPU
 * times and timestamp into the last-value fields before reading new ones, so the incremental
 * getters report the change between the last two updates. CICS DSA and EDSA memory figures come
 * from the native memory array fetched through CommandAgent, and getClone lets a caller keep a
 * copy of the snapshot.
 */
package com.welnomex.probe;

import com.welnomex.command.CommandAgent;
import com.welnomex.kernel.common.LeaseExtension;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Date;

public class AVMProbeData implements AVM, LeaseExtension, Serializable, Cloneable {
	/**
	* The copyright notice for this file.
	*/
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n\n(C) Copyright Example Vendor 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n@(#)72   1.3   ppe.samprobe/src/java/com/welnomex/probe/AVMProbeData.java, am_ppe.samprobe, itcam61_fp5, 20090420_FP5 12/27/04 16:21:52\n";
	private static final String copyright = "(c) 2002 Sample Makers Ltd.  All Rights Reserved";
	String appServerName;
	String adminServerName;
	String octigateId;
	String controllerOctigateId;
	String platformIP;
	/**
	 * Left null until update() obtains it, so the up time reads 0 before then.
	 */
	Date startTime = null;
	Date currentTime;
	long lastMemoryUsage;
	long currentMemoryUsage;
	long currentDsaMemoryUsage;
	long currentEdsaMemoryUsage;
	double platformCPU;
	double appServerCPU;
	long lastAppServerCPUTime;
	long currentAppServerCPUTime;
	long lastPlatformCPUTime;
	long currentPlatformCPUTime;
	Date lastTime;

	public AVMProbeData() {
		appServerName = null;
		adminServerName = null;
		octigateId = ProbeSystem.getCommandAgentId();
		controllerOctigateId = ProbeSystem.getProbeControllerId();

		try {
			this.platformIP = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			// Falls back to the all-zero address when the local host cannot be resolved, so the
			// constructor does not fail on this step.
			this.platformIP = "0.0.0.0";
		}

		this.currentTime = new Date();
		this.lastMemoryUsage = 0L;
		this.currentMemoryUsage = 0L;
		this.currentDsaMemoryUsage = 0L;
		this.currentEdsaMemoryUsage = 0L;
		this.platformCPU = 0.0D;
		this.appServerCPU = 0.0D;
		this.lastAppServerCPUTime = 0L;
		this.currentAppServerCPUTime = 0L;
		this.lastPlatformCPUTime = 0L;
		this.currentPlatformCPUTime = 0L;
	}

	public void update() {
		// These values are fetched only while still null, so once ProbeSystem returns one, later
		// updates keep it.
		if (this.startTime == null) {
			this.startTime = ProbeSystem.getStartTime();
		}

		if (this.appServerName == null) {
			this.appServerName = ProbeSystem.getAppServerName();
		}

		if (this.adminServerName == null) {
			this.adminServerName = ProbeSystem.getAdminServerName();
		}

		// Shift before reading: the old current values become the last values, so CPU times of 300
		// then 500 give an increment of 200. On the first update the last values are the
		// constructor's zeros, so the increment equals the whole cumulative figure.
		this.lastTime = this.currentTime;
		this.currentTime = new Date();
		this.platformCPU = ProbeSystem.getPlatformCPU();
		this.lastAppServerCPUTime = this.currentAppServerCPUTime;
		this.currentAppServerCPUTime = ProbeSystem.getAppServerCPUTime();
		this.lastPlatformCPUTime = this.currentPlatformCPUTime;
		this.currentPlatformCPUTime = ProbeSystem.getPlatformCPUTime();
		this.appServerCPU = ProbeSystem.getAppServerCPU();
		this.getCicsMemory() ;
	}

	private void getCicsMemory() {
		Object nativeInfo [] = CommandAgent.getNativeMemory(ProbeSystem.getPtr());
		// At least four entries are required because the DSA array sits at index 1 and the EDSA
		// array at index 3, and only the first element of each is used. A null or short result
		// leaves both previous figures unchanged.
		if (nativeInfo != null && nativeInfo.length >= 4) {
			long[] memoryUsage = (long []) nativeInfo[1] ;
			if (memoryUsage != null && memoryUsage.length > 0)
				currentDsaMemoryUsage = memoryUsage[0] ;
			else
				currentDsaMemoryUsage = 0 ;
			memoryUsage = (long []) nativeInfo[3] ;
			if (memoryUsage != null && memoryUsage.length > 0)
				currentEdsaMemoryUsage = memoryUsage[0] ;
			else
				currentEdsaMemoryUsage = 0 ;
		}
		else
			return ; // error case.
	}

	public String getComponentID() {
		return this.octigateId;
	}

	public String getControllerComponentID() {
		return this.controllerOctigateId;
	}

	public String getServerName() {
		return this.appServerName;
	}

	public String getAdminServerName() {
		return this.adminServerName;
	}

	public String getPlatformIP() {
		return this.platformIP;
	}

	public Date getApplicationServerStartTime() {
		return this.startTime;
	}

	public long getApplicationServerUpTime() {
		// Milliseconds between the two dates, e.g. a start of 1000 and a current time of 61000
		// give 60000; 0 when either date is missing.
		return this.startTime != null && this.currentTime != null ? this.currentTime.getTime() - this.startTime.getTime() : 0L;
	}

	public long getApplicationServerIncrementalCPUTime() {
		return this.currentAppServerCPUTime - this.lastAppServerCPUTime;
	}

	public long getPlatformIncrementalCPUTime() {
		return this.currentPlatformCPUTime - this.lastPlatformCPUTime;
	}

	public double getPlatformTotalCPUUtilization() {
		return this.platformCPU;
	}

	public double getApplicationServerCPUUtilization() {
		return this.appServerCPU;
	}

	public long getApplicationServerMemoryUsage() {
		return this.currentMemoryUsage;
	}

	public long getApplicationServerDifferentialMemoryUsage() {
		return this.currentMemoryUsage - this.lastMemoryUsage;
	}

	/**
	 * Object.clone makes a shallow copy, so the Date fields are shared with this instance; any
	 * failure yields null instead of an exception.
	 */
	public Object getClone() {
		try {
			return this.clone();
		} catch (Exception e) {
			return null;
		}
	}

	public long getCicsDsaMemoryUsage() {
		return currentDsaMemoryUsage ;
	}

	public long getCicsEdsaMemoryUsage() {
		return currentEdsaMemoryUsage;
	}
	public boolean isZAPPSupported() {
		return false;
	}
	public long getIncrementalTimeIFAOnCP() {
		return -1L ;
	}
	public long getIncrementalTimeOnIFA() {
		return -1L ;
	}
	public long getIncrementalTimeOnCP() {
		return -1L ;
	}
}
