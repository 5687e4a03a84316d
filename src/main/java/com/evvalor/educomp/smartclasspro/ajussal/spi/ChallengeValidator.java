/*
 * Contract for a check that returns pass or fail, or throws SecurityException.
 */
package com.evvalor.educomp.smartclasspro.ajussal.spi;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;

public interface ChallengeValidator {
	public boolean validate() throws SecurityException;
}
