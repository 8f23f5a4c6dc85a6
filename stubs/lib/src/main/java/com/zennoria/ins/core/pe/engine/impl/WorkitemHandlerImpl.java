package com.zennoria.ins.core.pe.engine.impl;

import com.zennoria.ins.core.pe.dao.CoreWfWorkitemDAO;
import com.zennoria.ins.core.pe.daoframe.AbstractDAO;
import com.zennoria.ins.core.pe.engine.frame.PeException;
import com.zennoria.ins.core.pe.entity.CoreWfActivity;
import com.zennoria.ins.core.pe.entity.CoreWfWorkitem;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the process engine's work-item handler: obtains, submits, finds and changes work
 * items on the Connection it is given.
 */
public class WorkitemHandlerImpl {
	protected static final CoreWfWorkitemDAO DAO = CoreWfWorkitemDAO.getInstance();

	public CoreWfWorkitem findCoreWfWorkitemById(Connection conn, String workItemId) throws PeException, SQLException {
		return DAO.findById(conn, workItemId);
	}

	/**
	 * Hands the operator one ready item of the roles (and the org and actdefs, where given), or
	 * returns null.
	 */
	public CoreWfWorkitem obtainCoreWfWorkitem(Connection conn, String operator, String[] roles, String organizationUnit,
			String[] actDefVIds) throws PeException, SQLException {
		CoreWfWorkitem[] items = obtainCoreWfWorkitems(conn, operator, roles, organizationUnit, actDefVIds, 1);
		return items.length == 0 ? null : items[0];
	}

	public CoreWfWorkitem[] obtainCoreWfWorkitems(Connection conn, String operator, String[] roles, String organizationUnit,
			String[] actDefVIds, int size) throws PeException, SQLException {
		List<CoreWfWorkitem> items = DAO.obtain(conn, operator, roles, actDefVIds,
				organizationUnit == null ? null : new String[] { organizationUnit }, size);
		return items.toArray(new CoreWfWorkitem[0]);
	}

	/**
	 * Saves datas into the item, completes it and its step, then starts the next step of the
	 * definition or, at the last step, completes the process. An unknown or finished item is a
	 * PeException.
	 */
	public void submitCoreWfWorkitem(Connection conn, String operator, String actId, String workItemId, Map<String, Object> datas)
			throws PeException, SQLException {
		CoreWfWorkitem item = DAO.findById(conn, workItemId);
		if (item == null || !DAO.changeState(conn, workItemId, CoreWfWorkitem.STATE_COMPLETED, CoreWfWorkitem.STATE_READY,
				CoreWfWorkitem.STATE_OBTAINED, CoreWfWorkitem.STATE_DELAYED)) {
			throw new PeException("no open work item: " + workItemId);
		}
		DAO.saveDatas(conn, workItemId, datas);
		AbstractDAO.execute(conn, "UPDATE " + CoreWfWorkitemDAO.TABLE + " SET OPERATOR=?, SUBMITED_TIME=? WHERE ID=?",
				operator, new Date(), workItemId);
		AbstractDAO.execute(conn, "UPDATE " + EngineImpl.ACTIVITY_TABLE + " SET STATE=? WHERE ID=?",
				CoreWfActivity.STATE_COMPLETED, item.getActId());
		String next = (String) AbstractDAO.queryValue(conn, "SELECT NEXT_ID FROM CORE_WF_ACTDEF WHERE ID=?", item.getActDefVId());
		if (next != null) {
			CoreWfWorkitem nextItem = EngineImpl.getInstance().startStep(conn, item.getRootActId(), next, item.getPriority());
			DAO.copyDatas(conn, workItemId, nextItem.getId());
		} else {
			AbstractDAO.execute(conn, "UPDATE " + EngineImpl.ACTIVITY_TABLE + " SET STATE=? WHERE ID=?",
					CoreWfActivity.STATE_COMPLETED, item.getRootActId());
		}
	}

	public void suspendCoreWfWorkitem(Connection conn, String workItemId) throws PeException, RemoteException, SQLException {
		if (!DAO.changeState(conn, workItemId, CoreWfWorkitem.STATE_SUSPENDED, CoreWfWorkitem.STATE_READY, CoreWfWorkitem.STATE_OBTAINED)) {
			throw new PeException("work item can't be suspended: " + workItemId);
		}
	}

	public void resumeCoreWfWorkitem(Connection conn, String workItemId) throws PeException, RemoteException, SQLException {
		if (!DAO.changeState(conn, workItemId, CoreWfWorkitem.STATE_READY, CoreWfWorkitem.STATE_SUSPENDED)) {
			throw new PeException("work item isn't suspended: " + workItemId);
		}
	}

	public CoreWfWorkitem[] findCoreWfWorkitemsByCondition(Connection conn, String conditionExpression, int offset, int limit,
			String orderBy) throws PeException, SQLException {
		return DAO.findByCondition(conn, conditionExpression, offset, limit, orderBy);
	}

	public void updateCoreWfWorkitem(Connection conn, CoreWfWorkitem workItem) throws PeException, SQLException {
		AbstractDAO.update(conn, CoreWfWorkitemDAO.TABLE, workItem);
	}

	public void deleteCoreWfWorkitem(Connection conn, String conditionExpression) throws PeException, SQLException {
		DAO.deleteByCondition(conn, conditionExpression);
	}

	/**
	 * Reassigns the items that the condition selects to toOperator.
	 */
	public void commission(Connection conn, String toOperator, String conditionExpression) throws PeException, SQLException {
		DAO.commission(conn, toOperator, conditionExpression);
	}
}
