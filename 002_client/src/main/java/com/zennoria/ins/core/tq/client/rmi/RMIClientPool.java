/*
 * Keeps a connection to a TaskQ RMI service, reached either by plain RMI naming lookup or through
 * a WebLogic JNDI context, and hands one shared client to callers. The constructors start a daemon
 * relinking thread that sleeps on the pool's monitor. notifyRelinking wakes it, and it then
 * replaces the shared client while that client reports an exception status or fails to answer, up
 * to ten attempts per wake. A separate run loop, which the caller must drive, fills an idle queue,
 * checks it every thirty seconds and rebuilds it every thirty minutes. shutdown stops both loops.
 */
package com.zennoria.ins.core.tq.client.rmi;

import com.zennoria.ins.core.tq.api.QRMIService;
import com.zennoria.ins.core.tq.api.TaskQException;
import com.zennoria.ins.core.tq.api.enums.TaskQGroupStatus;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class RMIClientPool {
	private Logger log = Logger.getLogger(RMIClientPool.class);
	private final int initSize = 100;
	private final int maxIdleSize = 500;
	
	private String rmiType;
	
	private String rmiURL;
	
	private String serverURL;
	private String RMINaming;
	
	/**
	 * Milliseconds run() waits between health checks; notifyRelinking or shutdown can end the wait
	 * early, since they notify on the same monitor.
	 */
	private final int checkhealthWait = 30000;
	/**
	 * Thirty minutes in milliseconds (30000 * 60 = 1800000); once this much time has passed since
	 * lastCloseTime, checkBusy closes the idle clients and refills the queue.
	 */
	private final int closeTime = 30000*60*1;//1800000 
	
	/**
	 * Set by init; checkBusy compares it with the current time to decide when to rebuild the idle
	 * queue.
	 */
	private long lastCloseTime;

	private boolean shutdown = false;
	

	private String rmiUser;
	
	//最大重连尝试次数
	private final int MAX_RELINKING_TIMES = 10;
	/**
	 * Attempts made since the relinking thread last woke; it is reset to zero before the thread
	 * waits again, so each wake allows up to MAX_RELINKING_TIMES attempts.
	 */
	private int currentRelinkingTimes = 0;
	private String rmiPassword;
	
	private RelinkingGuard relinkingHandler = null;
	
	
	private class RelinkingGuard extends Thread {
		
		private RMIClientPool pool;
		
		private volatile boolean running = true;

		private RelinkingGuard(RMIClientPool owner) {
			this.pool = owner;
			setDaemon(true);
		}
		
		public void run(){
			while (true == running ) {
				// Each pass tries one new connection and then sleeps 100 ms, so ten failed
				// attempts take about a second before the thread stops trying and waits for the
				// next notify.
				while (needRelinking()) {
					QRMIServcieWrapper newInstance = RMIClientPool.this.newService();
					RMIClientPool.this.currentRelinkingTimes++;
					RMIClientPool.this.log.info(new StringBuilder().append("Taskq rmi client relinking ").append(RMIClientPool.this.currentRelinkingTimes).append(" times!").toString());
					if (newInstance != null) {
						// A successful lookup replaces the shared client; the loop repeats only if
						// the new client also reports an exception status or fails to answer.
						RMIClientPool.this.client = newInstance;
						RMIClientPool.this.log.info(new StringBuilder().append("Taskq client relinking successfully at ").append(RMIClientPool.this.currentRelinkingTimes).append(" times!").toString());
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				RMIClientPool.this.currentRelinkingTimes = 0;
				// Waits on the pool object, the same monitor that notifyRelinking and run() use,
				// so a notify from either can start a relinking pass; after shutdown clears
				// running, the outer loop ends on the next wake.
				synchronized(this.pool) {
					try {
						this.pool.wait();
					} catch (InterruptedException e) {
						RMIClientPool.this.log.error(e);
					}
				}
			}
		}
		
		public void stopForcedly() {
			this.running = false;
		}
	}
	
	/**
	 * Returns false once the attempt limit is reached or when no client exists yet; a getStatus
	 * call that throws counts like an exception status and returns true.
	 */
	private boolean needRelinking() {
		try {
			if (this.currentRelinkingTimes >= MAX_RELINKING_TIMES) {
				return false;
			}
			if (this.client != null) {
				if (TaskQGroupStatus.STATE_EXCEPTION == this.client.getStatus()) {
					return true;
				}
			}
			return false;
		} catch (TaskQException e) {
			this.log.error(e);
		} catch (RemoteException e) {
			this.log.error(e);
		}
		return true;
	}
	
	public void notifyRelinking(){
		synchronized(this){
			this.notifyAll();
		}
	}
	
	public RMIClientPool(String rmiURL){
		rmiType = "normal";
		this.rmiURL = rmiURL;
		this.relinkingHandler = new RelinkingGuard(this);
		this.relinkingHandler.start();
	}
	
	
	
	public RMIClientPool(String serverURL,String RMINaming,String rmiUser,String rmiPassword){
		rmiType = "weblogic";
		this.serverURL = serverURL;
		this.RMINaming = RMINaming;
		this.rmiUser = rmiUser;
		this.rmiPassword = rmiPassword;
		this.relinkingHandler = new RelinkingGuard(this);
		this.relinkingHandler.start();
	}
	
	private AtomicLong callCC = new AtomicLong(0);

	private volatile QRMIServcieWrapper client;
	private ConcurrentLinkedQueue<QRMIServcieWrapper> idleClients = new ConcurrentLinkedQueue<QRMIServcieWrapper>();
	private ConcurrentHashMap<Long, QRMIServcieWrapper> busyClients = new ConcurrentHashMap<Long, QRMIServcieWrapper>();
	private AtomicInteger totalSize = new AtomicInteger(0);
	

	/**
	 * Creates the shared client lazily with double-checked locking on the volatile field, so
	 * concurrent first callers cause one lookup; every caller gets the same instance, or null if
	 * the lookup failed.
	 */
	public QRMIService borrowService(){
		if(client == null)
		synchronized (this) {
			if(client == null){
				client = newService();
			}
		}
		return client;
	}
	
	public static void  returnService(QRMIService client){
		client = null;
	}
	public final static String JNDI_FACTORY = "weblogic.jndi.WLInitialContextFactory";
	
	/**
	 * Builds a WebLogic JNDI context from the given server URL and credentials.
	 */
	private static InitialContext getInitialContext(String url,String user,String password) throws NamingException {
		Hashtable<String,String> env = new Hashtable<String,String>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, JNDI_FACTORY);
		env.put(Context.PROVIDER_URL,url);
		env.put(Context.SECURITY_PRINCIPAL,user);
		env.put(Context.SECURITY_CREDENTIALS,password);
		return new InitialContext(env);
	}
	
	/**
	 * notifyRelinking wakes both the relinking thread and a run() loop waiting on this monitor, so
	 * both see the stop request without waiting out their timers.
	 */
	public void shutdown(){
		this.shutdown = true;
		this.relinkingHandler.stopForcedly();
		this.notifyRelinking();
	}
	
	/**
	 * Polls each idle client once and puts it back only if it reports STATE_RUNNING; any other
	 * status, or an exception, leaves it out of the queue.
	 */
	private void checkIdle(){
		for(int i=0;i<this.idleClients.size();i++){
			QRMIServcieWrapper client = this.idleClients.poll();
			if(client!=null){
				try{
					if(client.getStatus()==TaskQGroupStatus.STATE_RUNNING){
						this.idleClients.offer(client);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Writes each busy client's key, age in ms and captured stack into a report. Once closeTime
	 * has passed, it closes all idle clients and refills the queue up to maxIdleSize through init,
	 * which also resets lastCloseTime.
	 */
	private void checkBusy(){
		long curtime = System.currentTimeMillis();
		StringBuffer buffer = new StringBuffer();
		buffer.append("======QRMIFactory::CKP_Health===================================================\n");
		Enumeration<QRMIServcieWrapper> ei = this.busyClients.elements();
		while(ei.hasMoreElements()){
			QRMIServcieWrapper client = ei.nextElement();
			if(client!=null){
				try{
					buffer.append("key="+client.key+":past="+(curtime-client.traceTime)+"ms");
					for(StackTraceElement ele:client.stackTraceElement){
						buffer.append("\t"+ele.toString()+"\n");
					}
					buffer.append("-------------------------------------------");
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
			
		if(curtime-this.lastCloseTime>closeTime){
			buffer.append("======QRMIFactory::CKP_Closed===================================================\n");
			for(int i=0,size=this.idleClients.size();i<size;i++){
				QRMIServcieWrapper client = this.idleClients.poll();
				if(client!=null){
					client.closeConnection();
				}
			}
			this.init(maxIdleSize);
		}
	}

	/**
	 * The owner calls this on its own thread to start health checks: it fills the idle queue with
	 * initSize clients, checks every checkhealthWait ms until shutdown, then closes idle clients
	 * and empties both collections.
	 */
	public void run(){
		this.init(initSize);
		while(!(this.shutdown)){
			
			try{
				synchronized (this) {
					wait(checkhealthWait);
				}
			}catch (InterruptedException e) {
				
			}
			
			checkIdle();
			checkBusy();
		}
		
		System.out.println("======QRMIFactory::SHUTDOWN===========================");
		
		for(int i=0,size=this.idleClients.size();i<size;i++){
			QRMIServcieWrapper client = this.idleClients.poll();
			if(client!=null){
				client.closeConnection();
			}
		}
		
		this.idleClients.clear();
		this.busyClients.clear();
		
		
	}
	
	/**
	 * Makes at most size*2 lookup attempts and stops as soon as the queue holds size clients;
	 * failed lookups return null and are skipped, so size 100 gives up after 200 tries even if
	 * fewer than 100 succeeded.
	 */
	private void init(int size){
		this.lastCloseTime = System.currentTimeMillis();
		for(int i=0;i<size*2;i++){
			if(idleClients.size()<size){
				QRMIServcieWrapper client = newService();
				if (null != client) {
					idleClients.offer(client);	
				}
			}else{
				break;
			}
		}
	}
	
	/**
	 * Produces text such as :[idle=3,busy=0,total=5]; total counts every successful newService
	 * call.
	 */
	public String getStatus(){
		StringBuffer status = new StringBuffer();
		
		status.append(":[idle="+this.idleClients.size());
		status.append(",busy="+this.busyClients.size());
		status.append(",total="+this.totalSize.get()+"]");
		return status.toString();
	}

	/**
	 * Chooses the lookup by rmiType: normal uses java.rmi.Naming on rmiURL, and weblogic looks up
	 * RMINaming in a JNDI context. Any Throwable yields null, and an unknown type falls through to
	 * null.
	 */
	public QRMIServcieWrapper newService(){
		InitialContext ic = null;
		try{
			Object obj = null;
			if("normal".equals(rmiType)){
				obj = Naming.lookup(rmiURL);
				if(obj != null){
					QRMIService tmpclient = (QRMIService) obj;
					QRMIServcieWrapper ret = new QRMIServcieWrapper(tmpclient,ic,callCC);
					log.info("New Client Service : "+rmiURL+":key="+ret.key
							+",status=" + tmpclient.getStatus());
					totalSize.incrementAndGet();
					return ret;
				}else{
					return null;
				}
			}else if("weblogic".equals(rmiType)){
				ic = getInitialContext(serverURL,rmiUser,rmiPassword);
				Object ctxObj = ic.lookup(RMINaming);
				if(ctxObj == null){
					log.error("New Client Service return null: "
							+ serverURL + "/" + RMINaming + getStatus());
					return null;
				}else{
					QRMIService tmpclient = (QRMIService) ctxObj;
					QRMIServcieWrapper ret = new QRMIServcieWrapper(tmpclient,ic,callCC);
					log.info("New Client Service : "+serverURL+"/"+RMINaming+":key="+ret.key
							+",status=" + tmpclient.getStatus());
					totalSize.incrementAndGet();
					return ret;
				}
			}
		}catch (Throwable e) {
			e.printStackTrace();
			return null;
		}finally{
			// The JNDI context is closed here on every path once the lookup is done, success
			// included.
			if(ic!=null){
				try {
					ic.close();
				} catch (NamingException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	
}
