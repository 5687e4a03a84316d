package com.evvalor.educomp.smartclasspro.ajussal.spi;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;

/**
 * Contract for fetching the SW file key, reporting success as a boolean.
 */
public interface KeyRequester {
    public boolean retrieveSWFileKey() throws SecurityException;
}
