/*
 * Handler subclass that holds a batch size, exposed through the FETCH_SIZE accessors, and a shared
 * work item DAO, and returns null from obtainQWorkitemDirectly.
 */
package com.zennoria.ins.core.tq.client.rmi;

import com.zennoria.ins.core.pe.dao.CoreWfWorkitemDAO;
import com.zennoria.ins.core.pe.daoframe.AbstractDAO;
import com.zennoria.ins.core.tq.api.entity.QItem;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * taskq批处理RMI类
 *
 */
public class TaskQRMIClientBatchHandler extends TaskQRMIHandler {
	public int BATCH_SIZE = 1;
	protected final static AbstractDAO WORKITEM_DAO = CoreWfWorkitemDAO
			.getInstance();
	
	public int getFETCH_SIZE() {
		return BATCH_SIZE;
	}

	public void setFETCH_SIZE(int fetch_size) {
		this.BATCH_SIZE = fetch_size;
	}

	/**
	 * Always returns null whatever the arguments, without using the connection.
	 */
	@Override
	public QItem obtainQWorkitemDirectly(Connection conn, String operator, String[] roles,
			String[] actDefs, String[] orgnames) throws RemoteException, SQLException {
		return null;
	}
	
}
