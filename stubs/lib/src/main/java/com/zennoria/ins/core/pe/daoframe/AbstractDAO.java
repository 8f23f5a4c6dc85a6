package com.zennoria.ins.core.pe.daoframe;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the process engine's DAO base: plain JDBC on the caller's Connection. A column
 * maps to the bean property of the same name without underscores (ACT_DEF_V_ID to actDefVId).
 * Every value goes into the SQL as a parameter.
 */
public abstract class AbstractDAO {

	/**
	 * Runs an INSERT, UPDATE or DELETE and returns the number of rows it changed.
	 */
	public static int execute(Connection conn, String sql, Object... params) throws SQLException {
		PreparedStatement ps = prepare(conn, sql, params);
		try {
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/**
	 * Runs a query and fills one bean of the given type for each row.
	 */
	public static <T> List<T> query(Connection conn, Class<T> type, String sql, Object... params) throws SQLException {
		PreparedStatement ps = prepare(conn, sql, params);
		try {
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData meta = rs.getMetaData();
			List<T> rows = new ArrayList<T>();
			while (rs.next()) {
				T row = type.getDeclaredConstructor().newInstance();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					Method setter = property(type, "set", meta.getColumnLabel(i));
					if (setter != null && rs.getObject(i) != null) {
						setter.invoke(row, convert(rs.getObject(i), setter.getParameterTypes()[0]));
					}
				}
				rows.add(row);
			}
			return rows;
		} catch (ReflectiveOperationException e) {
			throw new SQLException(e);
		} finally {
			ps.close();
		}
	}

	/**
	 * Returns the first column of the first row, or null when there is no row.
	 */
	public static Object queryValue(Connection conn, String sql, Object... params) throws SQLException {
		PreparedStatement ps = prepare(conn, sql, params);
		try {
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getObject(1) : null;
		} finally {
			ps.close();
		}
	}

	/**
	 * Inserts every property of the bean into the column of the same name.
	 */
	public static int insert(Connection conn, String table, POJO pojo) throws SQLException {
		List<String> columns = columns(pojo);
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (String column : columns) {
			names.append(names.length() > 0 ? "," : "").append('"').append(column).append('"');
			marks.append(marks.length() > 0 ? "," : "").append('?');
		}
		return execute(conn, "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")", values(pojo, columns));
	}

	/**
	 * Writes every property of the bean but its id into the row with that ID.
	 */
	public static int update(Connection conn, String table, POJO pojo) throws SQLException {
		List<String> columns = columns(pojo);
		columns.remove("ID");
		columns.add("ID");
		StringBuilder sets = new StringBuilder();
		for (String column : columns.subList(0, columns.size() - 1)) {
			sets.append(sets.length() > 0 ? "," : "").append('"').append(column).append("\"=?");
		}
		return execute(conn, "UPDATE " + table + " SET " + sets + " WHERE ID=?", values(pojo, columns));
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... params) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i] instanceof Date && !(params[i] instanceof Timestamp)
					? new Timestamp(((Date) params[i]).getTime()) : params[i]);
		}
		return ps;
	}

	private static List<String> columns(POJO pojo) {
		List<String> columns = new ArrayList<String>();
		for (Method getter : pojo.getClass().getMethods()) {
			if (getter.getName().startsWith("get") && getter.getParameterCount() == 0 && getter.getDeclaringClass() != Object.class) {
				columns.add(getter.getName().substring(3).replaceAll("(?<=.)(?=[A-Z])", "_").toUpperCase());
			}
		}
		return columns;
	}

	private static Object[] values(POJO pojo, List<String> columns) throws SQLException {
		Object[] values = new Object[columns.size()];
		try {
			for (int i = 0; i < values.length; i++) {
				values[i] = property(pojo.getClass(), "get", columns.get(i)).invoke(pojo);
			}
		} catch (ReflectiveOperationException e) {
			throw new SQLException(e);
		}
		return values;
	}

	private static Method property(Class<?> type, String prefix, String column) {
		for (Method method : type.getMethods()) {
			if (method.getName().equalsIgnoreCase(prefix + column.replace("_", ""))
					&& method.getParameterCount() == (prefix.equals("set") ? 1 : 0)) {
				return method;
			}
		}
		return null;
	}

	private static Object convert(Object value, Class<?> type) {
		if (value instanceof Number && type == BigDecimal.class) {
			return new BigDecimal(value.toString());
		}
		if (value instanceof Number && (type == Integer.class || type == int.class)) {
			return ((Number) value).intValue();
		}
		return value;
	}
}
