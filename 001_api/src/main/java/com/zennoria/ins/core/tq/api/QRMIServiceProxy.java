/*
 * Wraps a QRMIService implementation as an RMI remote object and forwards each method it declares
 * to the delegate held in impls. Arguments, results and delegate exceptions pass through
 * unchanged. Construction exports the instance through UnicastRemoteObject, so it can take remote
 * calls once the constructor returns. Every method checks impls for null first, and the
 * no-delegate outcome depends on the method: many throw RemoteException, some return null,
 * findProcessInstancesCountByCondition returns 0, and several void workitem methods return without
 * effect.
 */
package com.zennoria.ins.core.tq.api;

import com.zennoria.ins.core.pe.daoframe.POJO;
import com.zennoria.ins.core.pe.engine.frame.PeException;
import com.zennoria.ins.core.pe.engine.frame.StartParameterWrapper;
import com.zennoria.ins.core.pe.entity.CoreWfActivity;
import com.zennoria.ins.core.pe.entity.CoreWfConfig;
import com.zennoria.ins.core.pe.entity.CoreWfEngineGroup;
import com.zennoria.ins.core.pe.entity.CoreWfWorkitem;
import com.zennoria.ins.core.tq.api.entity.PmPage;
import com.zennoria.ins.core.tq.api.entity.QItem;
import com.zennoria.ins.core.tq.api.entity.TaskQInfo;
import com.zennoria.ins.core.tq.api.entity.TaskQItemInfo;
import com.zennoria.ins.core.tq.api.entity.TaskQueueInfo;
import com.zennoria.ins.core.tq.api.entity.WorkitemStateInfo;
import com.zennoria.ins.core.tq.api.enums.TaskQGroupStatus;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Extending UnicastRemoteObject makes the implicit export part of construction, so remote clients
 * reach these methods through a stub while the calls run here against impls.
 */
public class QRMIServiceProxy extends UnicastRemoteObject implements QRMIService{
	
	/**
	 * Fixes the serialized-form version, since UnicastRemoteObject is Serializable; changing the
	 * value makes previously serialized instances fail to deserialize.
	 */
	public static final long serialVersionUID = -8624434996138817841L;
	/**
	 * Marked transient, so serializing the proxy leaves the delegate out and a deserialized copy
	 * has impls null, sending every call into the fallback branches. The field is public and
	 * non-final, so it can be replaced after construction.
	 */
	public transient QRMIService impls;

	/**
	 * A null delegate is accepted without a check; the object is still exported and each call then
	 * takes its method's no-delegate branch.
	 */
	public QRMIServiceProxy(QRMIService impls) throws RemoteException {
		// Exports the instance on an anonymous port; if export fails, the RemoteException leaves
		// the constructor before impls is assigned.
		super();
		this.impls = impls;
	}

	@Override
	public boolean canDailyClearing() throws RemoteException, TaskQException {
		// With no delegate the call fails with RemoteException, the same checked type RMI clients
		// already handle for transport errors, so callers need no extra catch.
		if(impls!=null)
		{
			return impls.canDailyClearing();
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public int setDailyClearingStatus(int status) throws RemoteException, TaskQException {
		if(impls!=null)
		{
			return impls.setDailyClearingStatus(status);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public int getCoreWfWorkItemsCountByCondition(Connection conn,
			String conditionExpression) throws PeException, RemoteException,
			SQLException, TaskQException {
		// The condition text is handed to the delegate unparsed along with the caller's
		// connection, so its syntax and any validation belong to the implementation.
		if(impls!=null)
		{
			return impls.getCoreWfWorkItemsCountByCondition(conn, conditionExpression);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public int[] reclaimWorkitems(Connection conn, String[] wids)
			throws RemoteException, TaskQException, PeException {
		// A null or empty wids array is forwarded unchanged; the returned int array comes straight
		// from the delegate.
		if(impls!=null)
		{
			return impls.reclaimWorkitems(conn, wids);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public List<TaskQInfo> monitorQueue() throws RemoteException, TaskQException {
		if(impls!=null)
		{
			return impls.monitorQueue();
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public List<TaskQInfo> monitorQueue(String[] queueIds)
			throws RemoteException, TaskQException {
		// Overload restricted to the given queue ids; this proxy does not merge its result with
		// the no-argument monitorQueue.
		if(impls!=null)
		{
			return impls.monitorQueue(queueIds);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public List<TaskQItemInfo> monitorQueueDetail(String queueId)
			throws RemoteException, TaskQException {
		if(impls!=null)
		{
			return impls.monitorQueueDetail(queueId);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public List<TaskQueueInfo> getNumByRoleAndActdef() throws RemoteException,
			TaskQException {
		if(impls!=null)
		{
			return impls.getNumByRoleAndActdef();
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public List<TaskQueueInfo> getTacheNumberByRole(String roleCode,
			boolean needCount) throws RemoteException, TaskQException,
			SQLException {
		if(impls!=null)
		{
			return impls.getTacheNumberByRole(roleCode,needCount);
		}
		else
		{
			// The message text here differs from the other throwing methods, so code that matches
			// on the message must allow for both spellings.
			throw new RemoteException("Implement not found");
		}
	}

	@Override
	public TaskQGroupStatus getStatus() throws RemoteException, TaskQException {
		if(impls!=null)
		{
			return impls.getStatus();
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public QItem[] obtainQItem(Connection conn, String operator,
			String[] roles, String[] actDefIDs, String[] organizationIDs,
			int qLength) throws RemoteException, TaskQException, PeException {
		// qLength is passed through unchecked, so any limit on how many items come back is applied
		// by the delegate.
		if(impls!=null)
		{
			return impls.obtainQItem(conn, operator, roles, actDefIDs, organizationIDs, qLength);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public QItem obtainQItem(Connection conn, String operator, String[] roles,
			String[] actDefIDs, String[] organizationIDs)
			throws RemoteException, TaskQException, PeException {
		if(impls!=null)
		{
			return impls.obtainQItem(conn, operator, roles, actDefIDs, organizationIDs);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public int submitWorkItem(Connection conn, QItem qItem)
			throws RemoteException, TaskQException, PeException {
		if(impls!=null)
		{
			return impls.submitWorkItem(conn, qItem);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public int submitDelayWorkItem(Connection conn, QItem qItem)
			throws RemoteException, TaskQException {
		if(impls!=null)
		{
			return impls.submitDelayWorkItem(conn, qItem);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public QItem[] obtainQItemWithDatas(Connection conn, String operator,
			String[] roles, String[] actDefIDs, String[] organizationIDs,
			int qLength) throws RemoteException, TaskQException, PeException {
		// Unlike obtainQItem, this variant returns null instead of throwing when no delegate is
		// set, so a null result can mean either no delegate or a null from the delegate.
		if(impls!=null)
		{
			return impls.obtainQItemWithDatas(conn, operator, roles, actDefIDs, organizationIDs, qLength);
		}
		else
		{
			return null;
		}
	}

	@Override
	public QItem obtainQItemWithDatas(Connection conn, String operator,
			String[] roles, String[] actDefIDs, String[] organizationIDs)
			throws RemoteException, TaskQException, PeException {
		if(impls!=null)
		{
			return impls.obtainQItemWithDatas(conn, operator, roles, actDefIDs, organizationIDs);
		}
		else
		{
			return null;
		}
	}

	@Override
	public CoreWfWorkitem getCoreWfWorkitem(Connection conn, String workitemid)
			throws RemoteException, TaskQException {
		if(impls!=null)
		{
			return impls.getCoreWfWorkitem(conn, workitemid);
		}
		else
		{
			// A missing delegate yields null here, the same value a lookup with no match could
			// return.
			return null;
		}
	}

	@Override
	public List<CoreWfWorkitem> getDelayCoreWfWorkitems(Connection conn,
			String operatorId, int begin, int number) throws RemoteException,
			TaskQException {
		// The paging arguments begin and number reach the delegate unchanged; no bounds check
		// happens in the proxy.
		if(impls!=null)
		{
			return impls.getDelayCoreWfWorkitems(conn, operatorId, begin, number);
		}
		else
		{
			return null;
		}
	}

	@Override
	public void delayCoreWfWorkitem(Connection conn, String workitemid)
			throws RemoteException, TaskQException, PeException {
		// Void method with no else branch: without a delegate it returns normally and the caller
		// gets no sign that nothing was delayed.
		if(impls!=null)
		{
			impls.delayCoreWfWorkitem(conn, workitemid);
		}
	}

	@Override
	public CoreWfActivity startProcess(Connection conn, String operator,
			String actDefId, Map<String, Object> datas, Integer priorityDelta,
			Long deadline, String processId) throws RemoteException,
			TaskQException, PeException {
		// priorityDelta and deadline are boxed and may be null; they are forwarded as objects, not
		// unboxed, so null reaches the delegate unchanged.
		if(impls!=null)
		{
			return impls.startProcess(conn, operator, actDefId, datas, priorityDelta, deadline, processId);
		}
		else
		{
			return null;
		}
	}

	@Override
	public CoreWfActivity[] startProcess(Connection conn,
			StartParameterWrapper[] params) throws PeException,
			RemoteException, TaskQException {
		// Batch overload; the returned array comes from the delegate, or is null when no delegate
		// is set.
		if(impls!=null)
		{
			return impls.startProcess(conn, params);
		}
		else
		{
			return null;
		}
	}

	@Override
	public void adjustPriorityOfProcessInstances(Connection conn, String id,
			int priorityDelta) throws PeException, RemoteException,
			SQLException, TaskQException {
		// Like the other void workitem and priority methods here, this silently does nothing when
		// impls is null.
		if(impls!=null)
		{
			impls.adjustPriorityOfProcessInstances(conn, id, priorityDelta);
		}
	}

	@Override
	public void adjustDestPriorityOfProcessInstances(Connection conn,
			String id, int priority) throws PeException, RemoteException,
			SQLException, TaskQException {
		if(impls!=null)
		{
			impls.adjustDestPriorityOfProcessInstances(conn, id, priority);
		}
	}

	@Override
	public CoreWfWorkitem[] findCoreWfWorkitemsByCondition(Connection conn,
			String conditionExpressionWithWhereClause, int start, int number,
			String orderBy) throws PeException, RemoteException,
			TaskQException, SQLException {
		// The where-clause text, paging window and orderBy string are all forwarded raw for the
		// delegate to interpret.
		if(impls!=null)
		{
			return impls.findCoreWfWorkitemsByCondition(conn, conditionExpressionWithWhereClause, start, number, orderBy);
		}
		else
		{
			return null;
		}
	}

	@Override
	public List<QItem> findQueueWorkitems(Connection conn, int offset,
			int limit, String[] role, String[] actDefId, String[] orgs,
			int state) throws PeException, RemoteException, TaskQException,
			SQLException {
		// state is passed as a plain int; its meaning is defined by the delegate.
		if(impls!=null)
		{
			return impls.findQueueWorkitems(conn, offset, limit, role, actDefId, orgs, state);
		}
		else
		{
			return null;
		}
	}

	@Override
	public CoreWfWorkitem obtainCoreWfWorkitemById(Connection con,
			String userName, String workitemId) throws PeException,
			RemoteException, TaskQException, SQLException {
		if(impls!=null)
		{
			return impls.obtainCoreWfWorkitemById(con, userName, workitemId);
		}
		else
		{
			return null;
		}
	}

	@Override
	public QItem[] obtainQItemByIds(Connection conn, String operator,
			String[] qitemIds, String[] roles) throws RemoteException,
			TaskQException {
		if(impls!=null)
		{
			return impls.obtainQItemByIds(conn, operator, qitemIds, roles);
		}
		else
		{
			return null;
		}
	}

	@Override
	public QItem[] obtainQItemWithDatasByIds(Connection conn, String operator,
			String[] qitemIds, String[] roles) throws RemoteException,
			TaskQException {
		if(impls!=null)
		{
			return impls.obtainQItemWithDatasByIds(conn, operator, qitemIds, roles);
		}
		else
		{
			return null;
		}
	}

	@Override
	public void cancelWorkitem(Connection conn, String workitemid)
			throws PeException, TaskQException, RemoteException, SQLException {
		// Returns quietly without a delegate, so a caller cannot tell a cancelled workitem from a
		// skipped call.
		if(impls!=null)
		{
			impls.cancelWorkitem(conn, workitemid);
		}
	}

	@Override
	public void commission(Connection conn, String toUser, String conditionExpression)
			throws SecurityException, PeException, RemoteException,
			TaskQException, SQLException {
		// SecurityException is unchecked, so listing it documents that the delegate may throw it;
		// nothing here catches it.
		if(impls!=null)
		{
			impls.commission(conn, toUser, conditionExpression);
		}
	}

	@Override
	public void deleteCoreWfWorkitem(Connection conn,
			String conditionExpression) throws PeException, TaskQException,
			RemoteException, SQLException {
		if(impls!=null)
		{
			impls.deleteCoreWfWorkitem(conn, conditionExpression);
		}		
	}

	@Override
	public void updateCoreWfWorkitem(Connection con, CoreWfWorkitem workitem)
			throws PeException, TaskQException, RemoteException, SQLException {
		if(impls!=null)
		{
			impls.updateCoreWfWorkitem(con, workitem);
		}
	}

	@Override
	public int[] submitDelayWorkItems(Connection conn, List<QItem> qitems)
			throws RemoteException, TaskQException {
		// Batch form; returns null instead of an empty array when no delegate is set, so callers
		// must null-check before reading lengths.
		if(impls!=null)
		{
			return impls.submitDelayWorkItems(conn, qitems);
		}
		else
		{
			return null;
		}
	}

	@Override
	public int[] submitWorkItems(Connection conn, List<QItem> qitems)
			throws RemoteException, TaskQException, PeException {
		if(impls!=null)
		{
			return impls.submitWorkItems(conn, qitems);
		}
		else
		{
			return null;
		}
	}

	@Override
	public String getSplitFactor(String id) throws PeException,
			RemoteException, TaskQException {
		if(impls!=null)
		{
			return impls.getSplitFactor(id);
		}
		else
		{
			return null;
		}
	}

	@Override
	public void suspendProcessInstance(String conditionExpression) throws RemoteException,
			PeException, SQLException, TaskQException {
		// Although void, this method throws when no delegate is set, unlike the void workitem
		// methods above; the process-instance methods from here on take no Connection.
		if(impls!=null)
		{
			impls.suspendProcessInstance(conditionExpression);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public void suspendProcessInstances(String operatorId,
			String organizationClassName, String rootActId) throws RemoteException,
			SecurityException, PeException, SQLException {
		if(impls!=null)
		{
			impls.suspendProcessInstances(operatorId, organizationClassName, rootActId);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public void resumeProcessInstance(String conditionExpression) throws RemoteException,
			PeException, SQLException {
		if(impls!=null)
		{
			impls.resumeProcessInstance(conditionExpression);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public void resumeProcessInstances(String operatorId,
			String organizationClassName, String rootActId) throws RemoteException,
			SecurityException, PeException, SQLException {
		if(impls!=null)
		{
			impls.resumeProcessInstances(operatorId, organizationClassName, rootActId);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public void terminateProcessInstance(String operatorId,
			String organizationClassName, String id, boolean deleteInstance)
			throws RemoteException, SecurityException, PeException,
			SQLException {
		if(impls!=null)
		{
			impls.terminateProcessInstance(operatorId, organizationClassName, id, deleteInstance);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public void terminateProcessInstance(String id, String except, boolean onlyWorkitem)
			throws RemoteException, SecurityException, PeException,
			SQLException {
		if(impls!=null)
		{
			impls.terminateProcessInstance(id, except, onlyWorkitem);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public boolean hastenProcessInstance(String id) throws RemoteException,
			PeException, SQLException {
		// Throws instead of returning false without a delegate, so false always comes from the
		// delegate.
		if(impls!=null)
		{
			return impls.hastenProcessInstance(id);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public List<WorkitemStateInfo> getWorkitemStateByRootActId(String rootActId)
			throws RemoteException, PeException, SQLException {
		if(impls!=null)
		{
			return impls.getWorkitemStateByRootActId(rootActId);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public String deleteEngineGroupConfig(String id) throws SQLException,
			RemoteException {
		// The engine-group config methods all throw RemoteException without a delegate and return
		// the delegate's String or PmPage unchanged.
		if(impls!=null)
		{
			return  impls.deleteEngineGroupConfig(id);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}	
	}

	@Override
	public PmPage getEngineGroupConfigInfos(PmPage page) throws SQLException,
			RemoteException {
		// The caller's PmPage goes to the delegate, and whatever page object the delegate returns
		// comes back.
		if(impls!=null)
		{
			return  impls.getEngineGroupConfigInfos(page);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public PmPage getEngineGroupConfigbyID(String id, PmPage page)
			throws SQLException, RemoteException {
		if(impls!=null)
		{
			return  impls.getEngineGroupConfigbyID(id, page);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public String insertEngineGroupConfig(CoreWfEngineGroup coreWfEngineGroup)
			throws SQLException, RemoteException {
		if(impls!=null)
		{
			return  impls.insertEngineGroupConfig(coreWfEngineGroup);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public String updateEngineGroupConfig(CoreWfEngineGroup coreWfEngineGroup)
			throws SQLException, RemoteException {
		if(impls!=null)
		{
			return  impls.updateEngineGroupConfig(coreWfEngineGroup);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public List<WorkitemStateInfo> getWorkitemStateByRootActIdFromHis(
			String rootActId) throws RemoteException, PeException, SQLException {
		if(impls!=null)
		{
			return impls.getWorkitemStateByRootActIdFromHis(rootActId);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public boolean deleteCoreWfConfig(String id) throws SQLException,
			RemoteException {
		// The CoreWfConfig methods mirror the engine-group ones but return the delegate's boolean
		// results.
		if(impls!=null)
		{
			return  impls.deleteCoreWfConfig(id);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}	
	}

	@Override
	public PmPage getCoreWfConfigInfos(PmPage page) throws SQLException,
			RemoteException {
		if(impls!=null)
		{
			return  impls.getCoreWfConfigInfos(page);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public PmPage getCoreWfConfigbyID(String id, PmPage page)
			throws SQLException, RemoteException {
		if(impls!=null)
		{
			return  impls.getCoreWfConfigbyID(id, page);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public boolean insertCoreWfConfig(CoreWfConfig coreWfConfig)
			throws SQLException, RemoteException {
		if(impls!=null)
		{
			return  impls.insertCoreWfConfig(coreWfConfig);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public boolean updateCoreWfConfig(CoreWfConfig coreWfConfig)
			throws SQLException, RemoteException {
		if(impls!=null)
		{
			return  impls.updateCoreWfConfig(coreWfConfig);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public CoreWfWorkitem findCoreWfWorkitemById(Connection con,String workItemID) throws PeException,
			RemoteException, SQLException {
		// Throws without a delegate, unlike getCoreWfWorkitem, which returns null in that case.
		if(impls!=null)
		{
			return impls.findCoreWfWorkitemById(con, workItemID);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public CoreWfActivity findProcessInstanceById(Connection con, String id)
			throws PeException, RemoteException, SQLException {
		if(impls!=null)
		{
			return impls.findProcessInstanceById(con, id);
		}
		else
		{
			throw new RemoteException("Implemant not found");
		}
	}

	@Override
	public List<POJO> findProcessInstancesByCondition(Connection con,
			String conditionExpressionWithWhereClause,
			Object[] parameterValues, int offset, int rowCount, String orderBy)
			throws SQLException, RemoteException, PeException {
		// parameterValues is forwarded as an array alongside the where-clause text, along with
		// offset, rowCount and orderBy.
		if(impls!=null)
		{
			return impls.findProcessInstancesByCondition(con, conditionExpressionWithWhereClause, parameterValues, offset, rowCount, orderBy);
		}
		else
		{
			return null;
		}
	}

	@Override
	public int findProcessInstancesCountByCondition(Connection con,
			String conditionExpressionWithWhereClause,
			Object[] parameterValues) throws SQLException, RemoteException,
			PeException {
		// Returns 0 without a delegate, which a caller cannot tell apart from a real count of zero
		// matching instances.
		if(impls!=null)
		{
			return impls.findProcessInstancesCountByCondition(con, conditionExpressionWithWhereClause, parameterValues);
		}
		else
		{
			return 0;
		}
	}

	@Override
	public List<POJO> findChildActivityInstance(Connection con, String id,
			String orderBy) throws SQLException, RemoteException, PeException {
		// Returns null without a delegate; the id and orderBy values reach the delegate unchanged.
		if(impls!=null)
		{
			return impls.findChildActivityInstance(con, id, orderBy);
		}
		else
		{
			return null;
		}
	}

}
