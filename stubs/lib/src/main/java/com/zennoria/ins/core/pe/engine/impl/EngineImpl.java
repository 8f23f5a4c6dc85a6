package com.zennoria.ins.core.pe.engine.impl;

import com.zennoria.ins.core.pe.dao.CoreWfWorkitemDAO;
import com.zennoria.ins.core.pe.daoframe.AbstractDAO;
import com.zennoria.ins.core.pe.engine.frame.PeException;
import com.zennoria.ins.core.pe.entity.CoreWfActivity;
import com.zennoria.ins.core.pe.entity.CoreWfWorkitem;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the process engine: starts process instances from CORE_WF_ACTDEF and changes
 * their priority, on the Connection it is given.
 */
public class EngineImpl {
	public static final String ACTIVITY_TABLE = "CORE_WF_ACTIVITY";
	private static final EngineImpl instance = new EngineImpl();

	public static EngineImpl getInstance() {
		return instance;
	}

	public static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * Creates the root activity, its first step and a ready work item in the definition's
	 * WORKQUEUE, whose data columns come from datas. An unknown definition is a PeException.
	 */
	public CoreWfActivity startProcess(Connection conn, String operatorId, String activityDefVId, Map<String, Object> datas,
			Integer priorityDelta, Long deadline, String processId) throws SQLException, PeException {
		if (AbstractDAO.queryValue(conn, "SELECT ID FROM CORE_WF_ACTDEF WHERE ID=?", activityDefVId) == null) {
			throw new PeException("unknown activity definition: " + activityDefVId);
		}
		CoreWfActivity root = new CoreWfActivity();
		root.setId(newId());
		root.setRootActId(root.getId());
		root.setActDefVId(activityDefVId);
		root.setState(CoreWfActivity.STATE_RUNNING);
		root.setPriority(priorityDelta == null ? 0 : priorityDelta);
		root.setOperator(operatorId);
		root.setProcessId(processId);
		root.setDeadline(deadline == null ? null : new Date(deadline));
		root.setCreatedTime(new Date());
		AbstractDAO.insert(conn, ACTIVITY_TABLE, root);
		CoreWfWorkitem item = startStep(conn, root.getId(), activityDefVId, root.getPriority());
		CoreWfWorkitemDAO.getInstance().saveDatas(conn, item.getId(), datas);
		return root;
	}

	/**
	 * Creates a step activity of the process and its ready work item in the step's WORKQUEUE.
	 */
	public CoreWfWorkitem startStep(Connection conn, String rootActId, String actDefVId, Integer priority) throws SQLException {
		CoreWfActivity step = new CoreWfActivity();
		step.setId(newId());
		step.setRootActId(rootActId);
		step.setParentActId(rootActId);
		step.setActDefVId(actDefVId);
		step.setState(CoreWfActivity.STATE_RUNNING);
		step.setPriority(priority);
		step.setCreatedTime(new Date());
		AbstractDAO.insert(conn, ACTIVITY_TABLE, step);
		String workqueue = (String) AbstractDAO.queryValue(conn, "SELECT WORKQUEUE FROM CORE_WF_ACTDEF WHERE ID=?", actDefVId);
		return CoreWfWorkitemDAO.getInstance().create(conn, newId(), step.getId(), rootActId, actDefVId, workqueue, priority);
	}

	/**
	 * Adds priorityDelta to the process instance's activities and its open work items.
	 */
	public void adjustPriorityOfProcessInstances(Connection conn, String rootActId, int priorityDelta) throws SQLException, PeException {
		if (AbstractDAO.execute(conn, "UPDATE " + ACTIVITY_TABLE + " SET PRIORITY=PRIORITY+? WHERE ROOT_ACT_ID=?", priorityDelta, rootActId) == 0) {
			throw new PeException("unknown process instance: " + rootActId);
		}
		AbstractDAO.execute(conn, "UPDATE " + CoreWfWorkitemDAO.TABLE + " SET PRIORITY=PRIORITY+? WHERE ROOT_ACT_ID=? AND STATE<?",
				priorityDelta, rootActId, CoreWfWorkitem.STATE_COMPLETED);
	}
}
