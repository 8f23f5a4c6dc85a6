/*
 * Runs the console mains of TestURI, HandlerType and TaskQGroupStatus with System.out captured,
 * and compares what they print.
 */
package com.zennoria.ins.core.tq.client.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennoria.ins.core.tq.api.enums.TaskQGroupStatus;
import com.zennoria.ins.core.tq.client.enums.HandlerType;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

public class TestURIAndMainsTest {

	/**
	 * Swaps System.out for a UTF-8 buffer while main runs and restores it in finally, so a
	 * throwing main leaves the console as it was; decoding with the same charset keeps the Chinese
	 * descriptions intact.
	 */
	private static String printed(Runnable main) {
		PrintStream console = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try {
			main.run();
		} finally {
			System.setOut(console);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}

	@Test
	public void testURIPrintsTheFiveSettingsOfTheGivenFileTwice() {
		// Five settings, one per line; the empty third line is a setting with an empty value.
		String settings = "RMI\nTaskQService\n\nrmi://localhost:1099\ntaskq\n";
		// Line separators are normalised to \n so the comparison holds on any platform.
		String out = printed(() -> TestURI.main(new String[] { "config/qclient.conf" })).replace(System.lineSeparator(), "\n");
		assertEquals(settings + settings, out);
	}

	@Test
	public void enumMainsPrintTheirLines() {
		assertEquals("HandlerType:HANDLE_BY_RMI:desc=通过RMI连接", printed(() -> HandlerType.main(new String[0])).trim());
		assertTrue(printed(() -> TaskQGroupStatus.main(new String[0])).startsWith("TaskQGroupStatus:STATE_INITIALIZING:desc=正在初始化"));
	}
}
