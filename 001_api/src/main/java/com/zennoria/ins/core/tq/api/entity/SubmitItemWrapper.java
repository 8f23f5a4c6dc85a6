/*
 * Extends WorkitemResultWrapper with an operator string, so a submitted work item carries its
 * activity id, work item id and data map plus the operator.
 */
package com.zennoria.ins.core.tq.api.entity;

import com.zennoria.ins.core.pe.engine.frame.WorkitemResultWrapper;

import java.io.Serializable;
import java.util.Map;

public class SubmitItemWrapper extends WorkitemResultWrapper implements Serializable {
	public static final long serialVersionUID = -714035783732647258L;
	private String operator;
	public SubmitItemWrapper(String actId, String workItemId, Map<String, Object> datas,String operator) {
		super(actId, workItemId, datas);
		this.actId = actId;
		this.workItemId = workItemId;
		this.datas = datas;
		this.operator=operator;
	}
	/**
	 * The operator is not part of this text; only actId, workItemId and datas are printed.
	 */
	public String toString() {
		return new StringBuilder("SubmitItemWrapper(").append("actId=").append(actId).append(",").append("workItemId=")
				.append(workItemId).append(",").append("datas=").append(datas).append(")").toString();
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
}
