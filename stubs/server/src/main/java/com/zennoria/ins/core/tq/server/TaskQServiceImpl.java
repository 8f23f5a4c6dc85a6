package com.zennoria.ins.core.tq.server;

import com.zennoria.ins.core.pe.dao.CoreWfWorkitemDAO;
import com.zennoria.ins.core.pe.daoframe.AbstractDAO;
import com.zennoria.ins.core.pe.daoframe.POJO;
import com.zennoria.ins.core.pe.engine.frame.PeException;
import com.zennoria.ins.core.pe.engine.frame.StartParameterWrapper;
import com.zennoria.ins.core.pe.engine.impl.EngineImpl;
import com.zennoria.ins.core.pe.engine.impl.WorkitemHandlerImpl;
import com.zennoria.ins.core.pe.entity.CoreWfActivity;
import com.zennoria.ins.core.pe.entity.CoreWfConfig;
import com.zennoria.ins.core.pe.entity.CoreWfEngineGroup;
import com.zennoria.ins.core.pe.entity.CoreWfWorkitem;
import com.zennoria.ins.core.tq.api.QRMIService;
import com.zennoria.ins.core.tq.api.TaskQException;
import com.zennoria.ins.core.tq.api.entity.PmPage;
import com.zennoria.ins.core.tq.api.entity.QItem;
import com.zennoria.ins.core.tq.api.entity.TaskQInfo;
import com.zennoria.ins.core.tq.api.entity.TaskQItemInfo;
import com.zennoria.ins.core.tq.api.entity.TaskQueueInfo;
import com.zennoria.ins.core.tq.api.entity.WorkitemStateInfo;
import com.zennoria.ins.core.tq.api.enums.DailyClearingStatus;
import com.zennoria.ins.core.tq.api.enums.TaskQGroupStatus;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the task-queue service behind the RMI server: every call of QRMIService, done over
 * the engine stand-in's tables through EngineImpl, WorkitemHandlerImpl and CoreWfWorkitemDAO, with
 * its own parameterized SQL otherwise. A null Connection, which is what an RMI caller sends,
 * means the server's own connection.
 */
public class TaskQServiceImpl implements QRMIService {
	private static final String ITEMS = CoreWfWorkitemDAO.TABLE;
	private static final String ACTIVITIES = EngineImpl.ACTIVITY_TABLE;
	private static final String OPEN_ITEM = " STATE<" + CoreWfWorkitem.STATE_COMPLETED;
	private static final String QUEUE_COUNTS = "SUM(CASE WHEN STATE=" + CoreWfWorkitem.STATE_READY + " THEN 1 ELSE 0 END) AS READY_SUM, ";

	private final Connection connection;
	private final EngineImpl engine = EngineImpl.getInstance();
	private final WorkitemHandlerImpl handler = new WorkitemHandlerImpl();
	private final CoreWfWorkitemDAO dao = CoreWfWorkitemDAO.getInstance();
	private volatile int dailyClearingStatus = DailyClearingStatus.END;

	public TaskQServiceImpl(Connection connection) {
		this.connection = connection;
	}

	private Connection c(Connection conn) {
		return conn != null ? conn : connection;
	}

	private static QItem toQItem(CoreWfWorkitem workitem, boolean withDatas) {
		QItem item = new QItem();
		item.setWorkItemID(workitem.getId());
		item.setActID(workitem.getActId());
		item.setParentActID(workitem.getParentActId());
		item.setRootActID(workitem.getRootActId());
		item.setActDefID(workitem.getActDefVId());
		item.setOrgnizationalunit(workitem.getOrganizationalunit());
		item.setRole(workitem.getWorkqueue());
		item.setOperator(workitem.getOperator());
		if (withDatas) {
			Map<String, Object> datas = new HashMap<String, Object>();
			datas.put("REF_ENTITY_ID", workitem.getRefEntityId());
			datas.put("CONDITION_DATA1", workitem.getConditionData1());
			datas.put("CONDITION_DATA2", workitem.getConditionData2());
			datas.put("CONDITION_DATA3", workitem.getConditionData3());
			datas.put("CONDITION_DATA4", workitem.getConditionData4());
			datas.put("SHARE_DATA1", workitem.getShareData1());
			datas.put("SHARE_DATA2", workitem.getShareData2());
			datas.put("SHARE_DATA3", workitem.getShareData3());
			datas.put("SHARE_DATA4", workitem.getShareData4());
			datas.put("SHARE_DATA5", workitem.getShareData5());
			item.setDatas(datas);
		}
		return item;
	}

	/**
	 * Hands out nothing while day-end clearing has begun.
	 */
	private QItem[] obtain(Connection conn, String operator, String[] roles, String[] actDefIds, String[] orgs, int count,
			boolean withDatas) throws TaskQException {
		List<QItem> items = new ArrayList<QItem>();
		try {
			if (dailyClearingStatus != DailyClearingStatus.BEGIN) {
				for (CoreWfWorkitem workitem : dao.obtain(c(conn), operator, roles, actDefIds, orgs, count)) {
					items.add(toQItem(workitem, withDatas));
				}
			}
		} catch (SQLException e) {
			throw new TaskQException(e);
		}
		return items.toArray(new QItem[0]);
	}

	/**
	 * Obtains the listed items that are ready and, where roles are given, in one of those roles.
	 */
	private QItem[] obtainByIds(Connection conn, String operator, String[] ids, String[] roles, boolean withDatas) throws TaskQException {
		List<QItem> items = new ArrayList<QItem>();
		try {
			for (String id : ids) {
				CoreWfWorkitem workitem = dao.findById(c(conn), id);
				if (workitem != null && (roles == null || Arrays.asList(roles).contains(workitem.getWorkqueue()))
						&& dao.obtainById(c(conn), operator, id)) {
					items.add(toQItem(dao.findById(c(conn), id), withDatas));
				}
			}
		} catch (SQLException e) {
			throw new TaskQException(e);
		}
		return items.toArray(new QItem[0]);
	}

	private void changeState(Connection conn, String workitemId, int newState, Integer... fromStates) throws PeException, SQLException {
		if (!dao.changeState(c(conn), workitemId, newState, fromStates)) {
			throw new PeException("work item " + workitemId + " can't move to state " + newState);
		}
	}

	/**
	 * Moves the process's items, and its activities when asked, from one of the given states to
	 * the new state, leaving out the except activity and its items.
	 */
	private void changeProcess(String rootActId, String exceptActId, int newState, boolean withActivities, Integer... fromStates)
			throws SQLException {
		List<Object> params = new ArrayList<Object>(Arrays.asList(newState, rootActId, exceptActId == null ? "" : exceptActId));
		String states = CoreWfWorkitemDAO.in("STATE", fromStates, params);
		AbstractDAO.execute(connection, "UPDATE " + ITEMS + " SET STATE=? WHERE ROOT_ACT_ID=? AND ACT_ID<>?" + states, params.toArray());
		if (withActivities) {
			AbstractDAO.execute(connection, "UPDATE " + ACTIVITIES + " SET STATE=? WHERE ROOT_ACT_ID=? AND ID<>?" + states, params.toArray());
		}
	}

	private List<CoreWfActivity> processInstances(String conditionExpression) throws SQLException {
		return AbstractDAO.query(connection, CoreWfActivity.class, "SELECT * FROM " + ACTIVITIES + " WHERE ID=ROOT_ACT_ID"
				+ (conditionExpression == null ? "" : " AND (" + conditionExpression + ")"));
	}

	private <T> List<T> queueCounts(Class<T> type, String columns, String groupBy, String condition, Object... params) throws TaskQException {
		try {
			return AbstractDAO.query(connection, type, "SELECT " + columns + QUEUE_COUNTS + "SUM(CASE WHEN STATE="
					+ CoreWfWorkitem.STATE_OBTAINED + " THEN 1 ELSE 0 END) AS OBTAINED_SUM, COUNT(*) AS \"SUM\" FROM " + ITEMS
					+ " WHERE" + OPEN_ITEM + condition + " GROUP BY " + groupBy + " ORDER BY " + groupBy, params);
		} catch (SQLException e) {
			throw new TaskQException(e);
		}
	}

	/**
	 * Fills the page with its rows of the table, by ID, and the count of all the rows selected.
	 */
	private PmPage page(PmPage page, Class<?> type, String table, String condition, Object... params) throws SQLException {
		List<Object> paged = new ArrayList<Object>(Arrays.asList(params));
		paged.add(page.getLimit() > 0 ? page.getLimit() : Integer.MAX_VALUE);
		paged.add(page.getStart());
		page.setRows(AbstractDAO.query(connection, type, "SELECT * FROM " + table + condition + " ORDER BY ID LIMIT ? OFFSET ?", paged.toArray()));
		page.setTotal(((Number) AbstractDAO.queryValue(connection, "SELECT COUNT(*) FROM " + table + condition, params)).intValue());
		return page;
	}

	@Override
	public int[] reclaimWorkitems(Connection conn, String[] workitemIds) throws TaskQException {
		int[] reclaimed = new int[workitemIds.length];
		try {
			for (int i = 0; i < workitemIds.length; i++) {
				reclaimed[i] = dao.changeState(c(conn), workitemIds[i], CoreWfWorkitem.STATE_READY, CoreWfWorkitem.STATE_OBTAINED) ? 1 : 0;
			}
		} catch (SQLException e) {
			throw new TaskQException(e);
		}
		return reclaimed;
	}

	@Override
	public int setDailyClearingStatus(int status) {
		this.dailyClearingStatus = status;
		return status;
	}

	/**
	 * Day-end clearing may run when no item is obtained.
	 */
	@Override
	public boolean canDailyClearing() throws TaskQException {
		try {
			return dao.countByCondition(connection, "STATE=" + CoreWfWorkitem.STATE_OBTAINED) == 0;
		} catch (SQLException e) {
			throw new TaskQException(e);
		}
	}

	@Override
	public List<TaskQInfo> monitorQueue() throws TaskQException {
		return monitorQueue(null);
	}

	@Override
	public List<TaskQInfo> monitorQueue(String[] queueNames) throws TaskQException {
		List<Object> params = new ArrayList<Object>();
		String condition = CoreWfWorkitemDAO.in("WORKQUEUE", queueNames, params);
		return queueCounts(TaskQInfo.class, "WORKQUEUE AS QUEUE_ID, ", "WORKQUEUE", condition, params.toArray());
	}

	@Override
	public List<TaskQItemInfo> monitorQueueDetail(String queueName) throws TaskQException {
		try {
			return AbstractDAO.query(connection, TaskQItemInfo.class, "SELECT ID AS Q_ITEM_ID, ROOT_ACT_ID FROM " + ITEMS
					+ " WHERE WORKQUEUE=? AND" + OPEN_ITEM + " ORDER BY CREATED_TIME", queueName);
		} catch (SQLException e) {
			throw new TaskQException(e);
		}
	}

	@Override
	public List<TaskQueueInfo> getNumByRoleAndActdef() throws TaskQException {
		return queueCounts(TaskQueueInfo.class, "WORKQUEUE AS ROLE_ID, ACT_DEF_V_ID AS TACHE_CODE, ", "WORKQUEUE, ACT_DEF_V_ID", "");
	}

	@Override
	public TaskQGroupStatus getStatus() {
		return TaskQGroupStatus.STATE_RUNNING;
	}

	@Override
	public QItem[] obtainQItem(Connection conn, String userId, String[] roleIds, String[] actdefIds, String[] orgIds, int count) throws TaskQException {
		return obtain(conn, userId, roleIds, actdefIds, orgIds, count, false);
	}

	@Override
	public QItem obtainQItem(Connection conn, String userId, String[] roleIds, String[] actdefIds, String[] orgIds) throws TaskQException {
		QItem[] items = obtain(conn, userId, roleIds, actdefIds, orgIds, 1, false);
		return items.length == 0 ? null : items[0];
	}

	@Override
	public QItem[] obtainQItemWithDatas(Connection conn, String userId, String[] roleIds, String[] actdefIds, String[] orgIds, int count)
			throws TaskQException {
		return obtain(conn, userId, roleIds, actdefIds, orgIds, count, true);
	}

	@Override
	public QItem obtainQItemWithDatas(Connection conn, String userId, String[] roleIds, String[] actdefIds, String[] orgIds) throws TaskQException {
		QItem[] items = obtain(conn, userId, roleIds, actdefIds, orgIds, 1, true);
		return items.length == 0 ? null : items[0];
	}

	@Override
	public int submitWorkItem(Connection conn, QItem item) throws TaskQException, PeException {
		try {
			handler.submitCoreWfWorkitem(c(conn), item.getOperator(), item.getActID(), item.getWorkItemID(), item.getDatas());
			return 1;
		} catch (SQLException e) {
			throw new TaskQException(e);
		}
	}

	@Override
	public int[] submitWorkItems(Connection conn, List<QItem> items) throws TaskQException, PeException {
		int[] submitted = new int[items.size()];
		for (int i = 0; i < submitted.length; i++) {
			submitted[i] = submitWorkItem(conn, items.get(i));
		}
		return submitted;
	}

	/**
	 * Saves the item's datas and puts it aside as delayed, until cancelWorkitem brings it back.
	 */
	@Override
	public int submitDelayWorkItem(Connection conn, QItem item) throws TaskQException {
		try {
			dao.saveDatas(c(conn), item.getWorkItemID(), item.getDatas());
			delayCoreWfWorkitem(conn, item.getWorkItemID());
			return 1;
		} catch (SQLException e) {
			throw new TaskQException(e);
		} catch (PeException e) {
			throw new TaskQException(e);
		}
	}

	@Override
	public int[] submitDelayWorkItems(Connection conn, List<QItem> items) throws TaskQException {
		int[] submitted = new int[items.size()];
		for (int i = 0; i < submitted.length; i++) {
			submitted[i] = submitDelayWorkItem(conn, items.get(i));
		}
		return submitted;
	}

	@Override
	public CoreWfWorkitem getCoreWfWorkitem(Connection conn, String workitemId) throws TaskQException {
		try {
			return dao.findById(c(conn), workitemId);
		} catch (SQLException e) {
			throw new TaskQException(e);
		}
	}

	/**
	 * The delayed items of the operator, or of everyone when operatorId is null.
	 */
	@Override
	public List<CoreWfWorkitem> getDelayCoreWfWorkitems(Connection conn, String operatorId, int start, int size) throws TaskQException {
		try {
			return AbstractDAO.query(c(conn), CoreWfWorkitem.class, "SELECT * FROM " + ITEMS
					+ " WHERE STATE=? AND (OPERATOR=? OR ? IS NULL) ORDER BY CREATED_TIME LIMIT ? OFFSET ?",
					CoreWfWorkitem.STATE_DELAYED, operatorId, operatorId, size, start);
		} catch (SQLException e) {
			throw new TaskQException(e);
		}
	}

	@Override
	public void delayCoreWfWorkitem(Connection conn, String workitemId) throws TaskQException, PeException {
		try {
			changeState(conn, workitemId, CoreWfWorkitem.STATE_DELAYED, CoreWfWorkitem.STATE_READY, CoreWfWorkitem.STATE_OBTAINED);
		} catch (SQLException e) {
			throw new TaskQException(e);
		}
	}

	@Override
	public CoreWfActivity startProcess(Connection conn, String operator, String actDefId, Map<String, Object> datas, Integer priorityDelta,
			Long deadline, String processId) throws TaskQException, PeException {
		try {
			return engine.startProcess(c(conn), operator, actDefId, datas, priorityDelta, deadline, processId);
		} catch (SQLException e) {
			throw new TaskQException(e);
		}
	}

	@Override
	public CoreWfActivity[] startProcess(Connection conn, StartParameterWrapper[] parameters) throws PeException, TaskQException {
		CoreWfActivity[] started = new CoreWfActivity[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
			StartParameterWrapper p = parameters[i];
			started[i] = startProcess(conn, p.getOperatorId(), p.getActivityDefVId(), p.getDatas(), p.getPriorityDelta(), p.getDeadline(),
					p.getProcessId());
		}
		return started;
	}

	@Override
	public void adjustPriorityOfProcessInstances(Connection conn, String rootActId, int priorityDelta) throws PeException, SQLException {
		engine.adjustPriorityOfProcessInstances(c(conn), rootActId, priorityDelta);
	}

	/**
	 * Sets the process instance and its open items to the given priority.
	 */
	@Override
	public void adjustDestPriorityOfProcessInstances(Connection conn, String rootActId, int priority) throws PeException, SQLException {
		if (AbstractDAO.execute(c(conn), "UPDATE " + ACTIVITIES + " SET PRIORITY=? WHERE ROOT_ACT_ID=?", priority, rootActId) == 0) {
			throw new PeException("unknown process instance: " + rootActId);
		}
		AbstractDAO.execute(c(conn), "UPDATE " + ITEMS + " SET PRIORITY=? WHERE ROOT_ACT_ID=? AND" + OPEN_ITEM, priority, rootActId);
	}

	@Override
	public CoreWfWorkitem[] findCoreWfWorkitemsByCondition(Connection conn, String conditionExpression, int start, int size, String orderBy)
			throws PeException, SQLException {
		return handler.findCoreWfWorkitemsByCondition(c(conn), conditionExpression, start, size, orderBy);
	}

	@Override
	public int getCoreWfWorkItemsCountByCondition(Connection conn, String conditionExpression) throws SQLException {
		return dao.countByCondition(c(conn), conditionExpression);
	}

	@Override
	public List<QItem> findQueueWorkitems(Connection conn, int offset, int limit, String[] roles, String[] actDefIds, String[] orgs, int state)
			throws SQLException {
		List<QItem> items = new ArrayList<QItem>();
		for (CoreWfWorkitem workitem : dao.findQueue(c(conn), roles, actDefIds, orgs, state, offset, limit)) {
			items.add(toQItem(workitem, true));
		}
		return items;
	}

	@Override
	public QItem[] obtainQItemByIds(Connection conn, String userId, String[] workitemIds, String[] roleIds) throws TaskQException {
		return obtainByIds(conn, userId, workitemIds, roleIds, false);
	}

	@Override
	public QItem[] obtainQItemWithDatasByIds(Connection conn, String userId, String[] workitemIds, String[] roleIds) throws TaskQException {
		return obtainByIds(conn, userId, workitemIds, roleIds, true);
	}

	/**
	 * Returns the item once the operator has obtained it, or null when it isn't ready.
	 */
	@Override
	public CoreWfWorkitem obtainCoreWfWorkitemById(Connection conn, String userId, String workitemId) throws SQLException {
		return dao.obtainById(c(conn), userId, workitemId) ? dao.findById(c(conn), workitemId) : null;
	}

	@Override
	public void cancelWorkitem(Connection conn, String workitemId) throws PeException, SQLException {
		changeState(conn, workitemId, CoreWfWorkitem.STATE_READY, CoreWfWorkitem.STATE_DELAYED);
	}

	@Override
	public void updateCoreWfWorkitem(Connection conn, CoreWfWorkitem workitem) throws PeException, SQLException {
		handler.updateCoreWfWorkitem(c(conn), workitem);
	}

	@Override
	public void deleteCoreWfWorkitem(Connection conn, String conditionExpression) throws PeException, SQLException {
		handler.deleteCoreWfWorkitem(c(conn), conditionExpression);
	}

	@Override
	public void commission(Connection conn, String toOperator, String conditionExpression) throws PeException, SQLException {
		handler.commission(c(conn), toOperator, conditionExpression);
	}

	/**
	 * The VALUE of the CORE_WF_CONFIG row with that ID, or null.
	 */
	@Override
	public String getSplitFactor(String key) throws TaskQException {
		try {
			return (String) AbstractDAO.queryValue(connection, "SELECT \"VALUE\" FROM CORE_WF_CONFIG WHERE ID=?", key);
		} catch (SQLException e) {
			throw new TaskQException(e);
		}
	}

	/**
	 * The steps of the role's queue that hold open items, with their counts when needCount is set.
	 */
	@Override
	public List<TaskQueueInfo> getTacheNumberByRole(String roleCode, boolean needCount) throws TaskQException {
		List<TaskQueueInfo> taches = queueCounts(TaskQueueInfo.class, "WORKQUEUE AS ROLE_ID, ACT_DEF_V_ID AS TACHE_CODE, ",
				"WORKQUEUE, ACT_DEF_V_ID", " AND WORKQUEUE=?", roleCode);
		for (TaskQueueInfo tache : taches) {
			if (!needCount) {
				tache.setReadySum(0);
				tache.setSum(0);
			}
		}
		return taches;
	}

	@Override
	public void suspendProcessInstance(String conditionExpression) throws SQLException {
		for (CoreWfActivity process : processInstances(conditionExpression)) {
			suspendProcessInstances(null, null, process.getId());
		}
	}

	@Override
	public void suspendProcessInstances(String operator, String organizationUnit, String rootActId) throws SQLException {
		changeProcess(rootActId, null, CoreWfWorkitem.STATE_SUSPENDED, true, CoreWfWorkitem.STATE_READY, CoreWfWorkitem.STATE_OBTAINED);
	}

	@Override
	public void resumeProcessInstance(String conditionExpression) throws SQLException {
		for (CoreWfActivity process : processInstances(conditionExpression)) {
			resumeProcessInstances(null, null, process.getId());
		}
	}

	@Override
	public void resumeProcessInstances(String operator, String organizationUnit, String rootActId) throws SQLException {
		changeProcess(rootActId, null, CoreWfWorkitem.STATE_READY, true, CoreWfWorkitem.STATE_SUSPENDED);
	}

	/**
	 * Terminates the process and its open items; with deleteInstance its rows are deleted too.
	 */
	@Override
	public void terminateProcessInstance(String operator, String organizationUnit, String rootActId, boolean deleteInstance) throws SQLException {
		terminateProcessInstance(rootActId, null, false);
		if (deleteInstance) {
			AbstractDAO.execute(connection, "DELETE FROM " + ITEMS + " WHERE ROOT_ACT_ID=?", rootActId);
			AbstractDAO.execute(connection, "DELETE FROM " + ACTIVITIES + " WHERE ROOT_ACT_ID=?", rootActId);
		}
	}

	/**
	 * Terminates the process's open items, but those of the except child activity, and unless
	 * onlyWorkitem its open activities too.
	 */
	@Override
	public void terminateProcessInstance(String actId, String exceptChildActId, boolean onlyWorkitem) throws SQLException {
		changeProcess(actId, exceptChildActId, CoreWfWorkitem.STATE_TERMINATED, !onlyWorkitem, CoreWfWorkitem.STATE_READY,
				CoreWfWorkitem.STATE_OBTAINED, CoreWfWorkitem.STATE_DELAYED, CoreWfWorkitem.STATE_SUSPENDED);
	}

	/**
	 * Raises the priority of the process's open items by one; false when it has none.
	 */
	@Override
	public boolean hastenProcessInstance(String rootActId) throws SQLException {
		return AbstractDAO.execute(connection, "UPDATE " + ITEMS + " SET PRIORITY=PRIORITY+1 WHERE ROOT_ACT_ID=? AND" + OPEN_ITEM, rootActId) > 0;
	}

	@Override
	public List<WorkitemStateInfo> getWorkitemStateByRootActId(String rootActId) throws SQLException {
		return AbstractDAO.query(connection, WorkitemStateInfo.class, "SELECT * FROM " + ITEMS + " WHERE ROOT_ACT_ID=? AND" + OPEN_ITEM
				+ " ORDER BY CREATED_TIME", rootActId);
	}

	@Override
	public List<WorkitemStateInfo> getWorkitemStateByRootActIdFromHis(String rootActId) throws SQLException {
		return AbstractDAO.query(connection, WorkitemStateInfo.class, "SELECT * FROM " + ITEMS + " WHERE ROOT_ACT_ID=? ORDER BY CREATED_TIME",
				rootActId);
	}

	@Override
	public PmPage getEngineGroupConfigInfos(PmPage page) throws SQLException {
		return page(page, CoreWfEngineGroup.class, "CORE_WF_ENGINE_GROUP", "");
	}

	@Override
	public PmPage getEngineGroupConfigbyID(String id, PmPage page) throws SQLException {
		return page(page, CoreWfEngineGroup.class, "CORE_WF_ENGINE_GROUP", " WHERE ID=?", id);
	}

	@Override
	public String insertEngineGroupConfig(CoreWfEngineGroup engineGroup) throws SQLException {
		AbstractDAO.insert(connection, "CORE_WF_ENGINE_GROUP", engineGroup);
		return engineGroup.getId();
	}

	@Override
	public String updateEngineGroupConfig(CoreWfEngineGroup engineGroup) throws SQLException {
		AbstractDAO.update(connection, "CORE_WF_ENGINE_GROUP", engineGroup);
		return engineGroup.getId();
	}

	@Override
	public String deleteEngineGroupConfig(String id) throws SQLException {
		AbstractDAO.execute(connection, "DELETE FROM CORE_WF_ENGINE_GROUP WHERE ID=?", id);
		return id;
	}

	@Override
	public PmPage getCoreWfConfigInfos(PmPage page) throws SQLException {
		return page(page, CoreWfConfig.class, "CORE_WF_CONFIG", "");
	}

	@Override
	public PmPage getCoreWfConfigbyID(String id, PmPage page) throws SQLException {
		return page(page, CoreWfConfig.class, "CORE_WF_CONFIG", " WHERE ID=?", id);
	}

	@Override
	public boolean insertCoreWfConfig(CoreWfConfig config) throws SQLException {
		return AbstractDAO.insert(connection, "CORE_WF_CONFIG", config) == 1;
	}

	@Override
	public boolean updateCoreWfConfig(CoreWfConfig config) throws SQLException {
		return AbstractDAO.update(connection, "CORE_WF_CONFIG", config) == 1;
	}

	@Override
	public boolean deleteCoreWfConfig(String id) throws SQLException {
		return AbstractDAO.execute(connection, "DELETE FROM CORE_WF_CONFIG WHERE ID=?", id) == 1;
	}

	@Override
	public CoreWfWorkitem findCoreWfWorkitemById(Connection conn, String workitemId) throws PeException, SQLException {
		return handler.findCoreWfWorkitemById(c(conn), workitemId);
	}

	@Override
	public CoreWfActivity findProcessInstanceById(Connection conn, String processInstanceId) throws SQLException {
		List<CoreWfActivity> found = AbstractDAO.query(c(conn), CoreWfActivity.class, "SELECT * FROM " + ACTIVITIES
				+ " WHERE ID=? AND ID=ROOT_ACT_ID", processInstanceId);
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * The condition is the caller's SQL on CORE_WF_ACTIVITY's columns, its ? marks taking params.
	 */
	@Override
	public List<POJO> findProcessInstancesByCondition(Connection conn, String condition, Object[] params, int start, int size, String orderBy)
			throws SQLException {
		List<Object> paged = new ArrayList<Object>(params == null ? new ArrayList<Object>() : Arrays.asList(params));
		paged.add(size);
		paged.add(start);
		return new ArrayList<POJO>(AbstractDAO.query(c(conn), CoreWfActivity.class, "SELECT * FROM " + ACTIVITIES
				+ " WHERE ID=ROOT_ACT_ID AND (" + condition + ") ORDER BY " + (orderBy == null ? "CREATED_TIME" : orderBy)
				+ " LIMIT ? OFFSET ?", paged.toArray()));
	}

	@Override
	public int findProcessInstancesCountByCondition(Connection conn, String condition, Object[] params) throws SQLException {
		return ((Number) AbstractDAO.queryValue(c(conn), "SELECT COUNT(*) FROM " + ACTIVITIES + " WHERE ID=ROOT_ACT_ID AND (" + condition
				+ ")", params == null ? new Object[0] : params)).intValue();
	}

	/**
	 * The steps of the process instance, in orderBy's order.
	 */
	@Override
	public List<POJO> findChildActivityInstance(Connection conn, String processInstanceId, String orderBy) throws SQLException {
		return new ArrayList<POJO>(AbstractDAO.query(c(conn), CoreWfActivity.class, "SELECT * FROM " + ACTIVITIES
				+ " WHERE PARENT_ACT_ID=? ORDER BY " + (orderBy == null ? "CREATED_TIME" : orderBy), processInstanceId));
	}
}
