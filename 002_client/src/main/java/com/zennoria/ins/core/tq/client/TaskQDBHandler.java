/*
 * Gives task-queue callers a database-backed work-item handler by running on the inherited local
 * work-item logic and the process engine singleton, always against the Connection the caller
 * passes in. The obtain methods fetch CoreWfWorkitem rows through the superclass and copy them
 * into QItem objects; only the first organisation name is forwarded, and actDefs is never passed
 * on. Submitting and single-process start also go to the superclass or EngineImpl, and so does the
 * relative priority adjustment. Most other interface operations throw TaskQException or
 * PeException, and getNumByRoleAndActdef throws an unchecked UnsupportedOperationException.
 * getStatus reports a running group without checking anything.
 */
package com.zennoria.ins.core.tq.client;

import com.zennoria.ins.core.pe.daoframe.POJO;
import com.zennoria.ins.core.pe.engine.frame.PeException;
import com.zennoria.ins.core.pe.engine.frame.StartParameterWrapper;
import com.zennoria.ins.core.pe.engine.impl.EngineImpl;
import com.zennoria.ins.core.pe.engine.impl.WorkitemHandlerImpl;
import com.zennoria.ins.core.pe.entity.CoreWfActivity;
import com.zennoria.ins.core.pe.entity.CoreWfConfig;
import com.zennoria.ins.core.pe.entity.CoreWfEngineGroup;
import com.zennoria.ins.core.pe.entity.CoreWfWorkitem;
import com.zennoria.ins.core.tq.api.TaskQException;
import com.zennoria.ins.core.tq.api.entity.PmPage;
import com.zennoria.ins.core.tq.api.entity.QItem;
import com.zennoria.ins.core.tq.api.entity.TaskQInfo;
import com.zennoria.ins.core.tq.api.entity.TaskQItemInfo;
import com.zennoria.ins.core.tq.api.entity.TaskQueueInfo;
import com.zennoria.ins.core.tq.api.entity.WorkitemStateInfo;
import com.zennoria.ins.core.tq.api.enums.TaskQGroupStatus;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskQDBHandler extends WorkitemHandlerImpl implements QWorkItemHandler{
	
	/**
	 * Created eagerly when the class loads and shared through getInstance; the class declares no
	 * constructor, so the implicit public one still allows other instances.
	 */
	private static TaskQDBHandler instance = new TaskQDBHandler();
	
	public static TaskQDBHandler getInstance() {
		return instance;
	}
	/**
	 * Builds a fresh QItem carrying more than copyCoreWfWorkitem2QItem does: queue as role,
	 * operator, root and parent activity ids and organisational unit. Its datas map always holds
	 * nine keys: four CONDITION_DATA, four SHARE_DATA and REF_ENTITY_ID. A null field on the
	 * workitem is stored as a null value, which HashMap accepts, so the key is still present.
	 */
	public QItem toQItem(CoreWfWorkitem workitem){
		QItem item = new QItem();
		item.setWorkItemID(workitem.getId());
		item.setRole(workitem.getWorkqueue());
		item.setActID(workitem.getActId());
		item.setOperator(workitem.getOperator());
		item.setActDefID(workitem.getActDefVId());
		item.setRootActID(workitem.getRootActId());
		item.setParentActID(workitem.getParentActId());
		item.setOrgnizationalunit(workitem.getOrganizationalunit());
		Map<String,Object> datas = new HashMap<String,Object>();
		datas.put("CONDITION_DATA1",workitem.getConditionData1());
		datas.put("CONDITION_DATA2",workitem.getConditionData2());
		datas.put("CONDITION_DATA3",workitem.getConditionData3());
		datas.put("CONDITION_DATA4",workitem.getConditionData4());
		datas.put("SHARE_DATA1",workitem.getShareData1());
		datas.put("SHARE_DATA2",workitem.getShareData2());
		datas.put("SHARE_DATA3",workitem.getShareData3());
		datas.put("SHARE_DATA4",workitem.getShareData4());
		datas.put("REF_ENTITY_ID",workitem.getRefEntityId());
		item.setDatas(datas);
		return item;
	}

	/**
	 * These first operations wrap an UnsupportedOperationException inside a TaskQException, so a
	 * caller catching TaskQException sees them as ordinary task-queue failures.
	 */
	@Override
	public int[] reclaimWorkitems(Connection conn, String[] workitemIds) throws RemoteException, TaskQException, PeException {
		throw new TaskQException(new UnsupportedOperationException());
	}

	@Override
	public int getCoreWfWorkItemsCountByCondition(Connection conn, String conditionExpression) throws PeException, RemoteException, SQLException, TaskQException {
		throw new TaskQException(new UnsupportedOperationException());
	}

	@Override
	public int setDailyClearingStatus(int statusCode) throws RemoteException, TaskQException {
		throw new TaskQException(new UnsupportedOperationException());
	}

	@Override
	public boolean canDailyClearing() throws RemoteException, TaskQException {
		throw new TaskQException(new UnsupportedOperationException());
	}

	@Override
	public List<TaskQInfo> monitorQueue() throws RemoteException, TaskQException {
		throw new TaskQException(new UnsupportedOperationException());
	}

	@Override
	public List<TaskQInfo> monitorQueue(String[] queueIds) throws RemoteException, TaskQException {
		throw new TaskQException(new UnsupportedOperationException());
	}

	@Override
	public List<TaskQItemInfo> monitorQueueDetail(String queueId) throws RemoteException, TaskQException {
		throw new TaskQException(new UnsupportedOperationException());
	}
	
	/**
	 * Unlike its neighbours this throws the unchecked UnsupportedOperationException directly, so a
	 * handler for TaskQException alone will not catch it.
	 */
	@Override
	public List<TaskQueueInfo> getNumByRoleAndActdef() throws RemoteException, TaskQException {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public CoreWfWorkitem getCoreWfWorkitem(Connection conn, String workItemId)
			throws RemoteException, SQLException, PeException {
		// Plain lookup through the inherited finder on the caller's connection, with no conversion
		// to QItem.
		return super.findCoreWfWorkitemById(conn, workItemId);
	}

	@Override
	public TaskQGroupStatus getStatus() throws RemoteException {
		// Constant answer; no connection or engine state is consulted.
		return TaskQGroupStatus.STATE_RUNNING;
	}
	
	/**
	 * Copies only the activity id, workitem id and activity definition version id onto an existing
	 * QItem; every other QItem field keeps whatever value it already had. With withdatas false the
	 * datas of qi are not touched. With withdatas true they are replaced by a new map of eight
	 * keys, the condition and share data, without REF_ENTITY_ID.
	 */
	public static void copyCoreWfWorkitem2QItem(CoreWfWorkitem item,QItem qi,boolean withdatas){
		qi.setActID(item.getActId());
		qi.setWorkItemID(item.getId());
		qi.setActDefID(item.getActDefVId());
		if (withdatas) {
			Map<String,Object> datas = new HashMap<String,Object>();
			datas.put("CONDITION_DATA1",item.getConditionData1());
			datas.put("CONDITION_DATA2",item.getConditionData2());
			datas.put("CONDITION_DATA3",item.getConditionData3());
			datas.put("CONDITION_DATA4",item.getConditionData4());
			datas.put("SHARE_DATA1",item.getShareData1());
			datas.put("SHARE_DATA2",item.getShareData2());
			datas.put("SHARE_DATA3",item.getShareData3());
			datas.put("SHARE_DATA4",item.getShareData4());
			qi.setDatas(datas);
		}
	}

	@Override
	public QItem obtainQWorkitemID(Connection conn, String operator, String[] roles, String[] actDefs, String[] orgnames) throws RemoteException, SQLException, PeException {
		// Only the first organisation name reaches the superclass: orgnames {"A","B"} passes "A",
		// while null or an empty array passes null. actDefs is not forwarded and the fifth
		// argument is always null.
		CoreWfWorkitem wfWorkItem = super.obtainCoreWfWorkitem(conn, operator, roles, (orgnames!=null && orgnames.length > 0) ? orgnames[0] : null, null);
		// When the superclass returns no workitem the method returns null, not an empty QItem, so
		// callers must check for null.
		if (wfWorkItem!=null) {
			QItem item = new QItem();
			copyCoreWfWorkitem2QItem(wfWorkItem, item, false);
			return item;
		}
		return null;
	}

	@Override
	public QItem[] obtainQWorkitemID(Connection conn, String operator, String[] roles, String[] actDefs, String[] orgnames, int size) throws RemoteException, SQLException, PeException {
		// size goes to the superclass unchanged, and the result array is sized from what comes
		// back, so it can hold fewer than size items.
		CoreWfWorkitem[] wfWorkItems = super.obtainCoreWfWorkitems(conn, operator, roles, (orgnames!=null && orgnames.length > 0) ? orgnames[0] : null, null, size);
		// A null or zero-length batch becomes null rather than an empty array; callers must test
		// for null before iterating.
		if (wfWorkItems!=null && wfWorkItems.length > 0) {
			QItem[] items = new QItem[wfWorkItems.length];
			int i = 0;
			// i tracks the write position and ends equal to items.length, so every slot is filled
			// in the same order as the superclass result.
			for (CoreWfWorkitem wfWorkItem : wfWorkItems) {
				QItem item = new QItem();
				copyCoreWfWorkitem2QItem(wfWorkItem, item, false);
				items[i++] = item;
			}
			return items;
		}
		return null;
	}
	
	@Override
	public QItem obtainQWorkitemWithDatas(Connection conn, String operator, String[] roles, String[] actDefs, String[] orgnames) throws RemoteException, SQLException, PeException {
		// Same fetch as the single obtainQWorkitemID; the two differ only in the withdatas flag
		// passed when copying.
		CoreWfWorkitem wfWorkItem = super.obtainCoreWfWorkitem(conn, operator, roles, (orgnames!=null && orgnames.length > 0) ? orgnames[0] : null, null);
		if (wfWorkItem!=null) {
			QItem item = new QItem();
			// true here makes the returned item carry the eight condition and share data entries.
			copyCoreWfWorkitem2QItem(wfWorkItem, item, true);
			return item;
		}
		return null;
	}

	@Override
	public QItem[] obtainQWorkitemWithDatas(Connection conn, String operator, String[] roles, String[] actDefs, String[] orgnames, int size) throws RemoteException, SQLException, PeException {
		// Same batch fetch as the batch obtainQWorkitemID, with the same use of the first org name
		// and the same size handling.
		CoreWfWorkitem[] wfWorkItems = super.obtainCoreWfWorkitems(conn, operator, roles, (orgnames!=null && orgnames.length > 0) ? orgnames[0] : null, null, size);
		if (wfWorkItems!=null && wfWorkItems.length > 0) {
			QItem[] items = new QItem[wfWorkItems.length];
			int i = 0;
			for (CoreWfWorkitem wfWorkItem : wfWorkItems) {
				QItem item = new QItem();
				// Each item in the batch gets its own new datas map, so no map is shared between
				// items.
				copyCoreWfWorkitem2QItem(wfWorkItem, item, true);
				items[i++] = item;
			}
			return items;
		}
		return null;
	}

	@Override
	public void submitQWorkItem(Connection conn, String actId, String workItemId, Map<String, Object> datas, String actDefID, String operator) throws SQLException, RemoteException, PeException {
		// actDefID is accepted but never used, and the arguments are reordered for the superclass,
		// with operator moved ahead of actId.
		super.submitCoreWfWorkitem(conn, operator, actId, workItemId, datas);
	}

	@Override
	public void submitDelayQWorkItem(Connection conn, String actId, String workItemId, Map<String, Object> datas, String actDefID, String operator) throws RemoteException, SQLException, PeException {
		// From here on the unsupported operations throw a checked PeException with a fixed message
		// instead of TaskQException.
		throw new PeException("unsupported by taskQ");
	}

	@Override
	public CoreWfActivity startProcess(Connection conn, String operatorId, String activityDefVId, Map<String, Object> datas, Integer priorityDelta, Long deadline, String processId)
			throws SQLException, PeException {
		// Every argument, including a null priorityDelta, deadline or processId, is passed to the
		// engine singleton as given.
		return EngineImpl.getInstance().startProcess(conn, operatorId, activityDefVId, datas, priorityDelta, deadline, processId);
	}

	@Override
	public CoreWfActivity[] startProcess(Connection conn, StartParameterWrapper[] startParameterWrappers) throws PeException, RemoteException, TaskQException {
		// Only the single-process start is supported; the batch form with StartParameterWrapper
		// fails.
		throw new PeException("unsupported by taskQ");
	}

	@Override
	public void adjustPriorityOfProcessInstances(Connection conn, String root_act_id, int priority_delta) throws PeException, RemoteException, SQLException, TaskQException {
		// The relative change is delegated to the engine; the absolute form below is not
		// supported.
		EngineImpl.getInstance().adjustPriorityOfProcessInstances(conn, root_act_id, priority_delta);
	}

	@Override
	public void adjustDestPriorityOfProcessInstances(Connection conn, String root_act_id, int priority) throws PeException, RemoteException, SQLException, TaskQException {
		throw new PeException("unsupported by taskQ");
	}

	/**
	 * Suspend, resume, delay and the listing of delayed workitems all fail with PeException in
	 * this handler.
	 */
	@Override
	public void resumeCoreWfWorkitem(Connection conn, String workItemId) throws PeException, RemoteException, SQLException {
		throw new PeException("unsupported by taskQ");
	}

	@Override
	public void suspendCoreWfWorkitem(Connection conn, String workItemId) throws PeException, RemoteException, SQLException {
		throw new PeException("unsupported by taskQ");
	}

	@Override
	public void delayCoreWfWorkitem(Connection conn, String workItemId) throws RemoteException, PeException {
		throw new PeException("unsupported by taskQ");
	}

	@Override
	public List<CoreWfWorkitem> getDelayCoreWfWorkitems(Connection conn, String operatorId, int offset, int count) throws RemoteException, PeException {
		throw new PeException("unsupported by taskQ");
	}

	/**
	 * Paged queue browsing and fetching workitems by explicit ids are not offered by this handler.
	 */
	@Override
	public List<QItem> findQueueWorkitems(Connection conn, int offset, int limit, String[] roles, String[] actdefs, String[] orgs, int state) throws PeException, RemoteException, SQLException {
		throw new PeException("unsupported by taskQ");
	}

	@Override
	public CoreWfWorkitem obtainCoreWfWorkitemById(Connection conn, String operator, String id) throws PeException, TaskQException, RemoteException, SQLException {
		throw new PeException("unsupported by taskQ");
	}

	@Override
	public QItem[] obtainQItemByIds(Connection conn, String operator, String[] ids, String[] roles) throws RemoteException, TaskQException, PeException {
		throw new PeException("unsupported by taskQ");
	}

	@Override
	public QItem[] obtainQItemWithDatasByIds(Connection conn, String operator, String[] ids, String[] roles) throws RemoteException, TaskQException, PeException {
		throw new PeException("unsupported by taskQ");
	}

	/**
	 * Cancelling and the batch submit forms are refused; only the single submitQWorkItem is
	 * available for completing work.
	 */
	@Override
	public void cancelWorkitem(Connection conn, String workItemId) throws PeException, TaskQException, RemoteException, SQLException {
		throw new PeException("unsupported by taskQ");
	}
	
	@Override
	public int[] submitDelayWorkItems(Connection conn, List<QItem> qitems) throws RemoteException, TaskQException, PeException {
		throw new PeException("unsupported by taskQ");
	}

	@Override
	public int[] submitWorkItems(Connection conn, List<QItem> qitems) throws RemoteException, TaskQException, PeException {
		throw new PeException("unsupported by taskQ");
	}

	/**
	 * The split factor cannot be read through this handler.
	 */
	@Override
	public String getSplitFactor(final String actDefVId) throws PeException, RemoteException, TaskQException {
		throw new PeException("unsupported by taskQ");
	}

	@Override
	public List<TaskQueueInfo> getTacheNumberByRole(String roleCode, boolean needCount) throws RemoteException, TaskQException {
		// From here to the end the unsupported operations throw TaskQException with the same fixed
		// message instead of PeException.
		throw new TaskQException("unsupported by taskQ");
	}

	/**
	 * The process-instance control calls here take no Connection and all fail.
	 */
	@Override
	public void suspendProcessInstance(String conditionExpression) throws RemoteException, PeException, SQLException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public void suspendProcessInstances(String operator, String organizationClassName, String rootActId) throws RemoteException, SecurityException, PeException, SQLException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public void resumeProcessInstance(String conditionExpression) throws RemoteException, PeException, SQLException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public void resumeProcessInstances(String operator, String organizationClassName, String rootActId) throws RemoteException, SecurityException, PeException, SQLException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public boolean hastenProcessInstance(String id) throws RemoteException, PeException, SQLException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public void terminateProcessInstance(String operator, String organizationClassName, String id, boolean deleteInstance) throws RemoteException, SecurityException, PeException, SQLException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public void terminateProcessInstance(String act_id, String except_child_act_id, final boolean onlyWorkitem) throws RemoteException, SecurityException, PeException, SQLException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public List<WorkitemStateInfo> getWorkitemStateByRootActId(String rootActId) throws RemoteException, PeException, SQLException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	/**
	 * The engine-group configuration methods, covering read, insert, update and delete, are all
	 * refused.
	 */
	@Override
	public String deleteEngineGroupConfig(String id) throws SQLException, RemoteException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public PmPage getEngineGroupConfigInfos(PmPage page) throws SQLException, RemoteException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public PmPage getEngineGroupConfigbyID(String id, PmPage page) throws SQLException, RemoteException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public String insertEngineGroupConfig(CoreWfEngineGroup engineGroup) throws SQLException, RemoteException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public String updateEngineGroupConfig(CoreWfEngineGroup engineGroup) throws SQLException, RemoteException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public List<WorkitemStateInfo> getWorkitemStateByRootActIdFromHis(String rootActId) throws RemoteException, PeException, SQLException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	/**
	 * The CoreWfConfig maintenance methods fail in the same way as the engine-group ones.
	 */
	@Override
	public boolean deleteCoreWfConfig(String id) throws SQLException, RemoteException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public PmPage getCoreWfConfigInfos(PmPage page) throws SQLException, RemoteException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public PmPage getCoreWfConfigbyID(String id, PmPage page) throws SQLException, RemoteException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public boolean insertCoreWfConfig(CoreWfConfig coreWfConfig) throws SQLException, RemoteException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public boolean updateCoreWfConfig(CoreWfConfig coreWfConfig) throws SQLException, RemoteException, TaskQException {
		throw new TaskQException("unsupported by taskQ");
	}

	/**
	 * Process-instance lookups that take a connection also throw, even though a connection is
	 * supplied.
	 */
	@Override
	public CoreWfActivity findProcessInstanceById(Connection conn, String id) throws TaskQException, PeException, RemoteException, SQLException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public List<POJO> findProcessInstancesByCondition(Connection conn, String conditionExpression, Object[] params, int offset, int rowNum, String orderBy) throws TaskQException, SQLException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public int findProcessInstancesCountByCondition(Connection conn, String conditionExpression, Object[] params) throws TaskQException, SQLException {
		throw new TaskQException("unsupported by taskQ");
	}

	@Override
	public List<POJO> findChildActivityInstance(Connection conn, String processInstanceId, String orderBy) throws TaskQException, SQLException {
		throw new TaskQException("unsupported by taskQ");
	}

	
}
