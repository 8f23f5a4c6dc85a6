/*
 * Each test gets a database of its own and drives the handler on that connection: processes are
 * started, items are obtained and submitted, and rows are found, changed, reassigned and deleted
 * by SQL conditions. Results are checked through the handler and, where the handler has no reader,
 * by direct SQL. The last test sets up an RMI configuration and shows that the RMI handler's
 * direct obtain works on the connection it is given.
 */
package com.zennoria.ins.core.tq.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zennoria.ins.core.pe.engine.frame.PeException;
import com.zennoria.ins.core.pe.entity.CoreWfActivity;
import com.zennoria.ins.core.pe.entity.CoreWfWorkitem;
import com.zennoria.ins.core.tq.api.TaskQException;
import com.zennoria.ins.core.tq.api.entity.QItem;
import com.zennoria.ins.core.tq.client.config.Configuration;
import com.zennoria.ins.core.tq.client.rmi.TaskQRMIHandler;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The local (DB) handler on an H2 database made from the engine stand-in's schema, with a
 * two-step definition: STEP1 in queue ROLE1, then STEP2 in queue ROLE2.
 */
public class TaskQDBHandlerTest {
	/**
	 * Every handler call below passes the current test's connection, so this shared singleton
	 * always works against the database that test made.
	 */
	private final TaskQDBHandler handler = TaskQDBHandler.getInstance();
	private final String[] role1 = { "ROLE1" };
	private Connection conn;

	@BeforeEach
	public void createDatabase() throws Exception {
		// An unnamed H2 in-memory URL opens a private database that disappears when this
		// connection closes, so no test sees another test's rows.
		conn = DriverManager.getConnection("jdbc:h2:mem:");
		conn.createStatement().execute("RUNSCRIPT FROM 'classpath:/pe-schema.sql'");
		// The definition rows are inserted by position as id, queue and next step. STEP2 has no
		// next step, and the first test shows that submitting it completes the process.
		conn.createStatement().execute("INSERT INTO CORE_WF_ACTDEF VALUES ('STEP1', 'ROLE1', 'STEP2'), ('STEP2', 'ROLE2', NULL)");
	}

	@AfterEach
	public void closeDatabase() throws Exception {
		conn.close();
	}

	/**
	 * Every process starts at STEP1 with the same process id, P1, so processes differ only by the
	 * reference string in SHARE_DATA1. The decimal in CONDITION_DATA1 lets the first test check
	 * that data is passed on to the next step.
	 */
	private CoreWfActivity start(String reference) throws Exception {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("SHARE_DATA1", reference);
		datas.put("CONDITION_DATA1", new BigDecimal("7"));
		return handler.startProcess(conn, "starter", "STEP1", datas, 0, null, "P1");
	}

	@Test
	public void processRunsThroughBothStepsAndCompletes() throws Exception {
		CoreWfActivity process = start("order-1");
		// The only ready ROLE1 item is now alice's, which is why bob's obtain on the next line
		// returns null.
		QItem item = handler.obtainQWorkitemWithDatas(conn, "alice", role1, null, null);
		assertEquals("order-1", item.getDatas().get("SHARE_DATA1"));
		assertNull(handler.obtainQWorkitemID(conn, "bob", role1, null, null));

		handler.submitQWorkItem(conn, item.getActID(), item.getWorkItemID(), item.getDatas(), item.getActDefID(), "alice");
		assertEquals(CoreWfWorkitem.STATE_COMPLETED, handler.getCoreWfWorkitem(conn, item.getWorkItemID()).getState());
		QItem next = handler.obtainQWorkitemWithDatas(conn, "bob", new String[] { "ROLE2" }, null, null);
		assertEquals("STEP2", next.getActDefID());
		// stripTrailingZeros is needed because the decimal may come back with another scale, and
		// BigDecimal.equals also compares the scale.
		assertEquals(new BigDecimal("7"), ((BigDecimal) next.getDatas().get("CONDITION_DATA1")).stripTrailingZeros());

		// STEP2 has no next step, so submitting it completes the whole process. The process state
		// is read by SQL on the activity table.
		handler.submitQWorkItem(conn, next.getActID(), next.getWorkItemID(), null, next.getActDefID(), "bob");
		PreparedStatement select = conn.prepareStatement("SELECT STATE FROM CORE_WF_ACTIVITY WHERE ID=?");
		select.setString(1, process.getId());
		ResultSet state = select.executeQuery();
		state.next();
		assertEquals(CoreWfActivity.STATE_COMPLETED, state.getInt(1));
		// Submitting the same item again, after it has completed, is expected to fail with the
		// engine's PeException.
		assertThrows(PeException.class, () -> handler.submitQWorkItem(conn, next.getActID(), next.getWorkItemID(), null, null, "bob"));
	}

	@Test
	public void obtainByCountTakesHighestPriorityFirst() throws Exception {
		// Three processes start with equal priority, and only the second one is raised to 5, so an
		// obtain limited to one item must pick that one.
		start("low");
		CoreWfActivity high = start("high");
		start("third");
		handler.adjustPriorityOfProcessInstances(conn, high.getId(), 5);
		QItem[] ids = handler.obtainQWorkitemID(conn, "alice", role1, null, null, 1);
		assertEquals(1, ids.length);
		assertEquals(high.getId(), handler.getCoreWfWorkitem(conn, ids[0].getWorkItemID()).getRootActId());
		// Asking for five when only two remain returns just those two. Once the queue is empty,
		// this counted obtain returns null rather than an empty array.
		QItem[] rest = handler.obtainQWorkitemWithDatas(conn, "bob", role1, null, null, 5);
		assertEquals(2, rest.length);
		assertNotNull(rest[1].getDatas().get("SHARE_DATA1"));
		assertNull(handler.obtainQWorkitemWithDatas(conn, "bob", role1, null, null, 5));
	}

	@Test
	public void itemsAreFoundUpdatedReassignedAndDeletedByCondition() throws Exception {
		start("a");
		start("b");
		// The condition is a raw SQL fragment on the work-item columns. The two numbers are an
		// offset and a row limit: in the RMI test, offset 1 and limit 5 over three rows return the
		// last two.
		CoreWfWorkitem[] found = handler.findCoreWfWorkitemsByCondition(conn, "SHARE_DATA1='a'", 0, 10, null);
		assertEquals(1, found.length);
		CoreWfWorkitem item = handler.findCoreWfWorkitemById(conn, found[0].getId());
		QItem qItem = handler.toQItem(item);
		assertEquals("ROLE1", qItem.getRole());
		assertEquals("a", qItem.getDatas().get("SHARE_DATA1"));

		// A field changed on the returned object and written back must show up in a fresh read by
		// id.
		item.setShareData2("changed");
		handler.updateCoreWfWorkitem(conn, item);
		assertEquals("changed", handler.findCoreWfWorkitemById(conn, item.getId()).getShareData2());
		// commission assigns every item that matches the condition to carol. Both ROLE1 items
		// match, hence the count of 2.
		handler.commission(conn, "carol", "WORKQUEUE='ROLE1'");
		assertEquals(2, handler.findCoreWfWorkitemsByCondition(conn, "OPERATOR='carol'", 0, 10, null).length);
		// After the delete, a lookup by the deleted id returns null instead of throwing. A null
		// condition then finds every remaining item, here only b.
		handler.deleteCoreWfWorkitem(conn, "SHARE_DATA1='a'");
		assertNull(handler.findCoreWfWorkitemById(conn, item.getId()));
		assertEquals(1, handler.findCoreWfWorkitemsByCondition(conn, null, 0, 10, "ID").length);
	}

	@Test
	public void unknownDefinitionAndUnsupportedCallsThrow() throws Exception {
		// An unknown definition, an unknown item, and suspend or delay on this handler all end in
		// the engine's PeException. monitorQueue ends in TaskQException, and getNumByRoleAndActdef
		// is not supported here at all.
		assertThrows(PeException.class, () -> handler.startProcess(conn, "starter", "NO_SUCH_STEP", null, 0, null, "P1"));
		assertThrows(PeException.class, () -> handler.submitQWorkItem(conn, "x", "no-such-item", null, null, "alice"));
		assertThrows(PeException.class, () -> handler.suspendCoreWfWorkitem(conn, "x"));
		assertThrows(PeException.class, () -> handler.delayCoreWfWorkitem(conn, "x"));
		assertThrows(TaskQException.class, () -> handler.monitorQueue());
		assertThrows(UnsupportedOperationException.class, () -> handler.getNumByRoleAndActdef());
	}

	@Test
	public void rmiHandlerObtainsDirectlyOnTheGivenConnection() throws Exception {
		CoreWfActivity process = start("direct");
		Properties settings = new Properties();
		// The configuration must be initialised before the factory can give the RMI handler. The
		// URI names port 1, yet the obtain below still succeeds on this test's own database
		// through the connection it is passed.
		settings.setProperty("taskq.rmi.type", "normal");
		settings.setProperty("taskq.rmi.normal.uri", "rmi://localhost:1/none");
		Configuration.INSTANCE.init(settings);
		QItem item = ((TaskQRMIHandler) WorkitemHandlerFactory.getRMIHandler()).obtainQWorkitemDirectly(conn, "alice", role1, null, null);
		assertNotNull(item);
		// The obtained item belongs to the process this test started, and the database now records
		// alice as its operator.
		assertEquals(process.getId(), handler.getCoreWfWorkitem(conn, item.getWorkItemID()).getRootActId());
		assertEquals("alice", handler.getCoreWfWorkitem(conn, item.getWorkItemID()).getOperator());
	}
}
