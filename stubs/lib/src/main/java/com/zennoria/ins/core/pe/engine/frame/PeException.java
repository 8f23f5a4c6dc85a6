package com.zennoria.ins.core.pe.engine.frame;

/**
 * Stand-in for the process engine's checked exception.
 */
public class PeException extends Exception {
	private static final long serialVersionUID = 1L;

	public PeException(String message) {
		super(message);
	}
}
