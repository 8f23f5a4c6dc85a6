package com.zennoria.ins.core.tq.api.exception;

import java.io.Serializable;

/**
 * JAVA异常信息
 * 
 * 
 * 
 *
 */
public class ExceptionErrorMessage implements Serializable {

	private static final long serialVersionUID = 5453901330620551531L;
	private String id;
	private String hint;
	private String message;
	
	/**
	 * Leaves id, hint and message null for setter-based population.
	 */
	public ExceptionErrorMessage()
	{
	}

	/**
	 * All three values are stored as given, and no field is checked for null.
	 */
	public ExceptionErrorMessage(String id,String hint,String message)
	{
		this.id=id;
		this.hint=hint;
		this.message=message;
	}
	
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param hint the hint to set
	 */
	public void setHint(String hint) {
		this.hint = hint;
	}

	/**
	 * @return the hint
	 */
	public String getHint() {
		return hint;
	}

	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
}
