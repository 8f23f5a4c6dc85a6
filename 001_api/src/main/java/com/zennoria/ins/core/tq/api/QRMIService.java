/*
 * Declares a Java RMI contract for a task-queue service built on the workflow entities from the pe
 * packages (work items, activities, engine groups and configs) and on queue-side types such as
 * QItem, TaskQInfo and PmPage. Most methods take a java.sql.Connection as their first argument, so
 * the caller supplies the connection. The monitoring, suspend, resume, terminate, engine-group and
 * config methods take none. Failures surface as TaskQException, PeException or SQLException, in
 * the mix each method declares.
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

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Extending java.rmi.Remote makes these methods callable through RMI stubs, and RMI requires every
 * remote method to declare RemoteException, which every declaration here does.
 */
public interface QRMIService extends Remote {
   /**
    * Takes a caller-supplied connection and an array of work-item ids and returns an int array.
    * Unlike the monitoring calls, it also declares PeException from the pe engine.
    */
   int[] reclaimWorkitems(Connection conn, String[] workitemIds) throws RemoteException, TaskQException, PeException;

   /**
    * Sets an int status and returns an int, while canDailyClearing below answers with a boolean.
    * Neither method takes a connection.
    */
   int setDailyClearingStatus(int status) throws RemoteException, TaskQException;

   boolean canDailyClearing() throws RemoteException, TaskQException;

   /**
    * The no-argument form returns a TaskQInfo list with no filter, and the overload below takes an
    * array of queue names.
    */
   List<TaskQInfo> monitorQueue() throws RemoteException, TaskQException;

   List<TaskQInfo> monitorQueue(String[] queueNames) throws RemoteException, TaskQException;

   List<TaskQItemInfo> monitorQueueDetail(String queueName) throws RemoteException, TaskQException;

   List<TaskQueueInfo> getNumByRoleAndActdef() throws RemoteException, TaskQException;

   TaskQGroupStatus getStatus() throws RemoteException, TaskQException;

   /**
    * obtainQItem and obtainQItemWithDatas each come in two shapes. The form with an int count
    * returns QItem[], and the form without it returns a single QItem. All four take a user id plus
    * roleIds, actdefIds and orgIds arrays.
    */
   QItem[] obtainQItem(Connection conn, String userId, String[] roleIds, String[] actdefIds, String[] orgIds, int count) throws RemoteException, TaskQException, PeException;

   QItem obtainQItem(Connection conn, String userId, String[] roleIds, String[] actdefIds, String[] orgIds) throws RemoteException, TaskQException, PeException;

   QItem[] obtainQItemWithDatas(Connection conn, String userId, String[] roleIds, String[] actdefIds, String[] orgIds, int count) throws RemoteException, TaskQException, PeException;

   QItem obtainQItemWithDatas(Connection conn, String userId, String[] roleIds, String[] actdefIds, String[] orgIds) throws RemoteException, TaskQException, PeException;

   /**
    * The single-item and list forms of submit mirror each other, returning int for one QItem and
    * int[] for a List of them.
    */
   int submitWorkItem(Connection conn, QItem item) throws RemoteException, TaskQException, PeException;

   int[] submitWorkItems(Connection conn, List<QItem> items) throws RemoteException, TaskQException, PeException;

   /**
    * Unlike submitWorkItem, the delay variants declare only RemoteException and TaskQException,
    * not PeException.
    */
   int submitDelayWorkItem(Connection conn, QItem item) throws RemoteException, TaskQException;

   int[] submitDelayWorkItems(Connection conn, List<QItem> items) throws RemoteException, TaskQException;

   CoreWfWorkitem getCoreWfWorkitem(Connection conn, String workitemId) throws RemoteException, TaskQException;

   /**
    * start and size are int paging bounds over the work items returned for one operatorId.
    */
   List<CoreWfWorkitem> getDelayCoreWfWorkitems(Connection conn, String operatorId, int start, int size) throws RemoteException, TaskQException;

   void delayCoreWfWorkitem(Connection conn, String workitemId) throws RemoteException, TaskQException, PeException;

   /**
    * Submits one process start with its variables map. priorityDelta and deadline are boxed
    * Integer and Long, so null can be passed at the call site. The overload below takes a
    * StartParameterWrapper array and returns a CoreWfActivity array.
    */
   CoreWfActivity startProcess(Connection conn, String operatorId, String actDefId, Map<String, Object> variables, Integer priorityDelta, Long deadline, String processId) throws RemoteException, TaskQException, PeException;

   CoreWfActivity[] startProcess(Connection conn, StartParameterWrapper[] parameters) throws PeException, RemoteException, TaskQException;

   /**
    * The parameter here is named priorityDelta, while the method below takes one named priority.
    * Both act on a single processInstanceId.
    */
   void adjustPriorityOfProcessInstances(Connection conn, String processInstanceId, int priorityDelta) throws PeException, RemoteException, SQLException, TaskQException;

   void adjustDestPriorityOfProcessInstances(Connection conn, String processInstanceId, int priority) throws PeException, RemoteException, SQLException, TaskQException;

   /**
    * Takes a condition string with start, size and orderBy for paging.
    * getCoreWfWorkItemsCountByCondition takes the same condition string and returns an int count.
    */
   CoreWfWorkitem[] findCoreWfWorkitemsByCondition(Connection conn, String condition, int start, int size, String orderBy) throws PeException, RemoteException, SQLException, TaskQException;

   int getCoreWfWorkItemsCountByCondition(Connection conn, String condition) throws PeException, RemoteException, SQLException, TaskQException;

   /**
    * Combines start and size paging with roleIds, actdefIds and orgIds arrays and an int state,
    * and returns a List rather than an array.
    */
   List<QItem> findQueueWorkitems(Connection conn, int start, int size, String[] roleIds, String[] actdefIds, String[] orgIds, int state) throws PeException, RemoteException, SQLException, TaskQException;

   /**
    * Takes explicit workitemIds instead of a count, returns QItem[], and does not declare
    * PeException.
    */
   QItem[] obtainQItemByIds(Connection conn, String userId, String[] workitemIds, String[] roleIds) throws RemoteException, TaskQException;

   QItem[] obtainQItemWithDatasByIds(Connection conn, String userId, String[] workitemIds, String[] roleIds) throws RemoteException, TaskQException;

   CoreWfWorkitem obtainCoreWfWorkitemById(Connection conn, String userId, String workitemId) throws PeException, TaskQException, RemoteException, SQLException;

   void cancelWorkitem(Connection conn, String workitemId) throws PeException, TaskQException, RemoteException, SQLException;

   void updateCoreWfWorkitem(Connection conn, CoreWfWorkitem workitem) throws PeException, RemoteException, TaskQException, SQLException;

   /**
    * Deletion is driven by a condition expression string, not by an id. commission below takes a
    * string of the same kind plus a target operator.
    */
   void deleteCoreWfWorkitem(Connection conn, String conditionExpression) throws PeException, RemoteException, TaskQException, SQLException;

   void commission(Connection conn, String toOperator, String conditionExpression) throws SecurityException, PeException, RemoteException, TaskQException, SQLException;

   String getSplitFactor(String key) throws PeException, RemoteException, TaskQException;

   List<TaskQueueInfo> getTacheNumberByRole(String roleCode, boolean needCount) throws RemoteException, TaskQException, SQLException;

   /**
    * The suspend and resume calls take no connection. This one takes a condition expression, and
    * the plural forms take an operator, an organizationUnit and a rootActId.
    */
   void suspendProcessInstance(String conditionExpression) throws RemoteException, PeException, SQLException, TaskQException;

   void suspendProcessInstances(String operator, String organizationUnit, String rootActId) throws RemoteException, SecurityException, PeException, SQLException;

   void resumeProcessInstance(String conditionExpression) throws RemoteException, PeException, SQLException;

   void resumeProcessInstances(String operator, String organizationUnit, String rootActId) throws RemoteException, SecurityException, PeException, SQLException;

   /**
    * The overload below spares one child activity. Both end with a flag and declare the same exceptions.
    */
   void terminateProcessInstance(String operator, String organizationUnit, String rootActId, boolean deleteInstance) throws RemoteException, SecurityException, PeException, SQLException;

   /**
    * The boolean onlyWorkitem takes the place of the other overload's deleteInstance flag, and
    * actId with exceptChildActId replaces operator, organizationUnit and rootActId.
    */
   void terminateProcessInstance(String actId, String exceptChildActId, boolean onlyWorkitem) throws RemoteException, SecurityException, PeException, SQLException;

   boolean hastenProcessInstance(String processInstanceId) throws RemoteException, PeException, SQLException;

   List<WorkitemStateInfo> getWorkitemStateByRootActId(String rootActId) throws RemoteException, PeException, SQLException;

   /**
    * Same signature as getWorkitemStateByRootActId above; the two are told apart only by name.
    */
   List<WorkitemStateInfo> getWorkitemStateByRootActIdFromHis(String rootActId) throws RemoteException, PeException, SQLException;

   /**
    * A PmPage goes in and a PmPage comes back for the engine-group and config listings. The ById
    * forms also take an id.
    */
   PmPage getEngineGroupConfigInfos(PmPage page) throws SQLException, RemoteException;

   PmPage getEngineGroupConfigbyID(String id, PmPage page) throws SQLException, RemoteException;

   /**
    * The engine-group insert, update and delete methods return a String, while the config
    * counterparts below return a boolean.
    */
   String insertEngineGroupConfig(CoreWfEngineGroup engineGroup) throws SQLException, RemoteException;

   String updateEngineGroupConfig(CoreWfEngineGroup engineGroup) throws SQLException, RemoteException;

   String deleteEngineGroupConfig(String id) throws SQLException, RemoteException;

   PmPage getCoreWfConfigInfos(PmPage page) throws SQLException, RemoteException;

   PmPage getCoreWfConfigbyID(String id, PmPage page) throws SQLException, RemoteException;

   boolean insertCoreWfConfig(CoreWfConfig config) throws SQLException, RemoteException;

   boolean updateCoreWfConfig(CoreWfConfig config) throws SQLException, RemoteException;

   boolean deleteCoreWfConfig(String id) throws SQLException, RemoteException;

   CoreWfWorkitem findCoreWfWorkitemById(Connection conn, String workitemId) throws PeException, RemoteException, SQLException;

   CoreWfActivity findProcessInstanceById(Connection conn, String processInstanceId) throws PeException, RemoteException, SQLException;

   /**
    * Binds an Object[] of params alongside the condition string and pages with start, size and
    * orderBy. The count method below takes the same condition and params.
    */
   List<POJO> findProcessInstancesByCondition(Connection conn, String condition, Object[] params, int start, int size, String orderBy) throws RemoteException, SQLException, PeException;

   int findProcessInstancesCountByCondition(Connection conn, String condition, Object[] params) throws RemoteException, SQLException, PeException;

   /**
    * Returns the child activity instances of one processInstanceId as generic POJO entries,
    * ordered by the given orderBy string.
    */
   List<POJO> findChildActivityInstance(Connection conn, String processInstanceId, String orderBy) throws RemoteException, SQLException, PeException;
}
