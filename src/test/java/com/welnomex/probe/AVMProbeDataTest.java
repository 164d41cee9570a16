/*
 * Checks AVMProbeData against ProbeSystem. It sets the four probe.* properties, takes one sample
 * before and one after a CPU-heavy loop, and expects three things: the names and ids come back
 * from those properties, the CPU figures are differences between the two samples, and both storage
 * figures are positive.
 */
package com.welnomex.probe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AVMProbeDataTest {
	@Test
	void twoUpdatesGiveTheServerItsCpuDeltasAndItsStorage() {
		System.setProperty("probe.commandAgentId", "CA1");
		System.setProperty("probe.controllerId", "PC1");
		System.setProperty("probe.appServerName", "APPL1");
		System.setProperty("probe.adminServerName", "ADMIN1");
		AVMProbeData data = new AVMProbeData();
		// cpuBefore and cpuAfter bracket both samples. A difference between the samples therefore
		// cannot exceed cpuAfter - cpuBefore, but the process's whole CPU time would.
		long cpuBefore = ProbeSystem.getAppServerCPUTime();
		data.update();
		long work = 0;
		for (long i = 0; i < 300000000L; i++) {
			work += i % 7;
		}
		data.update();
		long cpuAfter = ProbeSystem.getAppServerCPUTime();

		// Asserting on work uses the loop's result.
		assertTrue(work > 0);
		assertEquals("CA1", data.getComponentID());
		assertEquals("PC1", data.getControllerComponentID());
		assertEquals("APPL1", data.getServerName());
		assertEquals("ADMIN1", data.getAdminServerName());
		assertNotNull(data.getApplicationServerStartTime());
		assertTrue(data.getApplicationServerUpTime() > 0);
		// the second sample less the first, not the process's whole CPU time
		long increment = data.getApplicationServerIncrementalCPUTime();
		assertTrue(increment > 0 && increment <= cpuAfter - cpuBefore, increment + " of " + (cpuAfter - cpuBefore));
		assertTrue(data.getPlatformIncrementalCPUTime() > 0);
		// The platform figure must stay below the machine's busy time since boot, which tells a
		// delta apart from a running total.
		assertTrue(data.getPlatformIncrementalCPUTime() < ProbeSystem.getPlatformCPUTime());
		assertTrue(data.getCicsDsaMemoryUsage() > 0);
		assertTrue(data.getCicsEdsaMemoryUsage() > 0);
	}
}
