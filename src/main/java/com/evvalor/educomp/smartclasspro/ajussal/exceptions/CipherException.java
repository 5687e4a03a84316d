/*
 * Security exception subclass that adds an integer error code to the message and reports the
 * innermost throwable of a wrapped cause chain.
 */
package com.evvalor.educomp.smartclasspro.ajussal.exceptions;

public class CipherException extends SecurityException {

	private static final long serialVersionUID = -4064529933657504359L;
	/**
	 * -1 means no code was supplied; only the two-argument message-and-code constructor changes
	 * it.
	 */
	private int errorCode = -1;

	public CipherException() {
		super();
	}

	public CipherException(String message) {
		super(message);
	}

	public CipherException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public CipherException(String message, Throwable cause) {
		super(message, cause);
	}

	public CipherException(Throwable cause) {
		super(cause);
	}

	/**
	 * Overrides the parent's version by looping over getCause until it is null, so this wrapping
	 * an IOException with no cause returns that IOException.
	 */
	@Override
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
