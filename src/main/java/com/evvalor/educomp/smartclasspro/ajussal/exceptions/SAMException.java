/*
 * Security exception subclass that pairs a message with an optional error code and can report the
 * innermost cause of wrapped errors.
 */
package com.evvalor.educomp.smartclasspro.ajussal.exceptions;

public class SAMException extends SecurityException {

	private static final long serialVersionUID = -4064529933657504359L;
	/**
	 * Set only by the message-and-code constructor; otherwise reads as -1.
	 */
	private int errorCode = -1;

	public SAMException() {
		super();
	}

	public SAMException(String message) {
		super(message);
	}

	public SAMException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public SAMException(String message, Throwable cause) {
		super(message, cause);
	}

	public SAMException(Throwable cause) {
		super(cause);
	}

	/**
	 * Overrides the parent's version; the loop ends when a cause is null or refers to itself, and
	 * the last throwable reached is returned.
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
