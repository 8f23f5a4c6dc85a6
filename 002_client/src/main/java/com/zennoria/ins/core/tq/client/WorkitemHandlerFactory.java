/*
 * Hands out task-queue work-item handlers, either the RMI client singleton or the local
 * database-backed TaskQDBHandler. The default handler is chosen lazily on the first
 * getDefaultHandler call from the taskq.client.handler.type property and then cached.
 * setDefaultHandlerType or setDefaultHandler can replace it.
 */
package com.zennoria.ins.core.tq.client;

import com.zennoria.ins.core.tq.api.TaskQException;
import com.zennoria.ins.core.tq.client.config.Configuration;
import com.zennoria.ins.core.tq.client.enums.HandlerType;
import com.zennoria.ins.core.tq.client.rmi.TaskQRMIHandler;

public class WorkitemHandlerFactory {
	
	private WorkitemHandlerFactory(){}
	
	//默认是通过RMI形式调用
	private static HandlerType defaultHandlerType = HandlerType.HANDLE_BY_RMI;
	
	/**
	 * Stays null until the first getDefaultHandler or setter call; setDefaultHandler can store any
	 * handler without changing defaultHandlerType.
	 */
	private static QWorkItemHandler defaultHandler = null;
	
	public static QWorkItemHandler getRMIHandler(){
		return TaskQRMIHandler.getInstance();
	}
	
	/**
	 * Returns the database-backed handler, the same object HANDLE_BY_DB selects.
	 */
	public static QWorkItemHandler getFlogicHandler() {
		return TaskQDBHandler.getInstance();
	}

	public static synchronized QWorkItemHandler getDefaultHandler() {
		if (defaultHandler == null) {
			// The value is upper-cased first, so "db" or "Db" selects the database handler; any
			// other value selects RMI.
			if ("DB".equals(Configuration.INSTANCE.getProperty("taskq.client.handler.type").toUpperCase())) {
				setDefaultHandlerType(HandlerType.HANDLE_BY_DB);
			}else {
				setDefaultHandlerType(HandlerType.HANDLE_BY_RMI);
			}
		}
		return defaultHandler;
	}
	
	public static QWorkItemHandler getRMIHandlerByArea(String workarea) throws TaskQException {
		// Looks up an RMI handler for the given work area each time; the result is not cached or
		// made the default.
		return TaskQRMIHandler.getInstance(workarea);
	}

	public static synchronized void setDefaultHandler(QWorkItemHandler defaultHandler) {
		WorkitemHandlerFactory.defaultHandler = defaultHandler;
	}

	public static synchronized HandlerType getHANDLER_TYPE() {
		return defaultHandlerType;
	}

	/**
	 * 设置handler类型，若设置为RMI，后续将调用远程机的RMI方式返回handler；
	 *  若设置为DB，则后续调用本机工作项目handler
	 *  
	 * @param type
	 */
	public static synchronized void setDefaultHandlerType(HandlerType type) {
		WorkitemHandlerFactory.defaultHandlerType = type;
		// A type matching neither branch updates defaultHandlerType but leaves defaultHandler as
		// it was.
		if (type == HandlerType.HANDLE_BY_RMI) {
			WorkitemHandlerFactory.defaultHandler = getRMIHandler();
		}
		if (type == HandlerType.HANDLE_BY_DB) {
			WorkitemHandlerFactory.defaultHandler = getFlogicHandler();
		}
	}
}
