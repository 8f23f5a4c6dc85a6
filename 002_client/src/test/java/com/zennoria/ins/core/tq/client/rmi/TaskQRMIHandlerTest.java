/*
 * Runs the RMI client handler against one server started in this JVM, and every test shares that
 * server's named in-memory database. Each test first adds its own two-step definition through
 * RMIServers.define, with queues named by a prefix plus _R1 and _R2, so its counts involve only
 * its own items. Calls pass a null connection. The tests cover handler selection, obtaining,
 * submitting and delaying, priorities, queries and bulk changes, process control, queue monitoring
 * with day-end status, the configuration tables, the batch handler, and a proxy built without an
 * implementation.
 */
package com.zennoria.ins.core.tq.client.rmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zennoria.ins.core.pe.daoframe.POJO;
import com.zennoria.ins.core.pe.engine.frame.StartParameterWrapper;
import com.zennoria.ins.core.pe.entity.CoreWfActivity;
import com.zennoria.ins.core.pe.entity.CoreWfConfig;
import com.zennoria.ins.core.pe.entity.CoreWfEngineGroup;
import com.zennoria.ins.core.pe.entity.CoreWfWorkitem;
import com.zennoria.ins.core.tq.api.QRMIServiceProxy;
import com.zennoria.ins.core.tq.api.TaskQException;
import com.zennoria.ins.core.tq.api.entity.PmPage;
import com.zennoria.ins.core.tq.api.entity.QItem;
import com.zennoria.ins.core.tq.api.entity.TaskQInfo;
import com.zennoria.ins.core.tq.api.entity.TaskQueueInfo;
import com.zennoria.ins.core.tq.api.entity.WorkitemStateInfo;
import com.zennoria.ins.core.tq.api.enums.DailyClearingStatus;
import com.zennoria.ins.core.tq.api.enums.TaskQGroupStatus;
import com.zennoria.ins.core.tq.client.QWorkItemHandler;
import com.zennoria.ins.core.tq.client.TaskQDBHandler;
import com.zennoria.ins.core.tq.client.WorkitemHandlerFactory;
import com.zennoria.ins.core.tq.client.config.Configuration;
import com.zennoria.ins.core.tq.client.enums.HandlerType;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The RMI handler's jobs against the server stand-in over real RMI on loopback. Each test makes
 * its own definition, so its queues hold only the items it made.
 */
public class TaskQRMIHandlerTest {
	private static final String DB = "rmihandler";
	/**
	 * The settings object stays referenced after init, so the handler-type test can change a key
	 * in it and have the factory read the new value.
	 */
	private static final Properties settings = new Properties();
	private static QWorkItemHandler handler;

	@BeforeAll
	public static void startServer() throws Exception {
		settings.setProperty("taskq.client.handler.type", "rmi");
		settings.setProperty("taskq.rmi.type", "normal");
		settings.setProperty("taskq.rmi.normal.uri", RMIServers.start(DB));
		Configuration.INSTANCE.init(settings);
		handler = WorkitemHandlerFactory.getDefaultHandler();
	}

	/**
	 * Builds the queue name for a step of a definition: roles("OBT", 1) gives {"OBT_R1"}.
	 */
	private static String[] roles(String name, int step) {
		return new String[] { name + "_R" + step };
	}

	private static CoreWfActivity start(String name, String reference) throws Exception {
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("SHARE_DATA1", reference);
		// Only references that start with "org" set ORGANIZATIONALUNIT, so the organisation filter
		// in the obtain test matches just the "org1" process.
		datas.put("ORGANIZATIONALUNIT", reference.startsWith("org") ? reference : null);
		// The process id is "P-" plus the reference. The process-control test uses it in
		// conditions such as PROCESS_ID='P-c1'.
		return handler.startProcess(null, "starter", name + "1", datas, 0, null, "P-" + reference);
	}

	private static int state(String workItemId) throws Exception {
		return handler.getCoreWfWorkitem(null, workItemId).getState();
	}

	@Test
	public void handlerTypeSettingChoosesTheHandler() throws Exception {
		assertTrue(handler instanceof TaskQRMIHandler);
		assertSame(handler, WorkitemHandlerFactory.getRMIHandler());
		assertTrue(WorkitemHandlerFactory.getFlogicHandler() instanceof TaskQDBHandler);
		// Forcing the DB type switches the default handler to the local singleton.
		WorkitemHandlerFactory.setDefaultHandlerType(HandlerType.HANDLE_BY_DB);
		assertSame(TaskQDBHandler.getInstance(), WorkitemHandlerFactory.getDefaultHandler());
		settings.setProperty("taskq.client.handler.type", "Db");
		// Clearing the default handler makes the factory read taskq.client.handler.type again.
		// Both "Db" and "rmi" are accepted, so the value is matched without regard to case.
		WorkitemHandlerFactory.setDefaultHandler(null);
		assertSame(TaskQDBHandler.getInstance(), WorkitemHandlerFactory.getDefaultHandler());
		settings.setProperty("taskq.client.handler.type", "rmi");
		// Restores the RMI default so the factory once more gives the same handler that the other
		// tests use.
		WorkitemHandlerFactory.setDefaultHandler(null);
		assertSame(handler, WorkitemHandlerFactory.getDefaultHandler());
	}

	@Test
	public void obtainHandsReadyItemsToOneOperatorOnce() throws Exception {
		RMIServers.define(DB, "OBT");
		// Starts seven processes at step OBT1. Only "org1" carries an organisational unit.
		for (String reference : new String[] { "a", "b", "c", "d", "org1", "f", "g" }) {
			start("OBT", reference);
		}
		// The id-only obtain returns the item without its data map.
		QItem one = handler.obtainQWorkitemID(null, "alice", roles("OBT", 1), null, null);
		assertNull(one.getDatas());
		assertEquals("OBT1", one.getActDefID());
		// Filters by definition id and fetches the data. After this call, alice holds two items.
		QItem withDatas = handler.obtainQWorkitemWithDatas(null, "alice", roles("OBT", 1), new String[] { "OBT1" }, null);
		assertEquals("alice", withDatas.getOperator());
		assertNotNull(withDatas.getDatas().get("SHARE_DATA1"));
		// The organisation filter limits bob to the single org1 item, even though he asked for
		// five.
		QItem[] byOrg = handler.obtainQWorkitemWithDatas(null, "bob", roles("OBT", 1), null, new String[] { "org1" }, 5);
		assertEquals(1, byOrg.length);
		assertEquals("org1", byOrg[0].getDatas().get("SHARE_DATA1"));
		// No item is at step OBT2 yet, so this counted obtain gives an empty array, not null.
		assertEquals(0, handler.obtainQWorkitemID(null, "bob", roles("OBT", 1), new String[] { "OBT2" }, null, 5).length);
		// Tally: seven items started, alice took 2, bob 1 and carol 2, which leaves the 2 ready
		// items the next query finds.
		assertEquals(2, handler.obtainQWorkitemID(null, "carol", roles("OBT", 1), null, null, 2).length);

		CoreWfWorkitem[] left = handler.findCoreWfWorkitemsByCondition(null, "WORKQUEUE='OBT_R1' AND STATE=0", 0, 5, null);
		// Of one ready id and one id alice already holds, only the ready item is handed to dave.
		QItem[] byIds = handler.obtainQItemWithDatasByIds(null, "dave", new String[] { left[0].getId(), one.getWorkItemID() }, roles("OBT", 1));
		assertEquals(1, byIds.length);
		assertEquals(left[0].getShareData1(), byIds[0].getDatas().get("SHARE_DATA1"));
		// Once dave holds the item, asking for it again by id gives nothing.
		assertEquals(0, handler.obtainQItemByIds(null, "dave", new String[] { left[0].getId() }, null).length);
		// erin takes the last ready item by id. frank's attempt on the same id then returns null,
		// and so does his queue obtain, because the queue is now empty.
		assertEquals("erin", handler.obtainCoreWfWorkitemById(null, "erin", left[1].getId()).getOperator());
		assertNull(handler.obtainCoreWfWorkitemById(null, "frank", left[1].getId()));
		assertNull(handler.obtainQWorkitemID(null, "frank", roles("OBT", 1), null, null));
		assertEquals("dave", handler.getCoreWfWorkitem(null, left[0].getId()).getOperator());
	}

	@Test
	public void submittedItemsMoveTheProcessOnAndDelayedItemsComeBack() throws Exception {
		RMIServers.define(DB, "SUB");
		CoreWfActivity process = start("SUB", "s1");
		start("SUB", "s2");
		start("SUB", "s3");
		QItem item = handler.obtainQWorkitemWithDatas(null, "alice", roles("SUB", 1), null, null);
		// The data map is changed before the submit. The step-2 item shows the new value, so
		// submit stores the data it is given.
		item.getDatas().put("SHARE_DATA2", "checked");
		handler.submitQWorkItem(null, item.getActID(), item.getWorkItemID(), item.getDatas(), item.getActDefID(), "alice");
		assertEquals(CoreWfWorkitem.STATE_COMPLETED, state(item.getWorkItemID()));
		QItem next = handler.obtainQWorkitemWithDatas(null, "bob", roles("SUB", 2), null, null);
		assertEquals("checked", next.getDatas().get("SHARE_DATA2"));
		// The batch submit takes no separate operator argument, so the operator is set on the item
		// itself. The result holds one entry per item, here 1.
		next.setOperator("bob");
		assertEquals(1, handler.submitWorkItems(null, Collections.singletonList(next))[0]);
		assertEquals(CoreWfActivity.STATE_COMPLETED, handler.findProcessInstanceById(null, process.getId()).getState());
		// Submitting a completed item again fails. Through this handler the failure reaches the
		// client as TaskQException, while the local handler threw PeException.
		assertThrows(TaskQException.class, () -> handler.submitQWorkItem(null, next.getActID(), next.getWorkItemID(), null, null, "bob"));

		QItem[] pair = handler.obtainQWorkitemID(null, "carol", roles("SUB", 1), null, null, 2);
		// Items are delayed in two ways here, by submitDelayQWorkItem and by delayCoreWfWorkitem,
		// and both items then appear in carol's delayed list.
		handler.submitDelayQWorkItem(null, pair[0].getActID(), pair[0].getWorkItemID(), null, null, "carol");
		handler.delayCoreWfWorkitem(null, pair[1].getWorkItemID());
		assertEquals(2, handler.getDelayCoreWfWorkitems(null, "carol", 0, 10).size());
		// Cancelling a delayed item returns it to READY. Cancelling the same item a second time is
		// expected to throw.
		handler.cancelWorkitem(null, pair[0].getWorkItemID());
		assertEquals(CoreWfWorkitem.STATE_READY, state(pair[0].getWorkItemID()));
		assertThrows(TaskQException.class, () -> handler.cancelWorkitem(null, pair[0].getWorkItemID()));
		handler.cancelWorkitem(null, pair[1].getWorkItemID());

		QItem[] again = handler.obtainQWorkitemID(null, "dave", roles("SUB", 1), null, null, 2);
		// The batch delay returns 1 for the item it delayed.
		assertEquals(1, handler.submitDelayWorkItems(null, Arrays.asList(again[0]))[0]);
		assertEquals(CoreWfWorkitem.STATE_DELAYED, state(again[0].getWorkItemID()));
		// Reclaim gives one result per id, in order: 0 for the delayed item and 1 for the merely
		// obtained item, which goes back to READY.
		int[] reclaimed = handler.reclaimWorkitems(null, new String[] { again[0].getWorkItemID(), again[1].getWorkItemID() });
		assertEquals("[0, 1]", Arrays.toString(reclaimed));
		assertEquals(CoreWfWorkitem.STATE_READY, state(again[1].getWorkItemID()));
	}

	@Test
	public void startedProcessesArePrioritised() throws Exception {
		RMIServers.define(DB, "PRI");
		// Two processes start in one call. Results come back in input order, so B2 is at index 1.
		StartParameterWrapper[] batch = { new StartParameterWrapper("starter", "PRI1", null, 0, null, "B1"),
				new StartParameterWrapper("starter", "PRI1", null, 0, null, "B2") };
		CoreWfActivity[] started = handler.startProcess(null, batch);
		assertEquals("B2", started[1].getProcessId());
		CoreWfActivity third = start("PRI", "third");
		// A freshly started process is its own root activity.
		assertEquals(third.getId(), third.getRootActId());
		// The second batch process is set to priority 3 and then hastened twice, and the third
		// process gets a destination priority of 5. The obtain below expects the second batch
		// process first, now at priority 5, and the third process next.
		handler.adjustPriorityOfProcessInstances(null, started[1].getId(), 3);
		handler.adjustDestPriorityOfProcessInstances(null, third.getId(), 5);
		// Only the first hasten's result is checked.
		assertTrue(handler.hastenProcessInstance(started[1].getId()));
		handler.hastenProcessInstance(started[1].getId());

		QItem[] order = handler.obtainQWorkitemID(null, "alice", roles("PRI", 1), null, null, 3);
		assertEquals(started[1].getId(), handler.getCoreWfWorkitem(null, order[0].getWorkItemID()).getRootActId());
		assertEquals(third.getId(), handler.getCoreWfWorkitem(null, order[1].getWorkItemID()).getRootActId());
		assertEquals(Integer.valueOf(5), handler.getCoreWfWorkitem(null, order[0].getWorkItemID()).getPriority());
		// An unknown process id or an unknown definition reaches the client as TaskQException.
		assertThrows(TaskQException.class, () -> handler.adjustPriorityOfProcessInstances(null, "no-such-process", 1));
		assertThrows(TaskQException.class, () -> handler.startProcess(null, "starter", "NO_SUCH_STEP", null, 0, null, "X"));
	}

	@Test
	public void workItemsAreFoundCountedChangedReassignedAndDeleted() throws Exception {
		RMIServers.define(DB, "QRY");
		start("QRY", "q1");
		start("QRY", "q2");
		start("QRY", "q3");
		String inQueue = "WORKQUEUE='QRY_R1'";
		// Counts by a raw SQL condition on the work-item table: the three QRY items are in queue
		// QRY_R1.
		assertEquals(3, handler.getCoreWfWorkItemsCountByCondition(null, inQueue));
		// Offset 1, limit 5, ordered by SHARE_DATA1: q1 is skipped, which leaves q2 and q3.
		CoreWfWorkitem[] found = handler.findCoreWfWorkitemsByCondition(null, inQueue, 1, 5, "SHARE_DATA1");
		assertEquals(2, found.length);
		assertEquals("q2", found[0].getShareData1());
		CoreWfWorkitem item = handler.findCoreWfWorkitemById(null, found[0].getId());
		// toQItem turns the stored row into a QItem that carries the row's data and its queue as
		// the role.
		assertEquals("q2", handler.toQItem(item).getDatas().get("SHARE_DATA1"));
		assertEquals("QRY_R1", handler.toQItem(item).getRole());

		item.setConditionData1(new BigDecimal("12"));
		handler.updateCoreWfWorkitem(null, item);
		// compareTo is used because the stored decimal may come back with another scale.
		assertEquals(0, new BigDecimal("12").compareTo(handler.getCoreWfWorkitem(null, item.getId()).getConditionData1()));
		// Only q2 and q3 go to zoe, hence the count of 2.
		handler.commission(null, "zoe", inQueue + " AND SHARE_DATA1<>'q1'");
		assertEquals(2, handler.getCoreWfWorkItemsCountByCondition(null, "OPERATOR='zoe'"));
		handler.obtainQWorkitemID(null, "alice", roles("QRY", 1), null, null);
		// Commissioning leaves items READY: after alice obtains one of the three, two are still
		// ready.
		List<QItem> ready = handler.findQueueWorkitems(null, 0, 10, roles("QRY", 1), null, null, CoreWfWorkitem.STATE_READY);
		assertEquals(2, ready.size());
		// Deleting q3 leaves two items in the queue: the one alice holds and one more.
		handler.deleteCoreWfWorkitem(null, inQueue + " AND SHARE_DATA1='q3'");
		assertEquals(2, handler.getCoreWfWorkItemsCountByCondition(null, inQueue));
	}

	@Test
	public void processInstancesAreSuspendedResumedTerminatedAndQueried() throws Exception {
		RMIServers.define(DB, "CTL");
		CoreWfActivity first = start("CTL", "c1");
		CoreWfActivity second = start("CTL", "c2");
		CoreWfActivity third = start("CTL", "c3");
		// Suspending by a condition on process columns marks the process suspended, and its open
		// work item suspended too. The work-item state comes back as a BigDecimal.
		handler.suspendProcessInstance("ACT_DEF_V_ID='CTL1' AND PROCESS_ID='P-c1'");
		assertEquals(CoreWfActivity.STATE_SUSPENDED, handler.findProcessInstanceById(null, first.getId()).getState());
		assertEquals(new BigDecimal(CoreWfWorkitem.STATE_SUSPENDED), handler.getWorkitemStateByRootActId(first.getId()).get(0).getState());
		handler.suspendProcessInstances("admin", null, second.getId());
		// c1 was suspended by condition and c2 by id, so only c3's item can be obtained.
		assertEquals(1, handler.obtainQWorkitemID(null, "alice", roles("CTL", 1), null, null, 5).length);
		handler.resumeProcessInstance("PROCESS_ID='P-c1'");
		handler.resumeProcessInstances("admin", null, second.getId());
		assertEquals(CoreWfActivity.STATE_RUNNING, handler.findProcessInstanceById(null, second.getId()).getState());

		// The condition uses ? placeholders bound from the array. All three CTL1 processes match.
		assertEquals(3, handler.findProcessInstancesCountByCondition(null, "ACT_DEF_V_ID=?", new Object[] { "CTL1" }));
		// Ordered by PROCESS_ID with offset 1, P-c1 is skipped, so P-c2's process comes first.
		List<POJO> found = handler.findProcessInstancesByCondition(null, "ACT_DEF_V_ID=?", new Object[] { "CTL1" }, 1, 5, "PROCESS_ID");
		assertEquals(second.getId(), ((CoreWfActivity) found.get(0)).getId());
		List<POJO> steps = handler.findChildActivityInstance(null, first.getId(), null);
		assertEquals("CTL1", ((CoreWfActivity) steps.get(0)).getActDefVId());

		// Any of the three resumed processes may supply this item, so its root is read back from
		// the item rather than assumed.
		QItem item = handler.obtainQWorkitemID(null, "alice", roles("CTL", 1), null, null);
		handler.submitQWorkItem(null, item.getActID(), item.getWorkItemID(), null, null, "alice");
		String root = handler.getCoreWfWorkitem(null, item.getWorkItemID()).getRootActId();
		// After the submit, one open work item remains for the root. The history lookup returns
		// two entries, and the first is recorded with alice.
		List<WorkitemStateInfo> open = handler.getWorkitemStateByRootActId(root);
		assertEquals(1, open.size());
		assertEquals(2, handler.getWorkitemStateByRootActIdFromHis(root).size());
		assertEquals("alice", handler.getWorkitemStateByRootActIdFromHis(root).get(0).getOperator());

		// With true, this call removes the root's open work items, yet the process is still found
		// RUNNING afterwards.
		handler.terminateProcessInstance(root, null, true);
		assertEquals(0, handler.getWorkitemStateByRootActId(root).size());
		assertEquals(CoreWfActivity.STATE_RUNNING, handler.findProcessInstanceById(null, root).getState());
		// Picks a process other than the root used above.
		String other = root.equals(third.getId()) ? second.getId() : third.getId();
		// With false, the process is found TERMINATED. A second call with true makes it
		// unfindable.
		handler.terminateProcessInstance("admin", null, other, false);
		assertEquals(CoreWfActivity.STATE_TERMINATED, handler.findProcessInstanceById(null, other).getState());
		handler.terminateProcessInstance("admin", null, other, true);
		assertNull(handler.findProcessInstanceById(null, other));
	}

	@Test
	public void queuesAreWatchedAndDayEndStatusIsKept() throws Exception {
		RMIServers.define(DB, "MON");
		start("MON", "m1");
		start("MON", "m2");
		QItem taken = handler.obtainQWorkitemID(null, "alice", roles("MON", 1), null, null);
		TaskQInfo queue = handler.monitorQueue(roles("MON", 1)).get(0);
		// Of the two MON items, one is ready and one has been obtained.
		assertEquals(1, queue.getReadySum());
		assertEquals(1, queue.getObtainedSum());
		assertTrue(handler.monitorQueue().stream().anyMatch(q -> q.getQueueId().equals("MON_R1")));
		assertEquals(2, handler.monitorQueueDetail("MON_R1").size());
		// The flag changes the per-step count from 2 to 0 for MON1.
		TaskQueueInfo tache = handler.getTacheNumberByRole("MON_R1", true).get(0);
		assertEquals("MON1", tache.getTacheCode());
		assertEquals(2, tache.getSum());
		assertEquals(0, handler.getTacheNumberByRole("MON_R1", false).get(0).getSum());
		assertTrue(handler.getNumByRoleAndActdef().stream().anyMatch(t -> t.getRoleId().equals("MON_R1") && t.getReadySum() == 1));
		assertEquals(TaskQGroupStatus.STATE_RUNNING, handler.getStatus());

		// Clearing is refused while items are held. After BEGIN, obtaining returns null; END
		// allows obtaining again.
		assertFalse(handler.canDailyClearing());
		assertEquals(DailyClearingStatus.BEGIN, handler.setDailyClearingStatus(DailyClearingStatus.BEGIN));
		assertNull(handler.obtainQWorkitemID(null, "bob", roles("MON", 1), null, null));
		handler.setDailyClearingStatus(DailyClearingStatus.END);
		handler.submitQWorkItem(null, taken.getActID(), taken.getWorkItemID(), null, null, "alice");
		// The STATE=1 query spans every definition in the shared database, so items that earlier
		// tests left in that state are reclaimed as well, and only then may clearing run.
		String[] obtained = Arrays.stream(handler.findCoreWfWorkitemsByCondition(null, "STATE=1", 0, 100, null))
				.map(CoreWfWorkitem::getId).toArray(String[]::new);
		handler.reclaimWorkitems(null, obtained);
		assertTrue(handler.canDailyClearing());
		assertNotNull(handler.obtainQWorkitemID(null, "bob", roles("MON", 1), null, null));
	}

	@Test
	public void engineGroupsAndWorkflowSettingsAreWrittenAndPaged() throws Exception {
		// One group object is reused for three inserts, and each insert returns the id it stored.
		CoreWfEngineGroup group = new CoreWfEngineGroup();
		for (String id : new String[] { "G1", "G2", "G3" }) {
			group.setId(id);
			group.setName("group " + id);
			assertEquals(id, handler.insertEngineGroupConfig(group));
		}
		group.setName("renamed");
		// The update applies to G3, the last id set. After G1 is deleted, total counts G2 and G3,
		// and the first row returned is G3, the only renamed group.
		handler.updateEngineGroupConfig(group);
		handler.deleteEngineGroupConfig("G1");
		PmPage page = new PmPage();
		page.setStart(1);
		page.setLimit(5);
		page = handler.getEngineGroupConfigInfos(page);
		assertEquals(2, page.getTotal());
		assertEquals("renamed", ((CoreWfEngineGroup) page.getRows().get(0)).getName());
		// The by-id lookup fills the rows of a blank page.
		assertEquals("group G2", ((CoreWfEngineGroup) handler.getEngineGroupConfigbyID("G2", new PmPage()).getRows().get(0)).getName());

		CoreWfConfig config = new CoreWfConfig();
		config.setId("SPLIT");
		config.setValue("4");
		// Insert, update and delete on the config table return booleans. A second delete of the
		// same id gives false, and getSplitFactor returns null once the row is gone.
		assertTrue(handler.insertCoreWfConfig(config));
		assertEquals("4", handler.getSplitFactor("SPLIT"));
		config.setValue("8");
		assertTrue(handler.updateCoreWfConfig(config));
		assertEquals(1, handler.getCoreWfConfigbyID("SPLIT", new PmPage()).getTotal());
		// The first row of an unrestricted page is checked, which assumes SPLIT is the only config
		// row at that point.
		assertEquals("8", ((CoreWfConfig) handler.getCoreWfConfigInfos(new PmPage()).getRows().get(0)).getValue());
		assertTrue(handler.deleteCoreWfConfig("SPLIT"));
		assertFalse(handler.deleteCoreWfConfig("SPLIT"));
		assertNull(handler.getSplitFactor("SPLIT"));
	}

	@Test
	public void batchHandlerKeepsItsFetchSizeAndCallsTheService() throws Exception {
		RMIServers.define(DB, "BAT");
		TaskQRMIClientBatchHandler batch = new TaskQRMIClientBatchHandler();
		// The fetch size is a plain property of the batch handler that is read back unchanged.
		batch.setFETCH_SIZE(3);
		assertEquals(3, batch.getFETCH_SIZE());
		batch.startProcess(null, "starter", "BAT1", null, 0, null, "P");
		QItem item = batch.obtainQWorkitemID(null, "alice", roles("BAT", 1), null, null);
		batch.submitQWorkItem(null, item.getActID(), item.getWorkItemID(), null, null, "alice");
		// Submitting the step-1 item leaves exactly one ready item in BAT_R2.
		assertEquals(1, batch.monitorQueue(roles("BAT", 2)).get(0).getReadySum());
	}

	@Test
	public void proxyWithoutImplementationFallsBackAsWritten() throws Exception {
		// With no implementation behind it, some calls throw RemoteException, others return null
		// or 0, and delayCoreWfWorkitem returns without error, as the assertions record.
		QRMIServiceProxy proxy = new QRMIServiceProxy(null);
		assertThrows(RemoteException.class, () -> proxy.canDailyClearing());
		assertThrows(RemoteException.class, () -> proxy.getTacheNumberByRole("R", true));
		assertNull(proxy.obtainQItemWithDatas(null, "alice", null, null, null));
		assertNull(proxy.submitWorkItems(null, null));
		assertEquals(0, proxy.findProcessInstancesCountByCondition(null, "1=1", null));
		proxy.delayCoreWfWorkitem(null, "w1");
	}
}
