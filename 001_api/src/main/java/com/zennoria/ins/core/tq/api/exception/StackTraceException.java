/*
 * Exception that captures a stack trace when it is built, either its own or its cause's, logs
 * itself as an error through commons-logging, and in toString prints the captured frames below the
 * inherited id and message.
 */
package com.zennoria.ins.core.tq.api.exception;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class StackTraceException extends TracableException {

	private static final Log log=LogFactory.getLog(StackTraceException.class);
	
	private static final long serialVersionUID = 4437335108493361095L;

	/**
	 * 异常结果信息
	 */
	private StackTraceElement [] eles;
	
	public void init(Throwable e)
	{
		// Without a cause, this exception's own trace is used; it starts at the throw site.
		if(e==null)
			eles=getStackTrace();
		else
			eles=e.getStackTrace();
		
		// Runs on every construction, so each instance writes one error entry even if it is never
		// thrown.
		log.error(this.toString());
	}
	
	public String toString()
	{
		StringBuffer buff=new StringBuffer();
		buff.append(super.toString());
		for(StackTraceElement ele:eles)
		{
			buff.append("\n\t").append(ele.toString());
		}
		return buff.toString();
	}
	public StackTraceException(String message)
    {
        super(message);
        this.init(null);
    }

    public StackTraceException(String message, Throwable cause)
    {
        super(message, cause);
        this.init(cause);
	}

    public StackTraceException(Throwable cause)
    {
        super(cause);
        this.init(cause);
	}

}
