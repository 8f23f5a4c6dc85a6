package com.zennoria.ins.core.tq.server;

import com.zennoria.ins.core.tq.api.QRMIServiceProxy;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.RMISocketFactory;
import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Stand-in for the task-queue RMI server: binds a QRMIServiceProxy over TaskQServiceImpl at an
 * rmi:// URL, on a database made from the engine stand-in's schema and a sample definition.
 * Arguments: the rmi:// URL to bind (default rmi://localhost:1099/TaskQService) and a JDBC URL
 * (default an H2 database in memory). It runs until stopped.
 */
public class TaskQServer {
	public static final String DEFAULT_URL = "rmi://localhost:1099/TaskQService";
	public static final String DEFAULT_JDBC_URL = "jdbc:h2:mem:taskq;DB_CLOSE_DELAY=-1";

	/**
	 * Makes the registry and the exported service listen on the loopback address only.
	 */
	private static class LoopbackSocketFactory extends RMISocketFactory {
		@Override
		public Socket createSocket(String host, int port) throws IOException {
			return new Socket(host, port);
		}

		@Override
		public ServerSocket createServerSocket(int port) throws IOException {
			return new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
		}
	}

	/**
	 * Creates the schema and the sample definition, makes the registry on the URL's port or uses
	 * the one already there, and binds a new proxy at the URL. Calling it again re-exports the
	 * service, as a restart does.
	 */
	public static QRMIServiceProxy start(String url, String jdbcUrl) throws Exception {
		Connection connection = DriverManager.getConnection(jdbcUrl);
		connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/pe-schema.sql'");
		connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/sample-definition.sql'");
		URI uri = new URI(url);
		int port = uri.getPort() < 0 ? Registry.REGISTRY_PORT : uri.getPort();
		System.setProperty("java.rmi.server.hostname", uri.getHost());
		if (RMISocketFactory.getSocketFactory() == null) {
			RMISocketFactory.setSocketFactory(new LoopbackSocketFactory());
		}
		try {
			LocateRegistry.createRegistry(port);
		} catch (ExportException e) {
			System.out.println("Using the RMI registry already on port " + port);
		}
		QRMIServiceProxy proxy = new QRMIServiceProxy(new TaskQServiceImpl(connection));
		Naming.rebind(url, proxy);
		return proxy;
	}

	public static void main(String[] args) throws Exception {
		String url = args.length > 0 ? args[0] : DEFAULT_URL;
		start(url, args.length > 1 ? args[1] : DEFAULT_JDBC_URL);
		System.out.println("Task queue service stand-in bound at " + url);
		Thread.currentThread().join();
	}
}
