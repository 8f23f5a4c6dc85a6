/*
 * Client-side proxy for the task-queue engine: each public operation borrows a QRMIService,
 * forwards its arguments unchanged and, in a finally block, hands the service back to
 * QRMIFactory.returnService, whatever the outcome. Which service is borrowed depends on the
 * handler. The default singleton has no workarea and uses the factory's default service. Handlers
 * cached per workarea by getInstance(String) borrow from that workarea's RMIClientPool. Most
 * failures first pass through handleRelinking, which asks the matching pool to reconnect when the
 * exception or its direct cause is a ConnectException or NoSuchObjectException. A missing service
 * makes most methods throw TaskQException, several read or obtain methods return null, and
 * getStatus returns STATE_EXCEPTION.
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
import com.zennoria.ins.core.tq.client.QWorkItemHandler;
import com.zennoria.ins.core.tq.client.TaskQDBHandler;

import java.rmi.ConnectException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Instance state is just the workarea name and its pool, both assigned in the constructor and not
 * reassigned later; each call borrows and returns its own service, so no service is held between
 * calls.
 */
public class TaskQRMIHandler implements QWorkItemHandler{
	private Logger log=Logger.getLogger(TaskQRMIHandler.class);
	/**
	 * Holds one handler per workarea name. Only getInstance(String) fills it, and only with
	 * handlers whose pool lookup succeeded. Nothing removes entries, so shutdown and startup leave
	 * the cached workarea handlers in place.
	 */
	private static Map<String,QWorkItemHandler> rmiHandlerByWorkArea=new HashMap<String,QWorkItemHandler>();
	/**
	 * 提典类的实例
	 */
	private static QWorkItemHandler instance=null;
	
	/**
	 * 按工作区使用的RMIClientPool
	 */
	private RMIClientPool rmiClientPool;
	/**
	 * Null for the default handler, which makes getRMIService use the factory's default service
	 * and handleRelinking notify the default pool; a non-null value selects the workarea's pool in
	 * both places.
	 */
	private String workarea;
	
	/**
	 * 返回提典类实例的方法
	 * 
	 * @return 提典类实例
	 */
	public static synchronized QWorkItemHandler getInstance() {
		// Lazy creation under the class lock; the handler built here has no workarea, so it talks
		// to the factory's default service.
		if (instance == null) {
			instance = new TaskQRMIHandler();
		}
		return instance;
	}
	
	
	/**
	 * 将来自Pe模块的CoreWFWorkitem转换成QItem
	 * @param workitem 来自Pe模块的CoreWFWorkitem
	 * @return 转换产生的QItem
	 */
	public QItem toQItem(CoreWfWorkitem workitem){
		// A null workitem throws NullPointerException at the first getter. Otherwise the identity,
		// routing and ownership fields are copied one to one, with the workqueue becoming the role
		// and the activity definition version id becoming the act def id.
		QItem item=new QItem();
		item.setWorkItemID(workitem.getId());
		item.setRole(workitem.getWorkqueue());
		item.setActID(workitem.getActId());
		item.setOperator(workitem.getOperator());
		item.setActDefID(workitem.getActDefVId());
		item.setRootActID(workitem.getRootActId());
		item.setParentActID(workitem.getParentActId());
		item.setOrgnizationalunit(workitem.getOrganizationalunit());
		// The nine business values go into a fresh map under fixed upper-case keys. A null getter
		// still produces an entry, because HashMap accepts null values, so the map carries all
		// nine keys every time.
		Map<String,Object> datas=new HashMap<String,Object>();
		datas.put("CONDITION_DATA1", workitem.getConditionData1());
		datas.put("CONDITION_DATA2", workitem.getConditionData2());
		datas.put("CONDITION_DATA3", workitem.getConditionData3());
		datas.put("CONDITION_DATA4", workitem.getConditionData4());
		datas.put("SHARE_DATA1", workitem.getShareData1());
		datas.put("SHARE_DATA2", workitem.getShareData2());
		datas.put("SHARE_DATA3", workitem.getShareData3());
		datas.put("SHARE_DATA4", workitem.getShareData4());
		datas.put("REF_ENTITY_ID", workitem.getRefEntityId());
		item.setDatas(datas);
		return item;
	}
	
	@Override
	public int setDailyClearingStatus(int status) throws RemoteException,TaskQException {
		// The null-service check sits outside the inner try, so its TaskQException skips
		// handleRelinking and goes straight to the caller once finally has passed the null client
		// to returnService.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){//非正常调用
				throw new TaskQException("can't init taskqueue servcie!");
			}
			try{
				return client.setDailyClearingStatus(status);
			}catch(TaskQException e){
				// The relink request is made before the rethrow, so the pool is told to reconnect
				// even though this particular call still fails; the call is not retried.
				handleRelinking(e);
				throw e;
			}catch(RemoteException e){
				handleRelinking(e);
				throw e;
			}catch(Exception e){
				// Any other failure, unchecked ones included, is checked for a lost connection and
				// then rethrown as a TaskQException carrying the original message and cause.
				handleRelinking(e);
				throw new TaskQException(e.getMessage(),e);
			}
		}finally{
			// Runs on every path, including the null-service throw, so returnService is called
			// once per call and receives null when no service was available.
			QRMIFactory.returnService(client);
		}
	}
	
	@Override
	public int getCoreWfWorkItemsCountByCondition(Connection con
			, String expression) throws PeException, RemoteException
			, SQLException, TaskQException {
		// Uses a single try, so the exception raised by the null check is caught by the handlers
		// below.
		QRMIService client=null;
		try{
			client=getRMIService();
			// That TaskQException goes through handleRelinking, where it matches nothing because
			// it wraps no connection error, and is then printed and rethrown.
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.getCoreWfWorkItemsCountByCondition(con, expression);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
        }catch(TaskQException te){
        	handleRelinking(te);
        	te.printStackTrace();
        	throw te;
        }catch(Exception e){
        	// PeException and SQLException, though declared, have no handler of their own and
        	// reach the caller wrapped in a TaskQException.
        	handleRelinking(e);
        	throw new TaskQException(e.getMessage(),e);
        }finally{
			QRMIFactory.returnService(client);
		}
	}

	
	@Override
	public boolean canDailyClearing() throws RemoteException,TaskQException {
		// Same flow as setDailyClearingStatus, except that TaskQException and RemoteException are
		// also printed before being rethrown.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){//非正常调用
				throw new TaskQException("can't init taskqueue servcie!");
			}
			try{
				return client.canDailyClearing();
			}catch(TaskQException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(RemoteException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(Exception e){
				handleRelinking(e);
				throw new TaskQException(e.getMessage(),e);
			}
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	@Override
	public List<TaskQInfo> monitorQueue() throws RemoteException,TaskQException {
		// The service's list is returned as delivered, with no filtering or null check here; a
		// missing service throws instead of giving an empty list.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){//非正常调用
				throw new TaskQException("can't init taskqueue servcie!");
			}
			try{
				return client.monitorQueue();
			}catch(TaskQException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(RemoteException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(Exception e){
				handleRelinking(e);
				throw new TaskQException(e.getMessage(),e);
			}
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	
	@Override
	public int[] reclaimWorkitems(Connection con,String[] workitemIds)throws RemoteException,TaskQException,PeException
	{
		// PeException is declared, but the Java catch order in this class shows it is related to
		// neither TaskQException nor RemoteException. It therefore lands in the generic handler
		// and reaches the caller as a TaskQException.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			try{
				// The returned int[] comes straight from the service, and the ids array is
				// forwarded without checks, so an empty or null array is the service's to
				// interpret.
				return client.reclaimWorkitems(con,workitemIds);
			}catch(TaskQException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(RemoteException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(Exception e){
				handleRelinking(e);
				throw new TaskQException(e.getMessage(),e);
			}
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	@Override
	public List<TaskQInfo> monitorQueue(String[] queueIds) throws RemoteException,TaskQException {
		// The queue id array is forwarded untouched; the service, not this wrapper, decides what
		// null or an empty array selects.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){//非正常调用
				throw new TaskQException("can't init taskqueue servcie!");
			}
			
			try{
				return client.monitorQueue(queueIds);
			}catch(TaskQException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(RemoteException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(Exception e){
				handleRelinking(e);
				throw new TaskQException(e.getMessage(),e);
			}
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	
	@Override
	public List<TaskQItemInfo> monitorQueueDetail(String queueId) throws RemoteException,TaskQException {
		// A single queue id is forwarded. The per-item list comes back unchanged, and failures
		// follow the nested-try scheme: the null-service error is thrown directly, and call
		// failures are relinked first.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){//非正常调用
				throw new TaskQException("can't init taskqueue servcie!");
			}
			try{
				return client.monitorQueueDetail(queueId);
			}catch(TaskQException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(RemoteException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(Exception e){
				handleRelinking(e);
				throw new TaskQException(e.getMessage(),e);
			}
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	@Override
	public List<TaskQueueInfo> getNumByRoleAndActdef() throws RemoteException,TaskQException {
		// Unlike its neighbours, a missing service yields null here instead of an exception, so a
		// caller has to read null as "service unavailable" rather than as an empty list.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){//非正常调用
				return null;
			}
			try{
				return client.getNumByRoleAndActdef();
			}catch(TaskQException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(RemoteException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(Exception e){
				handleRelinking(e);
				throw new TaskQException(e.getMessage(),e);
			}
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	@Override
	public List<TaskQueueInfo> getTacheNumberByRole(String role,boolean needCount) throws RemoteException,TaskQException,SQLException{
		// Unlike the other methods in this class, this one catches SQLException: it is checked for
		// a connection cause and rethrown as itself instead of being wrapped. The null-service
		// message also says "locate" rather than "init".
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't locate taskqueue servcie!");
			}
			try{
				return client.getTacheNumberByRole(role,needCount);
			}catch(TaskQException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(RemoteException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(SQLException e){
				handleRelinking(e);
				e.printStackTrace();
				throw e;
			}catch(Exception e){
				handleRelinking(e);
				throw new TaskQException(e.getMessage(),e);
			}
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	
	/**
	 * 返回指定工作区的提典类实例的方法
	 * 
	 * @param workarea 工作区
	 * @return 提典类实例
	 * @throws TaskQException 找不到工作区对应的实例时抛出的异常
	 */
	public static synchronized QWorkItemHandler getInstance(String  workarea) throws TaskQException {
		// workarea must not be null, because intern() is called on it below, after containsKey has
		// already accepted the null key.
		QWorkItemHandler ret=null;
		if(!rmiHandlerByWorkArea.containsKey(workarea)){
			// Locks on the interned name so equal workarea strings share one monitor. The second
			// containsKey repeats the first under that lock, so at most one handler is built per
			// name.
			synchronized(workarea.intern()){
				if(!rmiHandlerByWorkArea.containsKey(workarea)){
					// A handler whose constructor could not find a pool is not cached, so the
					// not-found exception below is thrown and a later call looks the pool up again.
					TaskQRMIHandler handler=new TaskQRMIHandler(workarea);
					if(handler.rmiClientPool!=null){
						rmiHandlerByWorkArea.put(workarea, handler);
					}
				}
			}
		}
		// Read after the block whether or not a handler was just built. Null here means the pool
		// lookup failed; for an unknown workarea "X" the caller gets "no rmi workarea
		// found:workarea=X".
		ret=rmiHandlerByWorkArea.get(workarea);
		if(ret==null){
			throw new TaskQException("no rmi workarea found:workarea="+workarea);
		}
		return ret;
	}
	
	
	/**
	 * 重置TaskQ的状态
	 */
	public static synchronized void shutdown(){
		// Only the default singleton is forgotten, and the next getInstance() builds a new one;
		// handlers cached per workarea are not affected.
		instance=null;
	}
	
	/**
	 * 重新启动TaskQ
	 */
	public static synchronized void startup(){
		// Discards the default handler and builds a new one at once. Both this method and
		// getInstance() hold the class lock, and that lock is reentrant, so the nested call does
		// not block.
		instance=null;
		TaskQRMIHandler.getInstance();
	}
	
	/**
	 * 构造函数
	 */
	public TaskQRMIHandler() {
		// The factory singleton is obtained before any use and the result is discarded; workarea
		// stays null, so this handler works with the default service.
		QRMIFactory.getInstance();
	}
	
	/**
	 * 提供订阅实例使用的构造函数
	 * @param workarea 工作区，用于查找对应的RMIClientPool
	 */
	public TaskQRMIHandler(String  workarea){
		this.workarea=workarea;
		// A lookup failure is printed and swallowed, leaving rmiClientPool null.
		// getInstance(String) then declines to cache the handler, and a handler built directly
		// gets null from getRMIService on every call.
		try {
			rmiClientPool=QRMIFactory.getRMIPoolByWorkArea(workarea);
		} catch (TaskQException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回任务队列组排程引擎的状态
	 * @return  任务队列组排程引擎的状态
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网络故障等问题，抛出的异常
	 * @throws TaskQException 任务调度组引擎在执行调用的方法时抛出的异常
	 */
	public TaskQGroupStatus getStatus() throws RemoteException,TaskQException{
		// This method has no relink step: failures are rethrown as they are, or wrapped, without
		// asking any pool to reconnect.
		QRMIService client=null;
		try{
			client=getRMIService();
			// A missing service skips the call and falls out of the try; after finally runs,
			// STATE_EXCEPTION is returned instead of an exception.
			if(client!=null){
				return client.getStatus();
			}
		}catch(TaskQException te){
			throw te;
		}catch(RemoteException re){
			throw re;
		}catch(Exception e){
			// Anything other than TaskQException or RemoteException, unchecked exceptions
			// included, becomes a TaskQException with the original as its cause.
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
		//非正常调用
		return TaskQGroupStatus.STATE_EXCEPTION;
	}
	
	
	/**
	 * 根据指定用户参与的角色、活动定义列表、组织信息，获取一个用户可以办理的排程信息
	 * 当任务队列不可用时，返回null，处理程序应该不中断操作，
	 * 当不能获取任务队列可用的状态时，抛出开发异常。
	 * @param operator
	 *            操作者身份标识
	 * @param roles
	 *            角色列表，null表示不需要满足该过滤条件
	 * @param actdefs
	 *            活动定义列表，null表示不需要满足该过滤条件
	 * @param orgs
	 *            组织列表，null表示不需要满足该过滤条件
	 * @return 排程信息，此处是工作项编号
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws TaskQException 引擎操作过程中抛出的异常
	 */
	public QItem obtainQWorkitemID(Connection con,String operator, String[] roles, String[] actdefs,
			String[] orgs) throws RemoteException, TaskQException,SQLException,PeException {
		QRMIService client=null;
		try{
			client=getRMIService();
			// No service gives null, the same value as a failed or empty obtain, so the caller
			// cannot tell these cases apart from the result.
			if(client==null){//非正常调用
				return null;
			}
			// ret stays null when the service call fails with TaskQException, RemoteException or
			// PeException. Those three are relinked, printed and swallowed, so the method returns
			// null instead of throwing.
			QItem ret=null;
			try{
				ret=client.obtainQItem(con,operator, roles, actdefs, orgs);
			}catch(TaskQException e){
				handleRelinking(e);
				e.printStackTrace();
			}catch(RemoteException e){
				handleRelinking(e);
				e.printStackTrace();
			}catch(PeException e){
				handleRelinking(e);
				e.printStackTrace();
			} catch (Exception e) {
				// Only failures outside those three types leave this method, wrapped in a
				// TaskQException.
				handleRelinking(e);
				throw new TaskQException(e.getMessage(),e);
			}
			return ret;
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * Obtains one item directly on the caller's connection through the local handler, without the
	 * RMI service. A PeException is printed and swallowed, as obtainQWorkitemID does, and null is
	 * returned then.
	 * @param con 数据连接
	 * @param operator 操作者身份标识
	 * @param roles 角色列表
	 * @param actdefs 活动定义列表
	 * @param orgs 组织列表
	 * @return 排程信息，此处是工作项编号
	 * @throws RemoteException 远程操作异常
	 * @throws SQLException SQL操作抛出的异常
	 */
	public QItem obtainQWorkitemDirectly(Connection con,String operator, String[] roles, String[] actdefs,
			String[] orgs) throws RemoteException, SQLException {
		try{
			// No service is borrowed, so nothing is handed back and no relinking happens;
			// SQLException and RemoteException from the local handler propagate as thrown.
			return TaskQDBHandler.getInstance().obtainQWorkitemID(con, operator, roles, actdefs, orgs);
		}catch(PeException e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 根据指定用户参与的角色、活动定义列表、组织信息，获取一个用户可以办理的多条排程信息
	 * 当任务队列不可用时，返回null，处理程序应该不中断操作，
	 * 当不能获取任务队列可用的状态时，抛出开发异常。
	 * @param con 任务队列办理引擎提供的数据库连接。
	 * @param operator 操作者身份标识
	 * @param roles 角色列表，null表示不需要满足该过滤条件
	 * @param actdefs  活动定义列表，null表示不需要满足该过滤条件
	 * @param orgs 组织列表，null表示不需要满足该过滤条件
	 * @param size 要获取的排程信息数目
	 * @return 排程信息，此处是工作项编号。
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网络故障等问题，抛出的异常
	 * @throws TaskQException 引擎操作过程中抛出的异常
	 */
	public QItem[] obtainQWorkitemID(Connection con,String operator, String[] roles, String[] actdefs, String[] orgs,int size) throws RemoteException, TaskQException,SQLException,PeException{
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){//非正常调用
				return null;
			}
			// Here a missing service returns null but, unlike the single-item variant, a failed
			// call is thrown rather than swallowed, with PeException and SQLException arriving
			// wrapped in TaskQException.
			return client.obtainQItem(con,operator, roles, actdefs, orgs,size);
		} catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 根据指定用户参与的角色、活动定义列表、组织信息，获取一个用户可以办理的排程信息
	 * 当任务队列不可用时，返回null，处理程序应该不中断操作，
	 * 当不能获取任务队列可用的状态时，抛出开发异常。
	 * @param con 任务队列办理引擎提供的数据库连接。
	 * @param operator 操作者身份标识
	 * @param roles 角色列表，null表示不需要满足该过滤条件
	 * @param actDefVIds  活动定义列表，null表示不需要满足该过滤条件
	 * @param organizationUnits 组织列表，null表示不需要满足该过滤条件
	 * @return 排程信息，此处是工作项编号。
	 * @throws TaskQException 引擎操作过程中抛出的异常
	 */
	public QItem obtainQWorkitemWithDatas(Connection con
			,String operator, String[] roles, String[] actDefVIds, String[] organizationUnits) throws RemoteException, TaskQException,SQLException,PeException{
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){//非正常调用
				return null;
			}
			// The items come from the service's with-data obtain, which differs from the plain
			// obtain above.
			QItem ret= client.obtainQItemWithDatas(con,operator, roles, actDefVIds, organizationUnits);
			// The operator argument is written onto the returned item and replaces whatever
			// operator the service filled in; a null result is returned unchanged.
			if(ret!=null){
				ret.setOperator(operator);
			}
			return ret;
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	/**
	 * 根据指定用户参与的角色、活动定义列表、组织信息，获取一个用户可以办理的排程信息，并要求获取指定数目的QItem。
	 * 当任务队列不可用时，返回null，处理程序应该不中断操作，
	 * 当不能获取任务队列可用的状态时，抛出开发异常。
	 * @param con 任务队列办理引擎提供的数据库连接。
	 * @param operator 操作者身份标识
	 * @param roles 角色列表，null表示不需要满足该过滤条件
	 * @param actDefVIds  活动定义列表，null表示不需要满足该过滤条件
	 * @param organizationUnits 组织列表，null表示不需要满足该过滤条件
	 * @param size   获取的工作项的数目
	 * @return 排程信息，此处是工作项编号。
	 * @throws TaskQException 引擎操作过程中抛出的异常
	 */
	public QItem[] obtainQWorkitemWithDatas(Connection con
			,String operator, String[] roles, String[] actDefVIds
	, String[] organizationUnits,int size) throws RemoteException, TaskQException,SQLException,PeException{
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){//非正常调用
				return null;
			}
			// The requested size is forwarded as given, so the number of items returned is up to
			// the service.
			QItem[] ret= client.obtainQItemWithDatas(con,operator, roles, actDefVIds, organizationUnits,size);
			if(ret!=null){
				// Null slots are skipped and kept in place: for a result of [a, null, b], the
				// operator is set on a and b and the array still has three entries.
				for (QItem item:ret) {
					if(item!=null){
						item.setOperator(operator);
					}
				}
			}			
			return ret;
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 提交排程信息。此排程信息必须是从任务队列引擎获取，然后进行了处理，再提交回任务队列引擎
	 * 才能正常结束此排程信息。
	 * 如用户使用同一个con，将数据变更和task submit放在一个jta事务处理中，请使用此方法。
	 * @param con 任务队列引擎提供的数据访问连接
	 * @param actId 活动编号
	 * @param workItemId 工作项编码
	 * @param datas 需要修订的业务数据，格式为属性名称与属性值的键值对
	 * @param actDefVId 活动定义编码
	 * @param operator 操作者身份标识
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws TaskQException 引擎操作过程中抛出的异常
	 */
	public void submitQWorkItem(Connection con,String actId,String workItemId
			, Map<String, Object> datas,String actDefVId,String operator) throws RemoteException, TaskQException,SQLException,PeException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			// Only act id, workitem id, datas, act def id and operator are filled; role, root and
			// parent ids and organisation unit keep whatever new QItem() leaves them.
			QItem item=new QItem();
			item.setActID(actId);
			item.setWorkItemID(workItemId);
			item.setDatas(datas);
			item.setActDefID(actDefVId);
			item.setOperator(operator);
			 // The caller's connection goes along with the item, so the submit and the caller's
			 // own data changes use the same connection object.
			 client.submitWorkItem(con,item);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	
	/**
	 * Builds the same five-field QItem as submitQWorkItem but hands it to submitDelayWorkItem.
	 * PeException is not declared here, so the generic handler wraps any that occurs in a
	 * TaskQException.
	 */
	public void submitDelayQWorkItem(Connection con,String actId,String workItemId
			, Map<String, Object> datas,String actDefVId,String operator) throws RemoteException, TaskQException,SQLException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			QItem item=new QItem();
			item.setActID(actId);
			item.setWorkItemID(workItemId);
			item.setDatas(datas);
			item.setActDefID(actDefVId);
			item.setOperator(operator);
			 client.submitDelayWorkItem(con,item);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 根据工作项编号获取工作项持久化对象
	 * @param con 数据连接
	 * @param workitemid 工作项编号
	 * @return 工作项持久化对象
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题， 抛出的异常
	 * @throws TaskQException 引擎操作过程中抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 */
	public CoreWfWorkitem getCoreWfWorkitem(Connection con,String workitemid) throws RemoteException, TaskQException,SQLException{
		// SQLException is declared, but the generic handler catches it and wraps it in a
		// TaskQException, so this method never throws it raw.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.getCoreWfWorkitem(con, workitemid);
		} catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	@Override
	public List<CoreWfWorkitem> getDelayCoreWfWorkitems(Connection con,String operatorId,int offset,int count) throws RemoteException, TaskQException {
		// offset and count are passed through unchecked, so negative or zero values reach the
		// service exactly as given.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.getDelayCoreWfWorkitems(con,operatorId,offset,count);
		} catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
		
	/**
	 * 将指定的工作项加入等待获取后台服务的等待队列
	 * @param con 数据连接
	 * @param workItemId 工作项编号
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题， 抛出的异常
	 * @throws TaskQException 引擎操作过程中抛出的异常
	 * @throws PeException 引擎操作过程中抛出的异常 
	 */
	public void delayCoreWfWorkitem(Connection con, String workItemId) throws RemoteException, TaskQException,PeException {
		// PeException is declared but has no handler of its own, so, like SQLException elsewhere,
		// it reaches the caller wrapped in a TaskQException.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			client.delayCoreWfWorkitem(con, workItemId);
		} catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 开启一个新的流程实例或者任务实例
	 * @param con 数据连接
	 * @param operatorId 操作者身份标识
	 * @param activityDefVId 活动定义编码
	 * @param datas 业务数据
	 * @param priorityDelta 优先级增量
	 * @param deadline 截至时间
	 * @param processId 流程编号
	 * @return 创建的根活动实例
	 * @throws SQLException SQL操作抛出的异常
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws TaskQException 引擎操作过程中抛出的异常
	 * @throws PeException 引擎操作过程中抛出的异常 
	 */
	public CoreWfActivity startProcess(Connection con, String operatorId,
			String activityDefVId, Map<String, Object> datas, Integer priorityDelta, Long deadline,String processId) throws SQLException, RemoteException, TaskQException,PeException{
		// priorityDelta and deadline are boxed types, so null can be forwarded; this wrapper
		// supplies no default for either.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.startProcess(con,operatorId, activityDefVId, datas, priorityDelta, deadline,processId);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 开启一个或者多个新的流程实例或者任务实例
	 * @param con  数据连接
	 * @param startParameterWrappers 启动流程参数
	 * @return 创建的根活动实例
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws TaskQException 引擎操作过程中抛出的异常
	 * @throws PeException 引擎操作过程中抛出的异常
	 */
	public CoreWfActivity[] startProcess(Connection con,StartParameterWrapper[] startParameterWrappers) throws PeException, RemoteException, TaskQException{
		// All wrappers are sent in one remote call, and the resulting activity array is returned
		// as the service builds it.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.startProcess(con,startParameterWrappers);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 调整流程实例优先级别方法
	 * @param con 数据连接
	 * @param root_act_id 根活动编号
	 * @param priority_delta 本次优先级增量
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws SQLException  SQL操作抛出的异常
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws TaskQException  任务队列组引擎处理过程中抛出的异常
	 */
	public void adjustPriorityOfProcessInstances(Connection con, String root_act_id,
		int priority_delta) throws PeException, RemoteException, SQLException, TaskQException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			 // The returned value, if any, is ignored because this is a void call; success is
			 // signalled only by the absence of an exception.
			 client.adjustPriorityOfProcessInstances(con,root_act_id, priority_delta);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 调整指定流程实例的优先级别
	 * @param con  数据连接
	 * @param root_act_id 根活动编码
	 * @param destPriority 制定的优先级别
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 */
	public void adjustDestPriorityOfProcessInstances(Connection con,String root_act_id, int destPriority)
			throws PeException, RemoteException, SQLException, TaskQException{
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			 // Same routing as the delta variant: remote and task-queue failures keep their types,
			 // and any PeException or SQLException is wrapped.
			 client.adjustDestPriorityOfProcessInstances(con,root_act_id, destPriority);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	
	/**
	 * @return QRMIService，工作区的连接池不可用时返回null
	 */
	public QRMIService getRMIService(){
		// There are three outcomes: a workarea with a pool borrows from that pool, a workarea
		// without a pool gives null, and no workarea gives the factory's default service. Each
		// caller in this class checks for null and passes the result to returnService in a finally
		// block.
		if(workarea!=null){//for rmi pool
			if(rmiClientPool!=null){
				return rmiClientPool.borrowService();
			}
		}else{
			return QRMIFactory.getDefaultRMIService();
		}
		return null;
	}
	
	
	/**
	 * 根据条件查询工作项持久化对象
	 * @param con 数据连接
	 * @param expression 查询条件
	 * @param offset  分页偏移量
	 *@param qty 获取数量
	 * @param orderBy 排序字符串
	 * @return 满足具体条件的工作项持久化对象
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 */
	public CoreWfWorkitem[] findCoreWfWorkitemsByCondition(Connection con
			, String expression, int offset, int qty, String orderBy)
			throws PeException, RemoteException, TaskQException, SQLException {
		// The expression, offset, qty and orderBy are forwarded untouched. PeException and
		// SQLException come back wrapped in TaskQException, although both are declared.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.findCoreWfWorkitemsByCondition(con, expression, offset, qty, orderBy);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
		
	}
	
	@Override
	public List<QItem> findQueueWorkitems(Connection con,int offset, int qty, String[] roles, String[] actdefs,String[] orgs, int state)
			throws PeException, RemoteException, TaskQException, SQLException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.findQueueWorkitems(con, offset, qty, roles, actdefs, orgs, state);
		}catch(PeException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	@Override
	public CoreWfWorkitem obtainCoreWfWorkitemById(Connection con,String operatorId,
			String workItemId) throws PeException, TaskQException,RemoteException, SQLException {
		QRMIService client=null;
		try{
			client=getRMIService();
			// No service gives null, but a failed call throws, so a null from this wrapper can
			// mean the service was unavailable.
			if(client==null){//非正常调用
				return null;
			}
			return client.obtainCoreWfWorkitemById(con, operatorId, workItemId);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}		
	}
	/**
	 * 根据指定的排程IDs，获取QItem对象，并将QItem对象设置为obtain状态.
	 * @param con 任务队列办理引擎提供的数据库连接。
	 * @param operator 操作者身份标识
	 * @param ids 排程IDs
	 * @param roles 角色列表
	 * @return QItem对象集合，处于obtain状态
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws TaskQException 引擎操作过程中抛出的异常
	 */
	public QItem[] obtainQItemByIds(Connection con, String operator
			, String[] ids, String[] roles) throws RemoteException, TaskQException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){//非正常调用
				return null;
			}
			// The ids and roles arrays are forwarded as given. A missing service yields null,
			// while call failures are relinked and thrown.
			return client.obtainQItemByIds(con, operator, ids, roles);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}		
	}
	
	/**
	 * 根据指定的排程IDs，获取QItem对象，并将QItem对象设置为obtain状态.
	 * @param con 任务队列办理引擎提供的数据库连接。
	 * @param operator 操作者身份标识
	 * @param ids 排程IDs
	 * @param roles 角色列表
	 * @return QItem对象集合，处于obtain状态, 附加业务数据属性
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws TaskQException 引擎操作过程中抛出的异常
	 */
	public QItem[] obtainQItemWithDatasByIds(Connection con, String operator
			, String[] ids, String[] roles) throws RemoteException, TaskQException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){//非正常调用
				return null;
			}
			// Same flow as obtainQItemByIds, but the with-data variant of the service call is
			// used.
			return client.obtainQItemWithDatasByIds(con, operator, ids, roles);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}		
	}
	
	/**
	 * 将处于等待队列中的工作项恢复为未办理状态
	 * @param con 数据连接
	 * @param workItemId 工作项编号
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 */
	public void cancelWorkitem(Connection con,String workItemId)
			throws PeException, TaskQException, RemoteException, SQLException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			 // Any exception the service raises other than RemoteException and TaskQException,
			 // whatever its declared type, reaches the caller wrapped in a TaskQException.
			 client.cancelWorkitem(con,workItemId);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 独立委托功能。
	 * 将指定属于原操作人的正在进行中的工作项委托给新的操作人
	 * @param con 数据连接
	 * @param expression 查询表达式
	 * @param toOperator 新的操作人
	 * @throws SQLException SQL操作抛出的异常
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws SecurityException 权限异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 */
	
	public void commission(Connection con,String toOperator,String expression)
			throws SecurityException, PeException, RemoteException,TaskQException, SQLException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			 // The target operator and the selection expression are forwarded in that order, which
			 // matches the service signature rather than the order of the doc block above.
			 client.commission(con,toOperator, expression);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
		
	}
	
	
	/**
	 * 根据条件删除满足的工作项
	 * @param con 数据连接
	 * @param expression  查询表达式
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 */
	
	public void deleteCoreWfWorkitem(Connection con,String expression) throws PeException, RemoteException,TaskQException, SQLException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			 // The expression is forwarded as given; an expression that matches nothing is the
			 // service's concern, not checked here.
			 client.deleteCoreWfWorkitem(con,expression);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
		
	}
	
	
	/**
	 * 更新工作项信息
	 * @param con 数据连接
	 * @param workItem 待更新的工作项
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws SQLException  SQL操作抛出的异常
	 */
	public void updateCoreWfWorkitem(Connection con,
			CoreWfWorkitem workItem) throws PeException, RemoteException,TaskQException, SQLException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			// The whole workitem object is sent; a void result means success is signalled only by
			// the absence of an exception.
			client.updateCoreWfWorkitem(con,workItem);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
		
	}
	

	public int[] submitDelayWorkItems(Connection con, List<QItem> qitems)
			throws RemoteException, TaskQException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			// Batch form: the list goes out in one call, and the int[] the service returns is
			// passed back unchanged.
			return client.submitDelayWorkItems(con, qitems);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}

	public int[] submitWorkItems(Connection con, List<QItem> qitems)
			throws RemoteException, TaskQException, PeException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			// PeException is declared, but the generic handler wraps it in a TaskQException like
			// any other non-remote failure.
			return client.submitWorkItems(con, qitems);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}


	public String getSplitFactor(String actDefVId) throws PeException,
			RemoteException, TaskQException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			// A single definition id is forwarded, and the returned string is passed back without
			// interpretation.
			return client.getSplitFactor(actDefVId);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 连接失效时通知对应的连接池重新连接
	 */
	private void handleRelinking(Exception ex){
		// Only the exception itself and its direct cause are tested. A ConnectException nested two
		// levels deep is not detected, while a RemoteException whose cause is a ConnectException
		// matches the second test. Both tested types are RemoteException subtypes, so a bare
		// RemoteException caught anywhere can match the first and third tests.
		if(ex instanceof ConnectException ||ex.getCause() instanceof ConnectException
				||ex instanceof NoSuchObjectException
				||ex.getCause() instanceof NoSuchObjectException){
			RMIClientPool pool=null;
			if(workarea!=null){
				// The pool is read from the factory's current workarea map, not from the
				// rmiClientPool field, so the request goes to whatever pool the factory now holds
				// for this workarea.
				pool=QRMIFactory.getInstance().getRmiPoolByWorkArea().get(workarea);
			}else{
				// Handlers without a workarea relink the factory's default pool, matching
				// getRMIService's use of the default service.
				pool=QRMIFactory.getInstance().getDefaultRmiClientPool();
			}
			// This only signals the pool; the caller still rethrows, and the failed call is not
			// retried here.
			pool.notifyRelinking();
		}
	}
	
	/**
	 * 暂停流程实例
	 * @param conditionExpression  条件表达式，用于确定流程实例范围
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 */
	public void suspendProcessInstance(String conditionExpression)
			throws RemoteException, PeException, SQLException, TaskQException {
		// Takes no Connection: only the condition string is forwarded, with the usual
		// relink-and-rethrow or wrap handling of failures.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			client.suspendProcessInstance(conditionExpression);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}		
	}
	
	
	/**
	 * 暂停流程实例请求.
	 * @param operator 操作者
	 * @param organizationUnit 操作者的组织信息
	 * @param rootActId 流程实例根活动编号
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws SecurityException 权限异常
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 */
	public void suspendProcessInstances(String operator, String organizationUnit,
			String rootActId) throws RemoteException, SecurityException,
			PeException, SQLException, TaskQException {
		// operator, organisation unit and root act id are forwarded in that order; failures follow
		// the same scheme as suspendProcessInstance.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			client.suspendProcessInstances(operator, organizationUnit, rootActId);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
		
	}
	
	/**
	 * 恢复流程实例
	 * @param conditionExpression 条件表达式
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 */
	
	public void resumeProcessInstance(String conditionExpression)
			throws RemoteException, PeException, SQLException, TaskQException {
		// Mirror of suspendProcessInstance on the service's resume call, with identical failure
		// handling.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			client.resumeProcessInstance(conditionExpression);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
		
	}

	/**
	 * 恢复流程实例处理请求
	 * @param operator 操作者
	 * @param organizationUnit  操作者的组织信息
	 * @param rootActId  流程实例根活动编号
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws SecurityException 潜在的安全异常
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 */	 	
	public void resumeProcessInstances(String operator,	String organizationUnit, String rootActId) 
			throws RemoteException, SecurityException,PeException, SQLException, TaskQException {
		// Mirror of suspendProcessInstances on the service's resume call, with identical failure
		// handling.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			client.resumeProcessInstances(operator, organizationUnit, rootActId);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
		
	}

	/**
	 * 催办流程实例
	 * @param id 流程实例根活动编号
	 * @return 是否成功催办
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws SQLException  SQL操作抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 */
	public boolean hastenProcessInstance(String id) 
	throws RemoteException, PeException, SQLException, TaskQException {
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			// The boolean is the service's answer; a failure throws instead of returning false.
			return client.hastenProcessInstance(id);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}

	
	/**
	 * 终止流程实例
	 * @param operator  操作者
	 * @param organizationUnit 操作者的组织信息
	 * @param id 流程实例根id
	 * @param deleteInstance  是否删除实例
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws SecurityException 潜在的安全异常
	 * @throws PeException  引擎操作过程中抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 */
	public void terminateProcessInstance(String operator,
			String organizationUnit, String id, boolean deleteInstance)
			throws RemoteException, SecurityException, PeException, SQLException, TaskQException{
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			// The deleteInstance flag is forwarded unchanged; this wrapper does no cleanup of its
			// own either way.
			client.terminateProcessInstance(operator, organizationUnit, id, deleteInstance);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
		
	}
	
	/**
	 * 终止流程实例
	 * @param act_id 要终止的活动编号 
	 * @param except_child_act_id  不终止的子活动编号
	 * @param onlyWorkitem 是否只终止工作项
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws SecurityException 潜在的安全异常
	 * @throws PeException  引擎操作过程中抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 */
    public void terminateProcessInstance(String act_id,String except_child_act_id,boolean onlyWorkitem)
    		throws RemoteException, SecurityException, PeException, SQLException, TaskQException{
    	QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			// Overload selecting by activity id with one excluded child; it shares its exception
			// routing with the four-argument form.
			client.terminateProcessInstance(act_id, except_child_act_id, onlyWorkitem);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
    
    
    /**
     * 根据根Activity ID获取该流程实例下所有Workitem的状态
     * @param rootActId 流程实例的RootActID
     * @return List<WorkitemStateInfo> 工作项State
     * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
     */
    public List<WorkitemStateInfo> getWorkitemStateByRootActId(String rootActId)
    throws RemoteException, PeException,SQLException, TaskQException{
    	// The state list is returned as the service delivers it; a missing service throws rather
    	// than giving an empty list.
    	QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.getWorkitemStateByRootActId(rootActId);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
    }
    
    /**
     * 根据传入的引警ID删除总线引擎组
     * @param id bpsid
     * @return 结果信息
     * @throws SQLException SQL操作抛出的异常
     * @throws RemoteException  远程交互异常
     * @throws TaskQException  TaskQ内部异常
     */
    public String deleteEngineGroupConfig(String id) 
    	throws SQLException,RemoteException,TaskQException{
    	// This group of configuration methods has no generic handler: SQLException and unchecked
    	// exceptions pass through unchanged and skip handleRelinking, while finally still returns
    	// the service.
    	QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.deleteEngineGroupConfig(id);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}finally{
			QRMIFactory.returnService(client);
		}
    }
    
    /**
     * 显示总线引擎组相关配置信息列表
     * @param page 分页对象
     * @return  分页对象
     * @throws SQLException  SQL操作抛出的异常
     * @throws RemoteException 远程操作异常
     * @throws TaskQException  任务队列组引擎异常
     */
    public PmPage getEngineGroupConfigInfos(PmPage page)
		throws SQLException,RemoteException,TaskQException{
    	// Same routing as deleteEngineGroupConfig; the page argument is sent, and whatever page
    	// the service returns is handed back.
    	QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.getEngineGroupConfigInfos(page);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}finally{
			QRMIFactory.returnService(client);
		}
    }
    
    
    public PmPage getEngineGroupConfigbyID(String key,PmPage page)
	throws SQLException,RemoteException,TaskQException{
	// The key selects the group; only RemoteException and TaskQException go through relinking
	// before being rethrown.
	QRMIService client=null;
	try{
		client=getRMIService();
		if(client==null){
			throw new TaskQException("can't init taskqueue servcie!");
		}
		return client.getEngineGroupConfigbyID(key,page);
	}catch(RemoteException re){
		handleRelinking(re);
		re.printStackTrace();
		throw re;
	}catch(TaskQException re){
		handleRelinking(re);
		re.printStackTrace();
		throw re;
	}finally{
		QRMIFactory.returnService(client);
	}
}
    
    /**
     * 将指定的CoreWfEngineGroup对象增加到相关的引擎配置中
     * @param engineGroup  CoreWfEngineGroup对象
     * @return 结果信息
     * @throws SQLException SQL操作抛出的异常
     * @throws RemoteException  远程交互异常
     * @throws TaskQException  任务队列组引擎异常
     */
    public String insertEngineGroupConfig(CoreWfEngineGroup engineGroup)
    throws SQLException,RemoteException,TaskQException{
    	// The result string is the service's message and is not inspected here; SQLException
    	// passes through unwrapped.
    	QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.insertEngineGroupConfig(engineGroup);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}finally{
			QRMIFactory.returnService(client);
		}
    }
    
    /**
     * 更新相关引擎配置中指定的CoreWfEngineGroup对象
     * @param engineGroup  CoreWfEngineGroup对象
     * @return 结果信息
     * @throws SQLException SQL操作抛出的异常
     * @throws RemoteException  远程交互异常
     * @throws TaskQException  任务队列组引擎异常
     */
    public String updateEngineGroupConfig(CoreWfEngineGroup engineGroup)
    throws SQLException,RemoteException,TaskQException{
    	// Same routing as insertEngineGroupConfig, on the service's update call.
    	QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.updateEngineGroupConfig(engineGroup);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}finally{
			QRMIFactory.returnService(client);
		}
    }


	/**
	 * 根据根Activity ID获取该流程实例下所有Workitem的状态(包含历史工作项的状态)
	 * @param rootActId 流程实例的RootActID
	 * @return List<WorkitemStateInfo> 工作项State
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 */
	public List<WorkitemStateInfo> getWorkitemStateByRootActIdFromHis(
			String rootActId) 
	throws RemoteException, PeException,SQLException, TaskQException{
		// Reads states that include historical workitems. Like the configuration methods, it has
		// no generic handler, so PeException and SQLException pass through unwrapped.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.getWorkitemStateByRootActIdFromHis(rootActId);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	/**
	 * 根据传入的引警ID删除总线配置信息
	 * @param id  bpsid
	 * @return 成功则返回true，否则返回false;
	 * @throws SQLException  SQL操作抛出的异常
	 * @throws RemoteException 远程操作异常
	 * @throws TaskQException  任务队列组引擎异常
	 */
	public boolean deleteCoreWfConfig(String id) throws SQLException
			,RemoteException,TaskQException{
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			// A false result from the service is returned as is; only thrown failures are
			// relinked.
			return client.deleteCoreWfConfig(id);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 显示总线系统配置信息列表
	 * @param page  分页对象
	 * @return  分页对象
	 * @throws SQLException  SQL操作抛出的异常
	 * @throws RemoteException  远程操作异常
	 * @throws TaskQException 任务队列组引擎异常
	 */
	public  PmPage getCoreWfConfigInfos(PmPage page) 
			throws SQLException,RemoteException,TaskQException{
		// The paging object is forwarded and the returned page is handed back, with SQLException
		// passing through raw.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.getCoreWfConfigInfos(page);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * The key and page are forwarded in that order, under the same routing as
	 * getCoreWfConfigInfos.
	 */
	public  PmPage getCoreWfConfigbyID(String key,PmPage page) 
	throws SQLException,RemoteException,TaskQException{
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.getCoreWfConfigbyID(key, page);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}finally{
			QRMIFactory.returnService(client);
		}
	}

	/**
	 * 将指定的CoreWfConfig对象增加到引擎配置中
	 * @param coreWfConfig  CoreWfConfig对象
	 * @return  成功则返回true，否则返回false;
	 * @throws SQLException SQL操作抛出的异常
	 * @throws RemoteException  远程操作异常
	 * @throws TaskQException 任务队列组引擎异常
	 */
	public boolean insertCoreWfConfig(CoreWfConfig coreWfConfig) throws SQLException,
			RemoteException,TaskQException{
		// The boolean outcome comes from the service; only RemoteException and TaskQException are
		// relinked.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.insertCoreWfConfig(coreWfConfig);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 更新引擎配置中指定的CoreWfConfig对象
	 * @param coreWfConfig  CoreWfConfig对象
	 * @return  成功则返回true，否则返回false;
	 * @throws SQLException  SQL操作抛出的异常
	 * @throws RemoteException 远程操作异常
	 * @throws TaskQException 任务队列组引擎异常
	 */
	public boolean updateCoreWfConfig(CoreWfConfig coreWfConfig) 
			throws SQLException,RemoteException,TaskQException{
		// Same routing as insertCoreWfConfig, on the service's update call.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.updateCoreWfConfig(coreWfConfig);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 根据工作项编号获取工作项持久化对象
	 * @param con 数据库连接
	 * @param workItemId 工作项编号
	 * @return  工作项持久化对象
	 * @throws TaskQException 引擎操作过程中抛出的异常
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 */
	public CoreWfWorkitem findCoreWfWorkitemById(Connection con, String workItemId) throws TaskQException
			, PeException, RemoteException, SQLException {
		// Unlike the configuration methods above, this one wraps PeException and SQLException in
		// TaskQException through its generic handler.
		QRMIService client=null;
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.findCoreWfWorkitemById(con, workItemId);
		}catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 根据流程实例标识，获取流程实例对象
	 * @param con 数据连接
	 * @param id 流程实例标识
	 * @return 流程实例对象
	 * @throws TaskQException 流程队列组引擎处理过程中抛出的异常
	 * @throws PeException 引擎操作过程中抛出的异常
	 * @throws RemoteException 远程操作异常。调用过程中如果出现网路故障等问题，抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 */
	public CoreWfActivity findProcessInstanceById(Connection con, String id) throws TaskQException
			, PeException, RemoteException, SQLException {
		// Same routing as findCoreWfWorkitemById; a missing service throws rather than returning
		// null.
		QRMIService client=null;
		
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.findProcessInstanceById(con, id);
		} catch(RemoteException re){
			handleRelinking(re);
			re.printStackTrace();
			throw re;
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 根据条件查询流程实例列表
	 * @param con 数据连接
	 * @param whereStatement 查询条件
	 * @param values 参数值
	 * @param offset 分页偏移
	 * @param qty 返回结果数量
	 * @param orderBy 排序
	 * @return 流程实例列表
	 * @throws TaskQException  任务队列组引擎处理过程中抛出的异常
	 * @throws SQLException  SQL操作抛出的异常
	 */
	public List<POJO> findProcessInstancesByCondition(Connection con, String whereStatement, Object[] values, int offset
			, int qty, String orderBy) throws TaskQException, SQLException {
		// RemoteException has no handler of its own here. It lands in the generic one, where
		// handleRelinking can still match a ConnectException directly, and reaches the caller
		// wrapped in TaskQException, as SQLException does.
		QRMIService client=null;
		
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.findProcessInstancesByCondition(con, whereStatement, values, offset, qty, orderBy);
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
		
	}
	
	/**
	 * 根据条件查询流程实例的数量
	 * @param con 数据连接
	 * @param whereStatement 查询条件
	 * @param values 查询参数
	 * @return 满足条件的流程实例的数量
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 * @throws SQLException SQL操作抛出的异常
	 */
	public int findProcessInstancesCountByCondition(Connection con, String whereStatement, Object[] values) 
			throws TaskQException, SQLException{
		// Same routing as findProcessInstancesByCondition: only TaskQException keeps its type, and
		// every other failure is relinked if connection-related and then wrapped.
		QRMIService client=null;
		
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.findProcessInstancesCountByCondition(con, whereStatement, values);
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
	/**
	 * 根据流程实例标识，查找子工作项持久化对象
	 * @param con 数据连接
	 * @param processInstanceId 流程实例标识
	 * @param orderBy 排序
	 * @return 子工作项对象
	 * @throws TaskQException 任务队列组引擎处理过程中抛出的异常
	 * @throws SQLException  SQL操作抛出的异常
	 */
	public List<POJO> findChildActivityInstance(Connection con, String processInstanceId, String orderBy) 
			throws TaskQException, SQLException{
		// Same routing again; the ordering string is forwarded untouched to the service.
		QRMIService client=null;
		
		try{
			client=getRMIService();
			if(client==null){
				throw new TaskQException("can't init taskqueue servcie!");
			}
			return client.findChildActivityInstance(con, processInstanceId, orderBy);
		}catch(TaskQException te){
			handleRelinking(te);
			te.printStackTrace();
			throw te;
		}catch(Exception e){
			handleRelinking(e);
			throw new TaskQException(e.getMessage(),e);
		}finally{
			QRMIFactory.returnService(client);
		}
	}
	
}
