package com.welnomex.probe;

import com.sun.management.OperatingSystemMXBean;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

/**
 * The probe's view of the application server it runs in: names and ids from the probe.* system
 * properties, times and loads from the JVM's management beans and /proc/stat.
 */
public class ProbeSystem {
	/**
	 * The com.sun.management subtype is needed for the process CPU time and loads; on a JVM whose
	 * bean lacks it, this cast throws when the class loads.
	 */
	private static final OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();

	/**
	 * These getters give null where the property is unset.
	 */
	public static String getCommandAgentId() {
		return System.getProperty("probe.commandAgentId");
	}

	public static String getProbeControllerId() {
		return System.getProperty("probe.controllerId");
	}

	public static String getAppServerName() {
		return System.getProperty("probe.appServerName");
	}

	public static String getAdminServerName() {
		return System.getProperty("probe.adminServerName");
	}

	public static Date getStartTime() {
		return new Date(ManagementFactory.getRuntimeMXBean().getStartTime());
	}

	/**
	 * The CPU time of this process, in milliseconds.
	 */
	public static long getAppServerCPUTime() {
		// Nanoseconds to milliseconds: 2500000000 ns gives 2500 ms. The -1 given where this is
		// unsupported becomes 0.
		return os.getProcessCpuTime() / 1000000L;
	}

	public static double getAppServerCPU() {
		// The load is a fraction from 0.0 to 1.0, so 0.25 gives 25.0; a negative load, given where
		// none is available, stays negative.
		return os.getProcessCpuLoad() * 100.0D;
	}

	public static double getPlatformCPU() {
		return os.getCpuLoad() * 100.0D;
	}

	/**
	 * The machine's busy CPU time since boot, in milliseconds: the first line of /proc/stat less
	 * idle and iowait, in ticks of 10 ms. 0 where /proc/stat can't be read.
	 */
	public static long getPlatformCPUTime() {
		try {
			String[] ticks = Files.readAllLines(Paths.get("/proc/stat")).get(0).trim().split("\\s+");
			long busy = 0L;
			// user nice system idle iowait irq softirq steal
			for (int i = 1; i <= 8; i++) {
				if (i != 4 && i != 5) {
					busy += Long.parseLong(ticks[i]);
				}
			}
			// For example, 12345 busy ticks give 123450 ms.
			return busy * 10L;
		} catch (IOException e) {
			return 0L;
		}
	}

	/**
	 * The handle of the server process whose storage is read: this process's id.
	 */
	public static long getPtr() {
		return ProcessHandle.current().pid();
	}
}
