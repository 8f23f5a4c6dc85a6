/*
 * Defines the exception that task-queue service methods declare; its three constructors pass a
 * message, a cause, or both straight to StackTraceException.
 */
package com.zennoria.ins.core.tq.api;

import com.zennoria.ins.core.tq.api.exception.StackTraceException;

/**
 * 待办任务异常
 */
public class TaskQException extends StackTraceException {

	private static final long serialVersionUID = 3683232798826940235L;

	public TaskQException(String message) {
		super(message);
	}

	public TaskQException(String message,Throwable cause) {
		super(message, cause);
	}

	public TaskQException(Throwable cause) {
		super(cause);
	}

}
