/*
 * Starts two servers in this JVM on free loopback ports, each with its own named in-memory
 * database, and points the client configuration at them and at a third URL where nothing is
 * started. The tests check that a work area gets its own cached handler and server, and that an
 * unreachable area ends in the handler's exception within a time limit. They also check that the
 * default handler recovers after its server is unexported and restarted, and that a pool's run
 * loop fills it with idle clients until shutdown closes each one.
 */
package com.zennoria.ins.core.tq.client.rmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennoria.ins.core.tq.api.QRMIServiceProxy;
import com.zennoria.ins.core.tq.api.TaskQException;
import com.zennoria.ins.core.tq.client.QWorkItemHandler;
import com.zennoria.ins.core.tq.client.WorkitemHandlerFactory;
import com.zennoria.ins.core.tq.client.config.Configuration;
import com.zennoria.ins.core.tq.server.TaskQServer;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The normal RMI type: the default server, a second one for work area AREA2, and a work area
 * whose port has no server. Both servers hold the sample definition APPLY (queue CLERK).
 */
public class RMITransportTest {
	private static final String[] CLERK = { "CLERK" };
	private static String defaultUrl;
	private static QRMIServiceProxy defaultServer;
	private static String areaUrl;
	/**
	 * Counts close calls across every CountedContext. Only the pool test creates these contexts,
	 * so it expects exactly 100.
	 */
	private static final AtomicInteger CLOSED = new AtomicInteger();

	/**
	 * A context that only counts how often it is closed.
	 */
	private static class CountedContext extends InitialContext {
		/**
		 * Passing true makes the InitialContext lazy: it does not set up its environment until
		 * first used, so building one needs no naming provider.
		 */
		CountedContext() throws NamingException {
			super(true);
		}

		@Override
		public void close() {
			CLOSED.incrementAndGet();
		}
	}

	@BeforeAll
	public static void startServers() throws Exception {
		defaultUrl = RMIServers.freeUrl();
		// The returned server object is kept so the relink test can unexport it later.
		defaultServer = TaskQServer.start(defaultUrl, RMIServers.jdbcUrl("transport1"));
		areaUrl = RMIServers.start("transport2");
		Properties settings = new Properties();
		settings.setProperty("taskq.client.handler.type", "RMI");
		settings.setProperty("taskq.rmi.type", "normal");
		settings.setProperty("taskq.rmi.normal.uri", defaultUrl);
		settings.setProperty("taskq.rmi.normal.workarea.AREA2.uri", areaUrl);
		// freeUrl closes its probe socket straight away, and no server is started on that port, so
		// this work area's URL has nothing behind it.
		settings.setProperty("taskq.rmi.normal.workarea.DOWN.uri", RMIServers.freeUrl());
		Configuration.INSTANCE.init(settings);
	}

	@Test
	public void workAreaReachesItsOwnServer() throws Exception {
		QWorkItemHandler area = WorkitemHandlerFactory.getRMIHandlerByArea("AREA2");
		// The factory returns the same handler for a second call with the same area, and that
		// handler is a different object from the default handler.
		assertSame(area, WorkitemHandlerFactory.getRMIHandlerByArea("AREA2"));
		assertNotSame(WorkitemHandlerFactory.getDefaultHandler(), area);
		area.startProcess(null, "starter", "APPLY", null, 0, null, "P1");
		// The process started through AREA2 exists only in that server's database. So the default
		// server has no CLERK item to give, while the area handler does.
		assertNull(WorkitemHandlerFactory.getDefaultHandler().obtainQWorkitemID(null, "alice", CLERK, null, null));
		assertNotNull(area.obtainQWorkitemID(null, "alice", CLERK, null, null));
	}

	@Test
	public void noServerEndsInTheHandlersException() {
		// assertTimeoutPreemptively runs the call on another thread and aborts it after 30
		// seconds, so a connection attempt that hangs fails the test instead of blocking it.
		TaskQException e = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> assertThrows(TaskQException.class,
				() -> WorkitemHandlerFactory.getRMIHandlerByArea("DOWN").startProcess(null, "starter", "APPLY", null, 0, null, "P1")));
		assertEquals("can't init taskqueue servcie!", e.getMessage());
	}

	@Test
	public void poolRelinksAfterTheServerRestarts() throws Exception {
		QWorkItemHandler handler = WorkitemHandlerFactory.getDefaultHandler();
		handler.monitorQueue();
		// Unexporting with force set to true drops the remote object even if calls are still
		// running. A new server object is then started at the same URL with the same database, and
		// the first call afterward is expected to fail with RemoteException.
		UnicastRemoteObject.unexportObject(defaultServer, true);
		TaskQServer.start(defaultUrl, RMIServers.jdbcUrl("transport1"));
		assertThrows(RemoteException.class, () -> handler.monitorQueue());
		boolean relinked = false;
		// Retries up to 50 times with a 100 ms pause, about five seconds in all, until a call
		// through the same handler succeeds again.
		for (int i = 0; i < 50 && !relinked; i++) {
			try {
				handler.monitorQueue();
				relinked = true;
			} catch (RemoteException e) {
				Thread.sleep(100);
			}
		}
		assertTrue(relinked);
	}

	@Test
	public void runFillsIdleClientsUntilShutdown() throws Exception {
		// Each new client is wrapped with a CountedContext, so the test can count how many clients
		// the pool closes.
		RMIClientPool pool = new RMIClientPool(areaUrl) {
			@Override
			public QRMIServcieWrapper newService() {
				try {
					return new QRMIServcieWrapper(super.newService(), new CountedContext(), new AtomicLong());
				} catch (NamingException e) {
					throw new IllegalStateException(e);
				}
			}
		};
		// run is expected to keep going until the pool is shut down, so it runs on a thread of its
		// own.
		Thread runner = new Thread(pool::run);
		runner.start();
		// Polls for up to about ten seconds until the status shows 100 idle clients. The status
		// format is ":[idle=N,busy=N,total=N]".
		for (int i = 0; i < 100 && !pool.getStatus().contains("idle=100"); i++) {
			Thread.sleep(100);
		}
		assertEquals(":[idle=100,busy=0,total=100]", pool.getStatus());
		pool.shutdown();
		// After shutdown, the test calls notifyRelinking and then expects run to return within ten
		// seconds.
		pool.notifyRelinking();
		runner.join(10000);
		assertFalse(runner.isAlive());
		// After shutdown the total stays at 100 while idle drops to 0, and all 100 contexts have
		// been closed.
		assertEquals(":[idle=0,busy=0,total=100]", pool.getStatus());
		assertEquals(100, CLOSED.get());
	}
}
