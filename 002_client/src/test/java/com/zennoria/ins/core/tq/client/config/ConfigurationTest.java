/*
 * Walks the client configuration singleton through its states, in order, within one test: unusable
 * before any init, init failing on a missing file or a null argument, then loaded from a
 * properties file, then replaced by a Properties object. The steps depend on one another, so their
 * order cannot change.
 */
package com.zennoria.ins.core.tq.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zennoria.ins.core.tq.api.TaskQException;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs in a JVM of its own (surefire reuseForks=false), so the configuration starts uninitialized.
 */
public class ConfigurationTest {

	@Test
	public void settingsAreReadFromFileAndProperties(@TempDir File dir) throws Exception {
		// Reading before any successful init throws IllegalStateException. This only holds because
		// nothing earlier in this JVM has initialised the singleton.
		assertThrows(IllegalStateException.class, () -> Configuration.INSTANCE.getProperty(Configuration.CLIENT_HANDLER_TYPE));
		assertThrows(TaskQException.class, () -> Configuration.INSTANCE.init(new File(dir, "missing.conf").getPath()));
		// The cast selects the file-path overload. A null path is rejected with TaskQException,
		// the same as a path to a file that does not exist.
		assertThrows(TaskQException.class, () -> Configuration.INSTANCE.init((String) null));

		File file = new File(dir, "qclient.conf");
		Files.write(file.toPath(), "taskq.client.handler.type=RMI\ntaskq.rmi.uri=rmi://localhost:1099\n".getBytes());
		Configuration.INSTANCE.init(file.getPath());
		assertEquals("RMI", Configuration.INSTANCE.getProperty(Configuration.CLIENT_HANDLER_TYPE));
		assertEquals(file, Configuration.INSTANCE.getConfigurationFile());
		// A key that has no value in the loaded settings throws IllegalArgumentException rather
		// than returning null.
		assertThrows(IllegalArgumentException.class, () -> Configuration.INSTANCE.getProperty("Key1"));

		Properties settings = new Properties();
		settings.setProperty(Configuration.CLIENT_HANDLER_TYPE, "db");
		// After init from Properties, only these settings answer: the handler type reads "db", and
		// a key these settings leave unset throws IllegalArgumentException.
		Configuration.INSTANCE.init(settings);
		assertEquals("db", Configuration.INSTANCE.getProperty(Configuration.CLIENT_HANDLER_TYPE));
		assertThrows(IllegalArgumentException.class, () -> Configuration.INSTANCE.getProperty(Configuration.RMI_4_CLIENT_URI));
		assertThrows(TaskQException.class, () -> Configuration.INSTANCE.init((Properties) null));
	}
}
