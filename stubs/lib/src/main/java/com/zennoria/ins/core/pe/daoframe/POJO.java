package com.zennoria.ins.core.pe.daoframe;

import java.io.Serializable;

/**
 * Stand-in for the process engine's entity base: a serializable bean whose getters and setters
 * match the columns of its table.
 */
public abstract class POJO implements Serializable {
	private static final long serialVersionUID = 1L;
}
