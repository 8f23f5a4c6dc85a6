package com.zennoria.ins.core.pe.engine.frame;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the process engine's result of one work item: which item, and the data it was
 * submitted with.
 */
public class WorkitemResultWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	protected String actId;
	protected String workItemId;
	protected Map<String, Object> datas;

	public WorkitemResultWrapper(String actId, String workItemId, Map<String, Object> datas) {
		this.actId = actId;
		this.workItemId = workItemId;
		this.datas = datas;
	}
}
