/*
 * Unchecked exception that carries an optional integer error code beside its message and can
 * unwrap a chain of wrapped throwables down to the first one thrown.
 */
package com.evvalor.educomp.smartclasspro.ajussal.exceptions;

public class CLANotSupportedException extends RuntimeException {

	private static final long serialVersionUID = -4064529933657504359L;
	/**
	 * Stays -1 unless the (message, errorCode) constructor is used.
	 */
	private int errorCode = -1;

	public CLANotSupportedException() {
		super();
	}

	public CLANotSupportedException(String message) {
		super(message);
	}

	public CLANotSupportedException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public CLANotSupportedException(String message, Throwable cause) {
		super(message, cause);
	}

	public CLANotSupportedException(Throwable cause) {
		super(cause);
	}

	/**
	 * Follows getCause links until none remain: this wrapping B wrapping C returns C, and with no
	 * cause it returns this.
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
