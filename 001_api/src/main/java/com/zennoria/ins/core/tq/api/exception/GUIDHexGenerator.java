package com.zennoria.ins.core.tq.api.exception;

import java.util.UUID;

/**
 * Gives the ids that tell exceptions apart: 32 hex digits, new on each call.
 */
public class GUIDHexGenerator {
	private static final GUIDHexGenerator instance = new GUIDHexGenerator();

	public static GUIDHexGenerator getInstance() {
		return instance;
	}

	public String generateId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
