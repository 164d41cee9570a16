package com.welnomex.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welnomex.kernel.common.Kernel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class pe_lookupTest {
	static String kernelPort;

	@BeforeAll
	static void startKernel() throws Exception {
		kernelPort = freePort();
		System.setProperty("kernel.port", kernelPort);
		Kernel.main(new String[] {"PPEPUBLISH", "PPEPUBLISH:PLEX1:IMS", "PPEPUBLISH:PLEX2:IMS"});
	}

	static String freePort() throws IOException {
		try (ServerSocket free = new ServerSocket(0)) {
			return String.valueOf(free.getLocalPort());
		}
	}

	/** Fresh static state, with the lookup agent made for the given kernel port. */
	static void useKernelAt(String port) {
		System.setProperty("kernel.port", port);
		pe_lookup.lookupAgent = null;
		pe_lookup.sa = null;
		pe_lookup.componentId = null;
	}

	@BeforeEach
	void freshState() {
		useKernelAt(kernelPort);
	}

	@Test
	void lookupFindsThePublishServer() throws Exception {
		assertNotNull(pe_lookup.lookup());
		assertEquals("1", pe_lookup.getComponentId());
	}

	@Test
	void lookupOfAComplexFindsItsImsPublishServer() throws Exception {
		assertNotNull(pe_lookup.lookup("PLEX1"));
		assertEquals("2", pe_lookup.getComponentId());
	}

	@Test
	void eachLookupFindsItsOwnServiceAfterAnother() throws Exception {
		pe_lookup.lookup();
		pe_lookup.lookup("PLEX1");
		assertEquals("2", pe_lookup.getComponentId());
		pe_lookup.lookup("PLEX2");
		assertEquals("3", pe_lookup.getComponentId());
		pe_lookup.lookup();
		assertEquals("1", pe_lookup.getComponentId());
	}

	@Test
	void failuresAreLoggedThreeTimesThenOnceMoreUntilASuccess() throws Exception {
		// A port that was free a moment ago has no registry behind it, so each lookup there fails
		// with an IOException.
		String noKernel = freePort();
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			useKernelAt(noKernel);
			String trace = "java.rmi.ConnectException";
			// The first three failures print a trace, the fourth says logging is now off, and the
			// fifth prints nothing, hence the empty string.
			for (String logged : new String[] {trace, trace, trace, "Could not obtain PS Proxy and log message is now off.", ""}) {
				printed.reset();
				assertThrows(IOException.class, pe_lookup::lookup);
				// Only the text before the first colon is compared, so the rest of each message
				// may vary.
				assertEquals(logged, printed.toString().split(":")[0].trim());
			}
			// useKernelAt does not touch the failure count. The test expects a successful lookup
			// to turn logging back on, so the next failure prints a trace again.
			useKernelAt(kernelPort);
			assertNotNull(pe_lookup.lookup());
			useKernelAt(noKernel);
			printed.reset();
			assertThrows(IOException.class, pe_lookup::lookup);
			assertEquals(trace, printed.toString().split(":")[0]);
		} finally {
			System.setErr(err);
		}
	}
}
