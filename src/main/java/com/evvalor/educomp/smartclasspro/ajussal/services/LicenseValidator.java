package com.evvalor.educomp.smartclasspro.ajussal.services;

import android.content.Context;

import com.evvalor.educomp.smartclasspro.ajussal.cipher.SWServerDateReader;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.LicenseExpiredException;
import com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException;
import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.SAMServerDateReader;
import com.evvalor.educomp.smartclasspro.ajussal.util.SecurityUtility;

import java.util.Calendar;

/**
 * Validates the license. This also stores the no of months for which the content are valid, 
 * and sends an exception if the content's expiry period has exceeded.
 * 
 */
final class LicenseValidator {
	private static final int DEFAULT_TIME = 0;
    private final int noOfMonths;
    static private byte[] serverDate;
    
    LicenseValidator(Context context, final int noOfMonths, final boolean isHardwareBased) throws SecurityException {
        this.noOfMonths = noOfMonths;
        if (isHardwareBased) {
        	serverDate = new SAMServerDateReader(context).readServerDateFromSAM();
        } else {
        	serverDate = new SWServerDateReader(context).readServerDateFromSAM();
        }
    }
    
    /**
     * Validates the current time with the expiry date. Checks if the current time is less than the expiry date.
     * If it is not, it throws a LicenseExpiredException.
     * @throws SecurityException Expired license exception is send.
     */
    void validate() throws SecurityException {
        if (SecurityUtility.length(LicenseValidator.serverDate) == 0) {
            throw new com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException("Date not found.");    
        }
	     short date = getDateValues(LicenseValidator.serverDate, 0);
	     short mnth = getDateValues(LicenseValidator.serverDate, 2);
	     short yr = getDateValues(LicenseValidator.serverDate, 4);
	     long expiryTime = getLicenseExpiry(date, mnth, yr);
	     if (SecurityUtility.getCurrentTime() > expiryTime) {
	         throw new LicenseExpiredException("Content has Expired.");    
	     }
    }

    /**
     * Converts two of the date bytes from the server to a short.
     * @param bytes The byte array containing the date.
     * @param offset The offset from where to start.
     * @return The short value read from the two bytes.
     */
	private short getDateValues(final byte[] bytes, final int offset) {
		byte[] values = new byte[2];
		System.arraycopy(bytes, offset, values, 0, values.length);
		return SecurityUtility.convertBytesToShort(values);
	}

    /**
     * Calculates the expiry date by adding the number of months given at creation of the 
     * LicenseValidator object to the server date.
     * @param date The date.
     * @param mnth The month.
     * @param yr The year.
     * @return The expiry date in millisec.
     */
    private long getLicenseExpiry(final short date, final short mnth,
            final short yr) throws SecurityException {
        Calendar calendar = Calendar.getInstance();
        calendar.set(yr, mnth, date, DEFAULT_TIME, DEFAULT_TIME, DEFAULT_TIME);
        calendar.add(Calendar.MONTH, noOfMonths);
        return calendar.getTimeInMillis();
    }
}
