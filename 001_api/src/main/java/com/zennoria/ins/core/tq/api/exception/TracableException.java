/*
 * Checked exception that gets an id from GUIDHexGenerator when it is created, and puts that id in
 * front of the usual exception text in toString.
 */
package com.zennoria.ins.core.tq.api.exception;

public class TracableException extends Exception {
	private static final long serialVersionUID = 1L;
	private String UUID = GUIDHexGenerator.getInstance().generateId();
    private static final String exceptionId = "Exception ID: ";

    public String toString(){
        // Example: with id abc the text is "Exception ID: abc ", a line break, then the class name
        // and message.
        return exceptionId + UUID + " \n" + super.toString();
    }
    public TracableException(String message)
    {
        super(message);
	}

    public TracableException(String message, Throwable cause)
    {
        super(message, cause);
	}

    public TracableException(Throwable cause)
    {
        super(cause);
	}

	/**
	 * @return the uUID
	 */
	public String getUUID() {
		return UUID;
	}

}
