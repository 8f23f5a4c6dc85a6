package com.zennoria.ins.core.pe.entity;

import com.zennoria.ins.core.pe.daoframe.POJO;

import java.util.Date;

/**
 * Stand-in for the process engine's activity instance: one row of CORE_WF_ACTIVITY. A process
 * instance is the root activity (rootActId equal to id); each step is a child activity.
 * STATE: 0 running, 3 suspended, 4 completed, 5 terminated.
 */
public class CoreWfActivity extends POJO {
	private static final long serialVersionUID = 1L;
	public static final int STATE_RUNNING = 0;
	public static final int STATE_SUSPENDED = 3;
	public static final int STATE_COMPLETED = 4;
	public static final int STATE_TERMINATED = 5;
	private String id;
	private String rootActId;
	private String parentActId;
	private String actDefVId;
	private Integer state;
	private Integer priority;
	private String operator;
	private String processId;
	private Date deadline;
	private Date createdTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRootActId() {
		return rootActId;
	}

	public void setRootActId(String rootActId) {
		this.rootActId = rootActId;
	}

	public String getParentActId() {
		return parentActId;
	}

	public void setParentActId(String parentActId) {
		this.parentActId = parentActId;
	}

	public String getActDefVId() {
		return actDefVId;
	}

	public void setActDefVId(String actDefVId) {
		this.actDefVId = actDefVId;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public Date getDeadline() {
		return deadline;
	}

	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}

	public Date getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}
}
