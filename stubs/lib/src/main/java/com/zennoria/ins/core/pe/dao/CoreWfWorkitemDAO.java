package com.zennoria.ins.core.pe.dao;

import com.zennoria.ins.core.pe.daoframe.AbstractDAO;
import com.zennoria.ins.core.pe.entity.CoreWfWorkitem;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the process engine's work-item DAO: the SQL on CORE_WF_WORKITEM. A condition
 * expression is SQL on the table's columns that the caller wrote; it goes after WHERE as given.
 */
public class CoreWfWorkitemDAO extends AbstractDAO {
	public static final String TABLE = "CORE_WF_WORKITEM";
	/**
	 * The columns that a process's datas may set, by column name.
	 */
	public static final List<String> DATA_COLUMNS = Arrays.asList("ORGANIZATIONALUNIT", "REF_ENTITY_ID",
			"CONDITION_DATA1", "CONDITION_DATA2", "CONDITION_DATA3", "CONDITION_DATA4",
			"SHARE_DATA1", "SHARE_DATA2", "SHARE_DATA3", "SHARE_DATA4", "SHARE_DATA5");
	private static final CoreWfWorkitemDAO instance = new CoreWfWorkitemDAO();

	public static CoreWfWorkitemDAO getInstance() {
		return instance;
	}

	public CoreWfWorkitem findById(Connection conn, String id) throws SQLException {
		List<CoreWfWorkitem> items = query(conn, CoreWfWorkitem.class, "SELECT * FROM " + TABLE + " WHERE ID=?", id);
		return items.isEmpty() ? null : items.get(0);
	}

	/**
	 * A null condition finds every row; offset and limit page the result.
	 */
	public CoreWfWorkitem[] findByCondition(Connection conn, String condition, int offset, int limit, String orderBy) throws SQLException {
		String sql = "SELECT * FROM " + TABLE + where(condition) + (orderBy == null ? "" : " ORDER BY " + orderBy)
				+ " LIMIT ? OFFSET ?";
		return query(conn, CoreWfWorkitem.class, sql, limit, offset).toArray(new CoreWfWorkitem[0]);
	}

	public int countByCondition(Connection conn, String condition) throws SQLException {
		return ((Number) queryValue(conn, "SELECT COUNT(*) FROM " + TABLE + where(condition))).intValue();
	}

	public int deleteByCondition(Connection conn, String condition) throws SQLException {
		return execute(conn, "DELETE FROM " + TABLE + where(condition));
	}

	public int commission(Connection conn, String toOperator, String condition) throws SQLException {
		return execute(conn, "UPDATE " + TABLE + " SET OPERATOR=?" + where(condition), toOperator);
	}

	/**
	 * Creates a ready item of the given step, queue and priority.
	 */
	public CoreWfWorkitem create(Connection conn, String id, String actId, String rootActId, String actDefVId,
			String workqueue, Integer priority) throws SQLException {
		CoreWfWorkitem item = new CoreWfWorkitem();
		item.setId(id);
		item.setActId(actId);
		item.setParentActId(rootActId);
		item.setRootActId(rootActId);
		item.setActDefVId(actDefVId);
		item.setWorkqueue(workqueue);
		item.setState(CoreWfWorkitem.STATE_READY);
		item.setPriority(priority);
		item.setCreatedTime(new Date());
		insert(conn, TABLE, item);
		return item;
	}

	/**
	 * Saves the datas whose keys are DATA_COLUMNS into the item's columns; other keys are left out.
	 */
	public void saveDatas(Connection conn, String id, Map<String, Object> datas) throws SQLException {
		if (datas != null) {
			for (Map.Entry<String, Object> data : datas.entrySet()) {
				if (DATA_COLUMNS.contains(data.getKey())) {
					execute(conn, "UPDATE " + TABLE + " SET " + data.getKey() + "=? WHERE ID=?", data.getValue(), id);
				}
			}
		}
	}

	/**
	 * Carries the data columns of one item on to another.
	 */
	public void copyDatas(Connection conn, String fromId, String toId) throws SQLException {
		String columns = String.join(",", DATA_COLUMNS);
		execute(conn, "UPDATE " + TABLE + " SET (" + columns + ") = (SELECT " + columns + " FROM " + TABLE
				+ " WHERE ID=?) WHERE ID=?", fromId, toId);
	}

	/**
	 * Finds the items in the given state of the given roles (and actdefs and orgs, where given),
	 * highest PRIORITY first, then oldest.
	 */
	public List<CoreWfWorkitem> findQueue(Connection conn, String[] roles, String[] actDefIds, String[] orgs, int state,
			int offset, int limit) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		params.add(state);
		String sql = "SELECT * FROM " + TABLE + " WHERE STATE=?" + in("WORKQUEUE", roles, params)
				+ in("ACT_DEF_V_ID", actDefIds, params) + in("ORGANIZATIONALUNIT", orgs, params)
				+ " ORDER BY PRIORITY DESC, CREATED_TIME LIMIT ? OFFSET ?";
		params.add(limit);
		params.add(offset);
		return query(conn, CoreWfWorkitem.class, sql, params.toArray());
	}

	/**
	 * Hands ready items of the queue to the operator, in findQueue's order. Each goes to one
	 * operator only: the update is guarded by the ready state.
	 */
	public List<CoreWfWorkitem> obtain(Connection conn, String operator, String[] roles, String[] actDefIds,
			String[] orgs, int count) throws SQLException {
		List<CoreWfWorkitem> obtained = new ArrayList<CoreWfWorkitem>();
		for (CoreWfWorkitem item : findQueue(conn, roles, actDefIds, orgs, CoreWfWorkitem.STATE_READY, 0, Integer.MAX_VALUE)) {
			if (obtained.size() < count && obtainById(conn, operator, item.getId())) {
				obtained.add(findById(conn, item.getId()));
			}
		}
		return obtained;
	}

	/**
	 * Hands one ready item to the operator; false when it is not ready.
	 */
	public boolean obtainById(Connection conn, String operator, String id) throws SQLException {
		return execute(conn, "UPDATE " + TABLE + " SET STATE=?, OPERATOR=?, OBTAINED_TIME=? WHERE ID=? AND STATE=?",
				CoreWfWorkitem.STATE_OBTAINED, operator, new Date(), id, CoreWfWorkitem.STATE_READY) == 1;
	}

	/**
	 * Moves the item to the new state when it is in one of the given states; false otherwise.
	 */
	public boolean changeState(Connection conn, String id, int newState, Integer... fromStates) throws SQLException {
		List<Object> params = new ArrayList<Object>(Arrays.asList(newState, id));
		return execute(conn, "UPDATE " + TABLE + " SET STATE=? WHERE ID=?" + in("STATE", fromStates, params), params.toArray()) == 1;
	}

	private static String where(String condition) {
		return condition == null || condition.trim().isEmpty() ? "" : " WHERE " + condition;
	}

	/**
	 * Gives " AND column IN (?,...)" and adds the values to params; nothing when values is empty.
	 */
	public static String in(String column, Object[] values, List<Object> params) {
		if (values == null || values.length == 0) {
			return "";
		}
		params.addAll(Arrays.asList(values));
		return " AND " + column + " IN (" + String.join(",", java.util.Collections.nCopies(values.length, "?")) + ")";
	}
}
