package com.evvalor.educomp.smartclasspro.ajussal.spi;

import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;

import java.util.List;

/**
 * Contract for starting and stopping security services and for listing apps against a white list.
 * Each method is overloaded to take the white list either as a single delimited string or as an
 * array.
 */
public interface SecurityLauncher {
    public void startSecurityServices(String whiteListProcessesCommaDelimited) throws SecurityException;

    public List<String> checkWhiteListingApps(String whiteListProcessesCommaDelimited) throws SecurityException;

    public List<String> checkWhiteListingApps(String[] whiteListProcesses) throws SecurityException;

    public void startSecurityServices(String[] whiteListProcesses) throws SecurityException;

    public void shutdownSecurityServices();
}
