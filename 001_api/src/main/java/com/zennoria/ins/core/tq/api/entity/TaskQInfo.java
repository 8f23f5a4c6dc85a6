package com.zennoria.ins.core.tq.api.entity;

import java.io.Serializable;

/**
 * Counts for one task queue: how many of its items are ready and how many are taken.
 */
public class TaskQInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String queueId;
	private int readySum;
	private int obtainedSum;

	public String getQueueId() {
		return queueId;
	}
	public void setQueueId(String queueId) {
		this.queueId = queueId;
	}
	public int getReadySum() {
		return readySum;
	}
	public void setReadySum(int readySum) {
		this.readySum = readySum;
	}
	public int getObtainedSum() {
		return obtainedSum;
	}
	public void setObtainedSum(int obtainedSum) {
		this.obtainedSum = obtainedSum;
	}
}
