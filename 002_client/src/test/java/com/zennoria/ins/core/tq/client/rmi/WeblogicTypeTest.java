/*
 * Checks that, with the RMI handler type set to weblogic, the default handler and the AREA2
 * work-area handler can each start a process, obtain and submit its item, and see the next queue.
 * It also checks that an area whose service name isn't bound fails with TaskQException, and that
 * AREA2's client pool stops once shut down. The settings go straight into Configuration.INSTANCE,
 * so it is initialised before any handler or pool is asked for.
 */
package com.zennoria.ins.core.tq.client.rmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zennoria.ins.core.tq.api.TaskQException;
import com.zennoria.ins.core.tq.api.entity.QItem;
import com.zennoria.ins.core.tq.client.QWorkItemHandler;
import com.zennoria.ins.core.tq.client.WorkitemHandlerFactory;
import com.zennoria.ins.core.tq.client.config.Configuration;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The weblogic RMI type: the service is looked up through the JNDI factory stand-in at a t3://
 * URL, by name, for the default handler and for a work area.
 */
public class WeblogicTypeTest {

	private static void area(Properties settings, String prefix, String url, String name) {
		settings.setProperty(prefix + "uri", url.replace("rmi://", "t3://").replace("/TaskQService", ""));
		settings.setProperty(prefix + "name", name);
		settings.setProperty(prefix + "user", "taskq");
		settings.setProperty(prefix + "password", "");
	}

	@Test
	public void handlersReachTheServiceThroughJndi() throws Exception {
		String defaultUrl = RMIServers.start("weblogic1");
		String areaUrl = RMIServers.start("weblogic2");
		Properties settings = new Properties();
		settings.setProperty("taskq.client.handler.type", "RMI");
		settings.setProperty("taskq.rmi.type", "weblogic");
		area(settings, "taskq.rmi.weblogic.", defaultUrl, "TaskQService");
		area(settings, "taskq.rmi.weblogic.workarea.AREA2.", areaUrl, "TaskQService");
		// UNBOUND points at the AREA2 server but names a service that isn't bound there, for the
		// failure checked below.
		area(settings, "taskq.rmi.weblogic.workarea.UNBOUND.", areaUrl, "NoSuchService");
		Configuration.INSTANCE.init(settings);

		for (QWorkItemHandler handler : new QWorkItemHandler[] { WorkitemHandlerFactory.getDefaultHandler(),
				WorkitemHandlerFactory.getRMIHandlerByArea("AREA2") }) {
			handler.startProcess(null, "starter", "APPLY", null, 0, null, "P1");
			QItem item = handler.obtainQWorkitemID(null, "alice", new String[] { "CLERK" }, null, null);
			handler.submitQWorkItem(null, item.getActID(), item.getWorkItemID(), null, null, "alice");
			// A count of 1 on both passes shows that the second handler doesn't see the item the
			// first one created.
			assertEquals(1, handler.monitorQueue(new String[] { "REVIEWER" }).get(0).getReadySum());
		}
		assertThrows(TaskQException.class, () -> WorkitemHandlerFactory.getRMIHandlerByArea("UNBOUND").monitorQueue());

		RMIClientPool pool = QRMIFactory.getRMIPoolByWorkArea("AREA2");
		Thread runner = new Thread(pool::run);
		runner.start();
		// Waits at most 100 sleeps of 100 ms (about 10 s) for the pool to report 100 idle clients;
		// if it never does, the loop just ends and the test goes on.
		for (int i = 0; i < 100 && !pool.getStatus().contains("idle=100"); i++) {
			Thread.sleep(100);
		}
		pool.shutdown();
		pool.notifyRelinking();
		runner.join(10000);
		assertFalse(runner.isAlive());
		assertEquals(":[idle=0,busy=0,total=101]", pool.getStatus());
	}
}
