/*
 * Security exception subclass with an optional integer error code and a helper that walks the
 * wrapped cause chain to its last link.
 */
package com.evvalor.educomp.smartclasspro.ajussal.exceptions;

public class LicenseExpiredException extends SecurityException {

	private static final long serialVersionUID = -4064529933657504359L;
	/**
	 * Holds -1 unless set through the (message, errorCode) constructor; callers read it with
	 * getErrorCode.
	 */
	private int errorCode = -1;

	public LicenseExpiredException() {
		super();
	}

	public LicenseExpiredException(String message) {
		super(message);
	}

	public LicenseExpiredException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	public LicenseExpiredException(String message, Throwable cause) {
		super(message, cause);
	}

	public LicenseExpiredException(Throwable cause) {
		super(cause);
	}

	/**
	 * Walks causes from this one: A wrapping B wrapping C gives C; a throwable built with no cause
	 * gives itself.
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
