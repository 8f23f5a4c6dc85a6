package com.zennoria.ins.core.pe.entity;

import com.zennoria.ins.core.pe.daoframe.POJO;

/**
 * Stand-in for the process engine's workflow setting: one row of CORE_WF_CONFIG.
 */
public class CoreWfConfig extends POJO {
	private static final long serialVersionUID = 1L;
	private String id;
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
