package com.zennoria.ins.core.tq.client.rmi;

import com.zennoria.ins.core.tq.server.TaskQServer;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

/**
 * Starts the task-queue server stand-in in this JVM on a free loopback port, and adds two-step
 * definitions to its database: NAME1 in queue NAME_R1, then NAME2 in queue NAME_R2.
 */
final class RMIServers {
	private RMIServers() {
	}

	static String freeUrl() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return "rmi://localhost:" + port + "/TaskQService";
	}

	static String start(String database) throws Exception {
		String url = freeUrl();
		TaskQServer.start(url, jdbcUrl(database));
		return url;
	}

	static String jdbcUrl(String database) {
		return "jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1";
	}

	static void define(String database, String name) throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:" + database);
		PreparedStatement insert = conn.prepareStatement("INSERT INTO CORE_WF_ACTDEF VALUES (?, ?, ?)");
		for (String[] step : new String[][] { { name + "1", name + "_R1", name + "2" }, { name + "2", name + "_R2", null } }) {
			for (int i = 0; i < step.length; i++) {
				insert.setString(i + 1, step[i]);
			}
			insert.executeUpdate();
		}
		conn.close();
	}
}
