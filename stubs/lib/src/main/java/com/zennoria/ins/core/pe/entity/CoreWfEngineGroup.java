package com.zennoria.ins.core.pe.entity;

import com.zennoria.ins.core.pe.daoframe.POJO;

/**
 * Stand-in for the process engine's engine group: one row of CORE_WF_ENGINE_GROUP.
 */
public class CoreWfEngineGroup extends POJO {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
