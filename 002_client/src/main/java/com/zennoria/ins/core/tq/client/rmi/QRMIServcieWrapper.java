/*
 * Wraps a QRMIService and forwards every interface method to it, passing the arguments and the
 * result through unchanged. Alongside the service it keeps some bookkeeping: a key drawn from a
 * shared counter, an optional InitialContext that closeConnection releases, and the stack trace
 * and time recorded by trace(). The wrapper adds no handling of its own, so exceptions from the
 * wrapped service reach the caller unchanged.
 */
package com.zennoria.ins.core.tq.client.rmi;

import com.zennoria.ins.core.pe.daoframe.POJO;
import com.zennoria.ins.core.pe.engine.frame.PeException;
import com.zennoria.ins.core.pe.engine.frame.StartParameterWrapper;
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
import com.zennoria.ins.core.tq.api.enums.TaskQGroupStatus;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class QRMIServcieWrapper  implements QRMIService {
	
	private QRMIService service;
	/**
	 * Numbered from the counter passed to the constructor: if that counter is at 41, this
	 * wrapper's key is 42.
	 */
	public long key;
	/**
	 * Null until trace() is called; each later call overwrites it.
	 */
	public StackTraceElement[] stackTraceElement;
	/**
	 * Zero means trace() has not been called yet; otherwise it holds the time of the latest call
	 * in milliseconds since the epoch.
	 */
	public long traceTime = 0;
	private InitialContext ic;
	/**
	 * ic is null for the normal type, whose lookup needs no context; service must be non-null for
	 * nearly every call.
	 */
	QRMIServcieWrapper(QRMIService service,InitialContext ic,AtomicLong callCC){
		this.service = service;
		// incrementAndGet is atomic, so wrappers built on different threads from the same counter
		// still get distinct keys.
		this.key = callCC.incrementAndGet(); 
		this.ic = ic;
	}
	/**
	 * Captures the current thread's stack, so the record shows the code path that called trace.
	 * The frames at the top of the array belong to the stack capture itself.
	 */
	public void trace(){
		stackTraceElement = Thread.currentThread().getStackTrace();
		this.traceTime = System.currentTimeMillis();
	}
	
	/**
	 * A NamingException is printed and swallowed, so callers cannot tell whether closing failed.
	 * Without a context there is nothing to close.
	 */
	public void closeConnection(){
		try {
			if(this.ic!=null)
				this.ic.close();
		} catch (NamingException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Like every method below, a direct call on the wrapped service with no change to arguments or
	 * result.
	 */
	@Override
	public boolean canDailyClearing() throws RemoteException, TaskQException {
		return service.canDailyClearing();
	}
	@Override
	public int setDailyClearingStatus(int statusCode) throws RemoteException,
			TaskQException {
		return service.setDailyClearingStatus(statusCode);
	}
	/**
	 * Returns one int per workitem id, as produced by the wrapped service.
	 */
	@Override
	public int[] reclaimWorkitems(Connection conn, String[] workitemIds) throws RemoteException, TaskQException, PeException {
		return service.reclaimWorkitems(conn, workitemIds);
	}
	@Override
	public int getCoreWfWorkItemsCountByCondition(Connection conn, String conditionExpression) throws PeException, RemoteException, SQLException, TaskQException {
		return service.getCoreWfWorkItemsCountByCondition(conn, conditionExpression);
	}
	@Override
	public List<TaskQInfo> monitorQueue() throws RemoteException, TaskQException {
		return service.monitorQueue();
	}
	@Override
	public List<TaskQInfo> monitorQueue(String[] queueIds) throws RemoteException, TaskQException {
		return service.monitorQueue(queueIds);
	}
	@Override
	public List<TaskQItemInfo> monitorQueueDetail(String queueId) throws RemoteException, TaskQException {
		return service.monitorQueueDetail(queueId);
	}
	@Override
	public List<TaskQueueInfo> getNumByRoleAndActdef() throws RemoteException, TaskQException {
		return service.getNumByRoleAndActdef();
	}
	@Override
	public TaskQGroupStatus getStatus() throws RemoteException, TaskQException {
		return service.getStatus();
	}
	/**
	 * The overload with size returns an array; the one without it returns a single QItem.
	 */
	@Override
	public QItem[] obtainQItem(Connection conn, String operator, String[] roles, String[] actDefs, String[] orgnames, int size) 
			throws RemoteException, TaskQException, PeException {
		return service.obtainQItem(conn, operator, roles, actDefs, orgnames, size);
	}
	@Override
	public QItem obtainQItem(Connection conn, String operator, String[] roles, String[] actDefs, String[] orgnames) 
			throws RemoteException, TaskQException, PeException {
		
		return service.obtainQItem(conn, operator, roles, actDefs, orgnames);
	}
	@Override
	public int submitWorkItem(Connection conn, QItem qitem) throws RemoteException, TaskQException, PeException {
		return service.submitWorkItem(conn, qitem);
	}
	@Override
	public int submitDelayWorkItem(Connection conn, QItem qitem) throws RemoteException, TaskQException {
		return service.submitDelayWorkItem(conn, qitem);
	}
	/**
	 * The WithDatas variants mirror the obtainQItem overloads in shape, one returning an array and
	 * one a single item.
	 */
	@Override
	public QItem[] obtainQItemWithDatas(Connection conn, String operator, String[] roles, String[] actDefs, String[] orgnames, int size) 
			throws RemoteException, TaskQException, PeException {
		return service.obtainQItemWithDatas(conn, operator, roles, actDefs, orgnames, size);
	}
	@Override
	public QItem obtainQItemWithDatas(Connection conn, String operator, String[] roles, String[] actDefs, String[] orgnames) 
			throws RemoteException, TaskQException, PeException {
		return service.obtainQItemWithDatas(conn, operator, roles, actDefs, orgnames);
	}
	@Override
	public CoreWfWorkitem getCoreWfWorkitem(Connection conn, String workitemid) throws RemoteException, TaskQException {
		return service.getCoreWfWorkitem(conn, workitemid);
	}
	@Override
	public List<CoreWfWorkitem> getDelayCoreWfWorkitems(Connection conn, String userid, int offset, int count) throws RemoteException, TaskQException {
		return service.getDelayCoreWfWorkitems(conn, userid, offset, count);
	}
	@Override
	public void delayCoreWfWorkitem(Connection conn, String workItemId) throws RemoteException, TaskQException, PeException {
		service.delayCoreWfWorkitem(conn, workItemId);
	}
	/**
	 * Every argument, including the nullable wrapper types priorityDelta and deadline, goes
	 * through unchanged.
	 */
	@Override
	public CoreWfActivity startProcess(Connection conn, String operatorId, String activityDefVId, Map<String, Object> datas, Integer priorityDelta, Long deadline,
			String processId) throws RemoteException, TaskQException, PeException {
		return service.startProcess(conn, operatorId, activityDefVId, datas, priorityDelta, deadline, processId);
	}
	@Override
	public CoreWfActivity[] startProcess(Connection conn, StartParameterWrapper[] startParameterWrappers) throws PeException, RemoteException, TaskQException {
		return service.startProcess(conn, startParameterWrappers);
	}
	/**
	 * This method and the next check for a null service and then do nothing; every other
	 * forwarding method here calls the service directly.
	 */
	@Override
	public void adjustPriorityOfProcessInstances(Connection conn, String root_act_id, int priority_delta) throws PeException, RemoteException, SQLException, TaskQException {
		if(this.service!=null)
			service.adjustPriorityOfProcessInstances(conn, root_act_id, priority_delta);
	}
	
	@Override
	public void adjustDestPriorityOfProcessInstances(Connection conn, String root_act_id, int priority) throws PeException, RemoteException, SQLException, TaskQException {
		if(this.service!=null)
			service.adjustDestPriorityOfProcessInstances(conn, root_act_id, priority);
	}
	/**
	 * Paging and ordering are left entirely to the wrapped service.
	 */
	@Override
	public CoreWfWorkitem[] findCoreWfWorkitemsByCondition(Connection conn, String conditionExpression, int offset, int limit, String orderBy) throws PeException, RemoteException, TaskQException, SQLException {
		return service.findCoreWfWorkitemsByCondition(conn, conditionExpression, offset, limit, orderBy);
	}
	@Override
	public List<QItem> findQueueWorkitems(Connection conn, int offset, int limit, String[] roles, String[] actdefs, String[] orgs, int state) throws PeException, RemoteException, TaskQException, SQLException{
		return service.findQueueWorkitems(conn, offset, limit, roles, actdefs, orgs, state);
	}
	@Override
	public CoreWfWorkitem obtainCoreWfWorkitemById(Connection conn, String operator, String id) throws PeException, RemoteException, TaskQException, SQLException {
		return service.obtainCoreWfWorkitemById(conn, operator, id);
	}
	/**
	 * The ByIds variants take explicit ids plus roles, and forward them as given.
	 */
	@Override
	public QItem[] obtainQItemByIds(Connection conn, String operator, String[] ids, String[] roles) throws RemoteException, TaskQException {
		return service.obtainQItemByIds(conn, operator, ids, roles);
	}
	@Override
	public QItem[] obtainQItemWithDatasByIds(Connection conn, String operator, String[] ids, String[] roles) throws RemoteException, TaskQException {
		return service.obtainQItemWithDatasByIds(conn, operator, ids, roles);
	}
	@Override
	public void cancelWorkitem(Connection conn, String workItemId) throws PeException, TaskQException, RemoteException, SQLException {
		service.cancelWorkitem(conn, workItemId);
	}
	/**
	 * SecurityException is declared alongside the checked exceptions but is unchecked, so it adds
	 * no obligation for callers.
	 */
	@Override
	public void commission(Connection conn, String toOperator, String conditionExpression) throws SecurityException, PeException, RemoteException, TaskQException, SQLException {
		service.commission(conn, toOperator, conditionExpression);
	}
	@Override
	public void deleteCoreWfWorkitem(Connection conn, String conditionExpression) throws PeException, RemoteException, TaskQException, SQLException {
		service.deleteCoreWfWorkitem(conn, conditionExpression);
	}
	@Override
	public void updateCoreWfWorkitem(Connection conn, CoreWfWorkitem workItem) throws PeException, RemoteException, TaskQException, SQLException {
		service.updateCoreWfWorkitem(conn, workItem);
	}
	/**
	 * These list-based submit methods return one int per item, as the wrapped service produces
	 * them.
	 */
	@Override
	public int[] submitDelayWorkItems(Connection conn, List<QItem> qitems) throws RemoteException, TaskQException {
		return service.submitDelayWorkItems(conn, qitems); 
	}
	@Override
	public int[] submitWorkItems(Connection conn, List<QItem> qitems) throws RemoteException, TaskQException, PeException {
		return service.submitWorkItems(conn, qitems);
	}
	@Override
	public String getSplitFactor(String id) throws PeException, RemoteException, TaskQException {
		return service.getSplitFactor(id);
	}
	/**
	 * Exposes the context held for closeConnection; it is null when the wrapper was built without
	 * one.
	 */
	public InitialContext getIc() {
		return ic;
	}
	public long getKey() {
		return key;
	}
	/**
	 * Calls made directly on the returned service skip this wrapper.
	 */
	public QRMIService getService() {
		return service;
	}
	public StackTraceElement[] getStackTraceElement() {
		return stackTraceElement;
	}
	public long getTraceTime() {
		return traceTime;
	}
	/**
	 * From here on, several methods take no Connection and are still forwarded unchanged.
	 */
	@Override
	public List<TaskQueueInfo> getTacheNumberByRole(String roleCode, boolean needCount) throws RemoteException, TaskQException, SQLException {
		return service.getTacheNumberByRole(roleCode, needCount);
	}
	/**
	 * The conditionExpression string is passed through without parsing or checking.
	 */
	@Override
	public void suspendProcessInstance(String conditionExpression) throws RemoteException, PeException, SQLException, TaskQException {
		service.suspendProcessInstance(conditionExpression);		
	}
	@Override
	public void suspendProcessInstances(String operator, String organizationClassName, String rootActId) throws RemoteException, SecurityException, PeException, SQLException {
		service.suspendProcessInstances(operator, organizationClassName, rootActId);		
	}
	@Override
	public void resumeProcessInstance(String conditionExpression) throws RemoteException, PeException, SQLException {
		service.resumeProcessInstance(conditionExpression);		
	}
	@Override
	public void resumeProcessInstances(String operator, String organizationClassName, String rootActId) throws RemoteException, SecurityException, PeException, SQLException {
		service.resumeProcessInstances(operator, organizationClassName, rootActId);
	}
	/**
	 * This overload takes operator and organization class name; the next one takes activity ids
	 * and a flag, and both are forwarded as given.
	 */
	@Override
	public void terminateProcessInstance(String operator, String organizationClassName, String id, boolean deleteInstance) throws RemoteException, SecurityException, PeException, SQLException {
		service.terminateProcessInstance(operator, organizationClassName, id, deleteInstance);
	}
	@Override
	public void terminateProcessInstance(String act_id, String except_child_act_id, boolean onlyWorkitem) throws RemoteException, SecurityException, PeException, SQLException {
		service.terminateProcessInstance(act_id, except_child_act_id, onlyWorkitem);	
	}
	@Override
	public boolean hastenProcessInstance(String id) throws RemoteException, PeException, SQLException {
		return service.hastenProcessInstance(id);
	}
	@Override
	public List<WorkitemStateInfo> getWorkitemStateByRootActId(String rootActId) throws RemoteException, PeException, SQLException {
		return service.getWorkitemStateByRootActId(rootActId);
	}	
	
	/**
	 * The engine-group and workflow-config methods declare only SQLException and RemoteException,
	 * matching their interface signatures.
	 */
	@Override
	public String deleteEngineGroupConfig(String id) throws SQLException,RemoteException {
		return service.deleteEngineGroupConfig(id);
	}
	/**
	 * The PmPage passed in goes to the wrapped service, and whatever page object it returns is
	 * handed back unchanged.
	 */
	@Override
	public PmPage getEngineGroupConfigInfos(PmPage page) throws SQLException,RemoteException {
		return service.getEngineGroupConfigInfos(page);
	}
	@Override
	public PmPage getEngineGroupConfigbyID(String id, PmPage page) throws SQLException,RemoteException {
		return service.getEngineGroupConfigbyID(id, page);
	}
	@Override
	public String insertEngineGroupConfig(CoreWfEngineGroup engineGroup) throws SQLException,RemoteException {
		return service.insertEngineGroupConfig(engineGroup);
	}
	@Override
	public String updateEngineGroupConfig(CoreWfEngineGroup engineGroup) throws SQLException,RemoteException {
		return service.updateEngineGroupConfig(engineGroup);
	}
	/**
	 * Same call shape as getWorkitemStateByRootActId; both are forwarded directly to the wrapped
	 * service.
	 */
	@Override
	public List<WorkitemStateInfo> getWorkitemStateByRootActIdFromHis(String rootActId)
			throws RemoteException, PeException, SQLException {
		return service.getWorkitemStateByRootActIdFromHis(rootActId);
	}	
	@Override
	public boolean deleteCoreWfConfig(String id) throws SQLException,RemoteException {
		return service.deleteCoreWfConfig(id);
	}
	@Override
	public PmPage getCoreWfConfigInfos(PmPage page) throws SQLException,RemoteException {
		return service.getCoreWfConfigInfos(page);
	}
	@Override
	public PmPage getCoreWfConfigbyID(String id, PmPage page) throws SQLException,RemoteException {
		return service.getCoreWfConfigbyID(id, page);
	}
	@Override
	public boolean insertCoreWfConfig(CoreWfConfig coreWfConfig) throws SQLException,RemoteException {
		return service.insertCoreWfConfig(coreWfConfig);
	}
	@Override
	public boolean updateCoreWfConfig(CoreWfConfig coreWfConfig) throws SQLException,RemoteException {
		return service.updateCoreWfConfig(coreWfConfig);
	}
	@Override
	public CoreWfWorkitem findCoreWfWorkitemById(Connection conn,
			String workItemId) throws PeException, RemoteException, SQLException {
		return service.findCoreWfWorkitemById(conn, workItemId);
	}
	@Override
	public CoreWfActivity findProcessInstanceById(Connection conn, String id)
			throws PeException, RemoteException, SQLException {
		return service.findProcessInstanceById(conn, id);
	}
	/**
	 * Returns a raw List, as the interface declares; the element type is whatever the wrapped
	 * service puts in it.
	 */
	@Override
	public List findProcessInstancesByCondition(Connection conn,
			String conditionExpression, Object[] params, int offset, int rowNum,
			String orderBy) throws SQLException, RemoteException, PeException {
		return service.findProcessInstancesByCondition(conn, conditionExpression, params, offset, rowNum, orderBy);
	}
	/**
	 * Takes the same condition and params as the list query above, without offset, row count or
	 * ordering.
	 */
	@Override
	public int findProcessInstancesCountByCondition(Connection conn,
			String conditionExpression, Object[] params) throws SQLException,
			RemoteException, PeException {
		return service.findProcessInstancesCountByCondition(conn, conditionExpression, params);
	}

	/**
	 * The orderBy string goes through unchanged, so the order of the returned POJOs is set by the
	 * wrapped service.
	 */
	@Override
	public List<POJO> findChildActivityInstance(Connection conn,
			String processInstanceId, String orderBy) throws SQLException,
			RemoteException, PeException {
		return service.findChildActivityInstance(conn, processInstanceId, orderBy);
	}
	
}
