/*
 * Serializable snapshot of a work item's state: a numeric state and a description, two numeric
 * condition values, creation, obtain and submit times, a shared data string, the operator and the
 * work queue. It only holds values through getters and setters, plus a multi-line toString for
 * logs.
 */
package com.zennoria.ins.core.tq.api.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class WorkitemStateInfo implements Serializable {
	private static final long serialVersionUID = 1442778240359706085L;
	/**
	 * state is a BigDecimal, so compare it with compareTo rather than equals when scale may
	 * differ; for example 1 and 1.0 are not equal under equals.
	 */
	private BigDecimal state;
	private String description;
	
	private BigDecimal conditionData1;
	private BigDecimal conditionData2;
	/**
	 * The Date fields are stored and returned as given, so a caller that mutates a returned Date
	 * changes this object too.
	 */
	private Date createdTime;
	private Date obtainedTime;
	private Date submitedTime;
	private String shareData5;
	private String operator;
	private String workqueue;
	/**
	 * Starts from Object.toString, so the text begins with the class name and hash code, followed
	 * by one tab-indented line per field. description is not printed, so two objects that differ
	 * only in description give the same field lines.
	 */
	public String toString() {
        StringBuffer sb = new StringBuffer(super.toString())
        .append("WorkitemStateInfo::\n")
        .append("\tstate:").append(this.state).append("\n")
        .append("\tconditionData1:").append(this.conditionData1).append("\n")
        .append("\tconditionData2:").append(this.conditionData2).append("\n")
        .append("\tcreatedTime:").append(this.createdTime).append("\n")
        .append("\tobtainedTime:").append(this.obtainedTime).append("\n")
        .append("\tsubmitedTime:").append(this.submitedTime).append("\n")
        .append("\tshareData5:").append(this.shareData5).append("\n")
        .append("\toperator:").append(this.operator).append("\n")
        .append("\tworkqueue:").append(this.workqueue).append("\n");
        return sb.toString();
    }
	public BigDecimal getState() {
		return state;
	}
	public void setState(BigDecimal state) {
		this.state = state;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BigDecimal getConditionData1() {
		return conditionData1;
	}
	public void setConditionData1(BigDecimal conditionData1) {
		this.conditionData1 = conditionData1;
	}
	public BigDecimal getConditionData2() {
		return conditionData2;
	}
	public void setConditionData2(BigDecimal conditionData2) {
		this.conditionData2 = conditionData2;
	}
	public Date getCreatedTime() {
		return createdTime;
	}
	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}
	public Date getObtainedTime() {
		return obtainedTime;
	}
	public void setObtainedTime(Date obtainedTime) {
		this.obtainedTime = obtainedTime;
	}
	public Date getSubmitedTime() {
		return submitedTime;
	}
	public void setSubmitedTime(Date submitedTime) {
		this.submitedTime = submitedTime;
	}
	public String getShareData5() {
		return shareData5;
	}
	public void setShareData5(String shareData5) {
		this.shareData5 = shareData5;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getWorkqueue() {
		return workqueue;
	}
	public void setWorkqueue(String workqueue) {
		this.workqueue = workqueue;
	}
	
}
