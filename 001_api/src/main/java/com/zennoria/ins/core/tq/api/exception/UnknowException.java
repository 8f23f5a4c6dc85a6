/*
 * StackTraceException for otherwise unclassified errors; each constructor passes straight to the
 * parent, which captures a trace and logs it.
 */
package com.zennoria.ins.core.tq.api.exception;

/**
 * 其他异常信息
 * 
 * 
 *
 */
public class UnknowException extends StackTraceException {

	private static final long serialVersionUID = 1L;
	
	public UnknowException(String message)
    {
        super(message);
	}


	public UnknowException(Throwable cause)
    {
        super(cause);
	}

    public UnknowException(String message, Throwable cause)
    {
        super(message, cause);
	}

}
