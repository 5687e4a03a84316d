/*
 * Unchecked exception with an optional integer error code and a helper that follows wrapped causes
 * to the innermost one in the chain.
 */
package com.evvalor.educomp.smartclasspro.ajussal.exceptions;

public class WhiteListProcessesException extends RuntimeException {

	private static final long serialVersionUID = -4064529933657504359L;
	/**
	 * Defaults to -1; only the (message, errorCode) constructor stores a real code here.
	 */
	private int errorCode = -1;

	public WhiteListProcessesException() {
		super();
	}

	public WhiteListProcessesException(String message) {
		super(message);
	}

	public WhiteListProcessesException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public WhiteListProcessesException(String message, Throwable cause) {
		super(message, cause);
	}

	public WhiteListProcessesException(Throwable cause) {
		super(cause);
	}

	/**
	 * Starts from this and descends through getCause: this wrapping B wrapping C yields C, while
	 * an exception with no cause yields itself.
	 */
	public Throwable getRootCause() {
		Throwable curr = getCause();
		Throwable result = this;
		while (curr != null && curr != result) {
			result = curr;
			curr = curr.getCause();
		}
		return result;
	}
	
	public int getErrorCode() {
		return this.errorCode;
	}
}
