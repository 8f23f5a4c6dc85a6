package com.zennoria.ins.core.pe.engine.frame;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the process engine's arguments of one startProcess, as a batch start takes them.
 */
public class StartParameterWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	private String operatorId;
	private String activityDefVId;
	private Map<String, Object> datas;
	private Integer priorityDelta;
	private Long deadline;
	private String processId;

	public StartParameterWrapper(String operatorId, String activityDefVId, Map<String, Object> datas,
			Integer priorityDelta, Long deadline, String processId) {
		this.operatorId = operatorId;
		this.activityDefVId = activityDefVId;
		this.datas = datas;
		this.priorityDelta = priorityDelta;
		this.deadline = deadline;
		this.processId = processId;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public String getActivityDefVId() {
		return activityDefVId;
	}

	public Map<String, Object> getDatas() {
		return datas;
	}

	public Integer getPriorityDelta() {
		return priorityDelta;
	}

	public Long getDeadline() {
		return deadline;
	}

	public String getProcessId() {
		return processId;
	}
}
