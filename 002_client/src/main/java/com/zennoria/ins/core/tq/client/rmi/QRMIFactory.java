/*
 * Hands out QRMIService objects drawn from RMIClientPool instances. One default pool is built when
 * the singleton is created, and one pool per work area is created lazily and cached on first
 * request. The property taskq.rmi.type picks how pools are built: "normal" uses a single URI, and
 * "weblogic" uses a URI, a name, a user and a password. The static methods all go through
 * getInstance, so Configuration.INSTANCE must be initialized before the first call.
 */
package com.zennoria.ins.core.tq.client.rmi;

import com.zennoria.ins.core.tq.api.QRMIService;
import com.zennoria.ins.core.tq.api.TaskQException;
import com.zennoria.ins.core.tq.client.config.Configuration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QRMIFactory {
	private RMIClientPool defaultRmiClientPool;
	private Map<String,RMIClientPool> rmiPoolByWorkArea = new ConcurrentHashMap<String, RMIClientPool>();//按工作区分布的RMI客户端列表
		
	/**
	 * Field initializers run before the constructor body. If Configuration has not been
	 * initialized, this throws IllegalStateException; if the key is absent, it throws
	 * IllegalArgumentException, and in both cases no factory is created.
	 */
	private String rmiType  = Configuration.INSTANCE.getProperty("taskq.rmi.type");			//rmi类型:normal:普通方式,weblogic:通过weblogic方式
	
	private String defaultRMIURL; 														//RMI服务的URL(normal类型使用)
	private String defaultServerURL; 													//WeblogicServer的URL(weblogic类型使用)
	private String defaultRMINaming;  													//RMI的Naming(weblogic类型使用)
	private String defaultRMIUser;														//RMIUser(weblogic类型使用)
	private String defaultRMIPassword;													//RMIPassword(weblogic类型使用)
	
	private static QRMIFactory instance;

	

	/**
	 * For any type other than "normal" or "weblogic", defaultRmiClientPool stays null, and
	 * getDefaultRMIService then fails with NullPointerException.
	 */
	public QRMIFactory(){
		if("normal".equals(rmiType)){
			defaultRMIURL  = Configuration.INSTANCE.getProperty("taskq.rmi.normal.uri");
			System.out.println("defaultRMIURL："+defaultRMIURL);//输出调试
			defaultRmiClientPool = new RMIClientPool(defaultRMIURL);
		}
		else if("weblogic".equals(rmiType)){
			defaultServerURL = Configuration.INSTANCE.getProperty("taskq.rmi.weblogic.uri");
			defaultRMINaming = Configuration.INSTANCE.getProperty("taskq.rmi.weblogic.name");
			defaultRMIUser = Configuration.INSTANCE.getProperty("taskq.rmi.weblogic.user");
			defaultRMIPassword = Configuration.INSTANCE.getProperty("taskq.rmi.weblogic.password");
			
			defaultRmiClientPool = new RMIClientPool(defaultServerURL,defaultRMINaming,defaultRMIUser,defaultRMIPassword);
		}
	}
	/**
	 * Synchronized so that threads calling for the first time at the same moment build a single
	 * factory.
	 */
	public static synchronized QRMIFactory getInstance(){
		if(instance == null){
			instance = new QRMIFactory();
		}
		
		return instance;
	}

	/**
	 * Each call borrows a fresh service from the default pool.
	 */
	public static QRMIService getDefaultRMIService(){
		return getInstance().defaultRmiClientPool.borrowService();
	}
	
	/**
	 * Returns null only when getRMIPoolByWorkArea finds no pool and the configured type is neither
	 * "normal" nor "weblogic".
	 */
	public static QRMIService getRMIService(String workarea) throws TaskQException{
		RMIClientPool clientpool = getRMIPoolByWorkArea(workarea);
		
		if(clientpool != null)
			return clientpool.borrowService();
		else
			return null;
	}
	
	public static RMIClientPool getRMIPoolByWorkArea(String workarea) throws TaskQException{
		//检查输入参数是否为空,如果为空,返回默认客户端池
		if(workarea == null){
			return getInstance().defaultRmiClientPool;
		}
		
		// Fast path without a lock; the map is concurrent, so a pool already cached is returned
		// directly.
		RMIClientPool ret = getInstance().rmiPoolByWorkArea.get(workarea); 
		if(ret == null){
			// Re-read on every miss rather than taken from the field, so it reflects the
			// configuration as it is now.
			String rmiType  = Configuration.INSTANCE.getProperty("taskq.rmi.type");
			
			if("normal".equals(rmiType)){
				// For work area "A1" the key is "taskq.rmi.normal.workarea.A1.uri". An absent key
				// raises IllegalArgumentException from getProperty, so only an empty value reaches
				// the TaskQException below.
				String rmiURL = Configuration.INSTANCE.getProperty(new StringBuilder("taskq.rmi.normal.workarea.").append(workarea).append(".uri").toString());
				if(rmiURL == null  || rmiURL.equals("")){
					throw new TaskQException(new StringBuilder("no rmi workarea found:").append("workarea=").append(workarea).toString());
				}
				else{
					// Locking on the interned name makes callers for the same work area wait on
					// one monitor, while other areas proceed. The second lookup inside the lock
					// stops two threads from each building a pool for the same area.
					synchronized(workarea.intern()){
						ret = getInstance().rmiPoolByWorkArea.get(workarea); 
						if(ret == null){
							ret = new RMIClientPool(rmiURL);
							getInstance().rmiPoolByWorkArea.put(workarea,ret);
						}
						else{
							return ret;
						}
					}
				}
			}
			else if("weblogic".equals(rmiType))	{
				// Same key pattern as the normal branch, with ".name", ".user" and ".password"
				// suffixes for the other three values.
				String uri = Configuration.INSTANCE.getProperty(new StringBuilder("taskq.rmi.weblogic.workarea.").append(workarea).append(".uri").toString());
				String naming = Configuration.INSTANCE.getProperty(new StringBuilder("taskq.rmi.weblogic.workarea.").append(workarea).append(".name").toString());
				String user = Configuration.INSTANCE.getProperty(new StringBuilder("taskq.rmi.weblogic.workarea.").append(workarea).append(".user").toString());
				String password = Configuration.INSTANCE.getProperty(new StringBuilder("taskq.rmi.weblogic.workarea.").append(workarea).append(".password").toString());
				
				// Only uri and naming are tested; user and password are passed to the pool as they
				// are.
				if(uri == null  || naming == null){
					throw new TaskQException(new StringBuilder("no rmi workarea found:").append("workarea=").append(workarea).toString());
				}
				else{
					synchronized(workarea.intern()){
						ret = getInstance().rmiPoolByWorkArea.get(workarea); 
						if(ret == null){
							ret = new RMIClientPool(uri, naming, user, password);
							getInstance().rmiPoolByWorkArea.put(workarea,ret);
						}
						else{
							return ret;
						}
					}
				}
			}
		}
		
		return ret;
	}
	
	public static void returnService(QRMIService service){
		service = null;
	}
	
	/**
	 * Clears only the singleton reference; the next getInstance builds a new factory and rereads
	 * the configuration.
	 */
	public static synchronized void shutdown(){
		instance = null;
	}

	public RMIClientPool getDefaultRmiClientPool() {
		return defaultRmiClientPool;
	}

	public void setDefaultRmiClientPool(RMIClientPool defaultRmiClientPool) {
		this.defaultRmiClientPool = defaultRmiClientPool;
	}
	public String getDefaultRMINaming() {
		return defaultRMINaming;
	}
	public void setDefaultRMINaming(String defaultRMINaming) {
		this.defaultRMINaming = defaultRMINaming;
	}
	public String getDefaultRMIPassword() {
		return defaultRMIPassword;
	}
	public void setDefaultRMIPassword(String defaultRMIPassword) {
		this.defaultRMIPassword = defaultRMIPassword;
	}
	public String getDefaultRMIUser() {
		return defaultRMIUser;
	}
	public void setDefaultRMIUser(String defaultRMIUser) {
		this.defaultRMIUser = defaultRMIUser;
	}
	public String getDefaultServerURL() {
		return defaultServerURL;
	}
	public void setDefaultServerURL(String defaultServerURL) {
		this.defaultServerURL = defaultServerURL;
	}
	/**
	 * Returns the live cache, so changes made through it affect later work-area lookups.
	 */
	public Map<String, RMIClientPool> getRmiPoolByWorkArea() {
		return rmiPoolByWorkArea;
	}
	public void setRmiPoolByWorkArea(Map<String, RMIClientPool> rmiPoolByWorkArea) {
		this.rmiPoolByWorkArea = rmiPoolByWorkArea;
	}
}
