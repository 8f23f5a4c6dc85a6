/*
 * Serializable summary of one task queue, identified by role id, role name and tache code, with
 * two counts, readySum and sum. It can be built empty and filled by setters, or filled at once
 * through the five-argument constructor.
 */
package com.zennoria.ins.core.tq.api.entity;

import java.io.Serializable;

public class TaskQueueInfo implements Serializable{

	/**
	 * 任务队列信息
	 * 
	 */
	private static final long serialVersionUID = 5980401589977009956L;
	private String roleId;
	private String roleName;
	private String tacheCode;
	private int readySum;
	private int sum;
	
	/**
	 * Leaves the three strings null and both counts zero, so the object can be created empty and
	 * filled through setters.
	 */
	public TaskQueueInfo() 
	{
	}

	public TaskQueueInfo(String roleId, String roleName, String tacheCode,
			int readySum, int sum) {
		super();
		this.roleId = roleId;
		this.roleName = roleName;
		this.tacheCode = tacheCode;
		this.readySum = readySum;
		this.sum = sum;
	}
	

	public String getRoleId() {
		return roleId;
	}
	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getTacheCode() {
		return tacheCode;
	}
	public void setTacheCode(String tacheCode) {
		this.tacheCode = tacheCode;
	}
	public int getReadySum() {
		return readySum;
	}
	public void setReadySum(int readySum) {
		this.readySum = readySum;
	}
	public int getSum() {
		return sum;
	}
	public void setSum(int sum) {
		this.sum = sum;
	}
	
}
