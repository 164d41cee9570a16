package com.welnomex.probe.log;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welnomex.kernel.common.Kernel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ChangeLogLevelTest {
	@BeforeAll
	static void startKernel() throws Exception {
		// Port 0 asks the OS for a free port. The socket closes when the try ends, which frees the
		// port for the kernel's registry.
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty("kernel.port", String.valueOf(free.getLocalPort()));
		}
		Kernel.main(new String[] {"PPEPROBE:ADMIN1:APPL1", "PPEPROBE:ADMIN2:APPL2"});
	}

	/** Runs the tool with the given arguments and one line of input; returns all it and the probes printed. */
	private static String run(String input, String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.in is not restored, so each run must supply its own input.
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		System.setOut(new PrintStream(printed, true));
		try {
			ChangeLogLevel.main(args);
		} finally {
			// Restoring System.out in finally keeps later output visible even when main throws.
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	void theChosenProbeGetsTheLevelWithItsLoggerType() throws Exception {
		// Input 1 picks ADMIN2:APPL2, the second listed probe. JMSG_LOGGER with level 2 arrives as
		// 22, which the agent splits into 22 / 10 = 2 (the index of JMSG_LOGGER) and 22 % 10 = 2.
		String printed = run("1\n", "JMSG_LOGGER", "2");
		assertTrue(printed.contains("0 ADMIN1:APPL1 1"), printed);
		assertTrue(printed.contains("1 ADMIN2:APPL2 2"), printed);
		assertTrue(printed.contains("ADMIN2:APPL2 log level 22 (JMSG_LOGGER, level 2)"), printed);
		assertFalse(printed.contains("ADMIN1:APPL1 log level"), printed);
	}

	@Test
	void badArgumentsSendNothing() throws Exception {
		// Three runs are joined, covering no arguments, three arguments and an unknown logger
		// type.
		String printed = run("0\n") + run("0\n", "JTRC_LOGGER", "2", "3") + run("0\n", "BAD", "2");
		assertTrue(printed.contains("Error: logLevel and trace type is not specified"), printed);
		assertTrue(printed.contains("Error: Invalid number of arguments specified"), printed);
		assertTrue(printed.contains("Error: Invalid log type specified - BAD"), printed);
		assertFalse(printed.contains("log level"), printed);
	}
}
