/*
 * Unchecked exception holding an optional integer error code and a helper that unwraps nested
 * causes down to the deepest throwable.
 */
package com.evvalor.educomp.smartclasspro.ajussal.exceptions;

public class SAMLockedException extends RuntimeException {

	private static final long serialVersionUID = -4064529933657504359L;
	/**
	 * -1 signals no code; only the (message, errorCode) constructor assigns another value.
	 */
	private int errorCode = -1;

	public SAMLockedException() {
		super();
	}

	public SAMLockedException(String message) {
		super(message);
	}

	public SAMLockedException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public SAMLockedException(String message, Throwable cause) {
		super(message, cause);
	}

	public SAMLockedException(Throwable cause) {
		super(cause);
	}

	/**
	 * Moves down the getCause chain until it runs out: this wrapping B wrapping C returns C, no
	 * cause returns this.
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
