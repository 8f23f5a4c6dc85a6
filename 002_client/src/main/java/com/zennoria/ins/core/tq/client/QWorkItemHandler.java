/*
 * Declares a contract for work items, queues, process instances and configuration records, built
 * on entity types from the pe and tq api packages. It holds no state and no code, so what each
 * call does depends wholly on the implementing class. Many methods take a caller-supplied
 * java.sql.Connection as their first argument, while others, such as monitorQueue,
 * setDailyClearingStatus and the suspend and resume methods, take none. Most methods declare
 * RemoteException; toQItem declares no checked exception, and the last three declare only
 * TaskQException and SQLException.
 */
package com.zennoria.ins.core.tq.client;

import com.zennoria.ins.core.pe.daoframe.POJO;
import com.zennoria.ins.core.pe.engine.frame.PeException;
import com.zennoria.ins.core.pe.engine.frame.StartParameterWrapper;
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
import java.util.List;
import java.util.Map;

public interface QWorkItemHandler {
    /**
     * This is the only method here with no throws clause, so an implementation cannot throw
     * RemoteException, TaskQException, PeException or SQLException from it.
     */
    QItem toQItem(CoreWfWorkitem coreWfWorkitem);

    /**
     * The signature fixes only an int array result for an array of IDs; how its length and entries
     * relate to the IDs passed in is left to implementations.
     */
    int[] reclaimWorkitems(Connection connection, String[] workitemIDs)
	throws RemoteException, TaskQException, PeException;
    /**
     * The condition is a single String with no parameter array, unlike
     * findProcessInstancesByCondition, which pairs its condition with Object[] params.
     */
    int getCoreWfWorkItemsCountByCondition(Connection connection,  String condition)
	throws PeException, RemoteException, SQLException, TaskQException;

    /**
     * This method and canDailyClearing take no Connection, so callers cannot tie them to a
     * transaction of their own.
     */
    int setDailyClearingStatus(int status)
	throws RemoteException, TaskQException;
    boolean canDailyClearing()
	throws RemoteException, TaskQException;
    
    List<TaskQInfo> monitorQueue()
	throws RemoteException, TaskQException;

    /**
     * Overloads the no-argument monitorQueue by adding an array of queue IDs; both return lists of
     * TaskQInfo.
     */
    List<TaskQInfo> monitorQueue(String[] queueIds)
	throws RemoteException, TaskQException;

    List<TaskQItemInfo> monitorQueueDetail(String queueID)
	throws RemoteException, TaskQException;

    List<TaskQueueInfo> getNumByRoleAndActdef()
	throws RemoteException, TaskQException;

    List<TaskQueueInfo> getTacheNumberByRole(String roleCode, boolean needCount)
	throws RemoteException, TaskQException, SQLException;

    TaskQGroupStatus getStatus()
	throws RemoteException, TaskQException;

    /**
     * The single-result form returns one QItem. Its overload below adds an int count and returns
     * an array, using the same operator, roles, actdefs and orgs filters.
     */
    QItem obtainQWorkitemID(Connection connection, String operator, String[] roles, String[] actdefs, String[] orgs)
	throws RemoteException, TaskQException, SQLException, PeException;

    QItem[] obtainQWorkitemID(Connection connection, String operator, String[] roles, String[] actdefs, String[] orgs, int count)
	throws RemoteException, TaskQException, SQLException, PeException;

    /**
     * Mirrors the obtainQWorkitemID pair, with the same parameters and exceptions, as a single
     * QItem form and an array form with a count.
     */
    QItem obtainQWorkitemWithDatas(Connection connection, String operator, String[] roles, String[] actdefs, String[] orgs)
	throws RemoteException, TaskQException, SQLException, PeException;

    QItem[] obtainQWorkitemWithDatas(Connection connection, String operator, String[] roles, String[] actdefs, String[] orgs, int count)
	throws RemoteException, TaskQException, SQLException, PeException;


    /**
     * Has exactly the same parameters and exceptions as submitDelayQWorkItem, so callers choose
     * between the two only by name.
     */
    void submitQWorkItem(Connection connection, String actId, String workItemId,
	    Map<String, Object> variableMap, String actDefVId, String operator)
    throws RemoteException, TaskQException, SQLException, PeException; 
    void submitDelayQWorkItem(Connection connection, String actId, String workItemId,
	    Map<String, Object> variableMap, String actDefVId, String operator)
    throws RemoteException, TaskQException, SQLException, PeException; 

    CoreWfWorkitem getCoreWfWorkitem(Connection connection, String workitemID)
	throws RemoteException, TaskQException, SQLException, PeException;



    /**
     * priorityDelta and deadline are boxed Integer and Long, so the signature admits null. This
     * differs from the int priorityDelta of adjustPriorityOfProcessInstances. Whether null is
     * accepted is up to the implementation.
     */
    CoreWfActivity startProcess(Connection connection, String operatorId, String activityDefVId,
	    Map<String, Object> variableMap, Integer priorityDelta, Long deadline, String processId)
	throws SQLException, RemoteException, TaskQException, PeException;
    /**
     * The batch form takes an array of StartParameterWrapper and returns an array of activities.
     * Unlike the single form it does not declare SQLException.
     */
    CoreWfActivity[] startProcess(Connection connection, StartParameterWrapper[] startParameterWrappers)
	throws PeException, RemoteException, TaskQException;
    
    void adjustPriorityOfProcessInstances(Connection connection, String rootActId, int priorityDelta)
	throws PeException, RemoteException, SQLException, TaskQException;

    /**
     * Same shape as adjustPriorityOfProcessInstances, but its int argument is named priority
     * rather than priorityDelta.
     */
    void adjustDestPriorityOfProcessInstances(Connection connection, String rootActId, int priority)
	throws PeException, RemoteException, SQLException, TaskQException;

    /**
     * offset and count are plain ints, so the signature allows any value, including negative ones.
     */
    List<CoreWfWorkitem> getDelayCoreWfWorkitems(Connection connection, String operatorId, int offset, int count)
	throws RemoteException, TaskQException, PeException;
    void delayCoreWfWorkitem(Connection connection, String workitemID)
	throws RemoteException, TaskQException, PeException;
    /**
     * The final modifier on an interface parameter does not bind implementations, which may still
     * reassign orderBy.
     */
    CoreWfWorkitem[] findCoreWfWorkitemsByCondition(Connection connection, String condition, int offset,
	    int qty, final String orderBy)
    throws PeException, RemoteException, TaskQException, SQLException;

    /**
     * The final modifier on roles does not bind implementations either, and it does not
     * stop the array contents from changing.
     */
    List<QItem> findQueueWorkitems(Connection connection, int offset, int qty, final String[] roles, String[] actdefs, String[] orgs, int state)
    throws PeException, RemoteException, TaskQException, SQLException;

    /**
     * Takes the same four parameters and exceptions as obtainQItemWithDatasByIds; the two differ
     * only by name.
     */
    QItem[] obtainQItemByIds(Connection connection,String operator, String[] workitemIds, 
	    String[] roles)
	throws RemoteException, TaskQException, PeException;

    QItem[] obtainQItemWithDatasByIds(Connection connection, String operator, String[] workitemIds, String[] roles)
    throws RemoteException, TaskQException, PeException;
    CoreWfWorkitem obtainCoreWfWorkitemById(Connection connection,String operatorId, String workitemId)
    throws PeException, TaskQException, RemoteException, SQLException;
    void cancelWorkitem(Connection connection, String workitemId)
    throws PeException, TaskQException, RemoteException, SQLException;
    void updateCoreWfWorkitem(Connection connection,CoreWfWorkitem workitem)
    throws PeException, RemoteException, TaskQException, SQLException;
    void deleteCoreWfWorkitem(Connection connection,String expression)
    throws PeException, RemoteException, TaskQException, SQLException;
    /**
     * SecurityException is unchecked, so listing it documents a possible failure without forcing
     * callers to catch it. The same holds for the suspend, resume and terminate methods below.
     */
    void commission(Connection connection, String toOperator, String expression)
    throws SecurityException, PeException, RemoteException, TaskQException, SQLException;

    /**
     * Takes a List of QItem and returns an int array. The correspondence between the two is not
     * fixed by the interface; submitDelayWorkItems has the identical shape.
     */
    int[] submitWorkItems(Connection connection, List<QItem> easQItemList)
    throws RemoteException, TaskQException, PeException;
    int[] submitDelayWorkItems(Connection connection, List<QItem> easQItemList)
    throws RemoteException, TaskQException, PeException;
    String getSplitFactor(String actDefVId)
    throws PeException, RemoteException, TaskQException;

    /**
     * The condition-expression form and the operator, organizationUnit and rootActId form of
     * suspend take no Connection, like their resume and terminate counterparts.
     */
    void suspendProcessInstance(String conditionExpression)
    throws RemoteException, PeException, SQLException, TaskQException;
    
    void suspendProcessInstances(String operator, String organizationUnit,
	    String rootActId)
    throws RemoteException, SecurityException, PeException, SQLException, TaskQException;


    void resumeProcessInstance(String conditionExpression)
    throws RemoteException, PeException, SQLException, TaskQException;

    void resumeProcessInstances(String operator, String organizationUnit,
	    String rootActId)
    throws RemoteException, SecurityException, PeException, SQLException, TaskQException;

    void terminateProcessInstance(String operator, String organizationUnit, String id, boolean deleteInstance)
    throws RemoteException, SecurityException, PeException, SQLException, TaskQException;


    /**
     * This overload takes three arguments, while the one above takes four. Because their arity
     * differs, calls resolve without ambiguity even when every String argument is null.
     */
    void terminateProcessInstance(String actId, String exceptChildActId,
	    boolean onlyWorkitem) throws RemoteException, SecurityException,
	    PeException, SQLException, TaskQException;


    boolean hastenProcessInstance(String key)
    throws RemoteException, PeException, SQLException, TaskQException;


    /**
     * Has the same signature as getWorkitemStateByRootActIdFromHis; callers choose between them
     * only by name.
     */
    List<WorkitemStateInfo> getWorkitemStateByRootActId(String rootActId)
    throws RemoteException, PeException, SQLException, TaskQException;


    /**
     * Takes a PmPage and returns a PmPage. Whether the returned object is the one passed in is not
     * fixed by the interface.
     */
    PmPage getEngineGroupConfigInfos(PmPage page)
    throws SQLException, RemoteException, TaskQException;

    PmPage getEngineGroupConfigbyID(String groupId, PmPage page)
    throws SQLException, RemoteException, TaskQException;


    /**
     * The insert, update and delete methods for engine groups return a String, while those for
     * CoreWfConfig return a boolean.
     */
    String insertEngineGroupConfig(CoreWfEngineGroup coreWfEngineConfigGroup)
    throws SQLException, RemoteException, TaskQException;



    String updateEngineGroupConfig(CoreWfEngineGroup coreWfEngineGroup)
    throws SQLException, RemoteException, TaskQException;

    String deleteEngineGroupConfig(String groupId)
    throws SQLException, RemoteException, TaskQException;


    List<WorkitemStateInfo> getWorkitemStateByRootActIdFromHis(String rootActId)
    throws RemoteException, PeException, SQLException, TaskQException;


    PmPage getCoreWfConfigInfos(PmPage page)
    throws SQLException, RemoteException, TaskQException;


    PmPage getCoreWfConfigbyID(String type, PmPage page)
    throws SQLException, RemoteException, TaskQException;


    boolean insertCoreWfConfig(CoreWfConfig coreWfConfig)
    throws SQLException, RemoteException, TaskQException;

    boolean updateCoreWfConfig(CoreWfConfig coreWfConfig)
    throws SQLException, RemoteException, TaskQException;

    boolean deleteCoreWfConfig(String id)
    throws SQLException, RemoteException, TaskQException;


    CoreWfWorkitem findCoreWfWorkitemById(Connection connection, String workitemId)

	throws  TaskQException, PeException, RemoteException, SQLException;
    CoreWfActivity findProcessInstanceById(Connection connection, String processKey)
	throws  TaskQException, PeException, RemoteException, SQLException;
    /**
     * The final modifiers on qty and orderBy do not bind implementations. Unlike most
     * methods here, this one and the two after it do not declare RemoteException or PeException,
     * so implementations must report such failures as TaskQException or SQLException.
     */
    List<POJO> findProcessInstancesByCondition(Connection connection, String condition,Object[] params, 
	    int offset,final int qty, final String orderBy) throws TaskQException, SQLException;

    /**
     * Takes the same condition and params as findProcessInstancesByCondition but no offset, qty or
     * orderBy.
     */
    int findProcessInstancesCountByCondition(Connection connection, String condition,Object[] params)throws TaskQException, SQLException;



    /**
     * Returns untyped POJO rows like findProcessInstancesByCondition, with orderBy passed as a
     * plain String.
     */
    List<POJO> findChildActivityInstance(Connection connection, String processInstanceId, String orderBy) throws TaskQException, SQLException;



}
