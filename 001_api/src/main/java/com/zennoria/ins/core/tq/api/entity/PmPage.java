package com.zennoria.ins.core.tq.api.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged read: the caller sets where the page starts and how many rows it takes;
 * the implementation fills in the rows and the total count.
 */
public class PmPage implements Serializable {
	private static final long serialVersionUID = 1L;
	private int start;
	private int limit;
	private List<?> rows;
	private int total;

	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public List<?> getRows() {
		return rows;
	}
	public void setRows(List<?> rows) {
		this.rows = rows;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
