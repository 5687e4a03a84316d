/*
 * Plain holder pairing a request string with a Date; getDateTime and setDateTime read and write
 * amajonTimeStamp, and both fields stay null until set.
 */
package com.evvalor.educomp.fliplearnctssal.security.model;

import java.util.Date;

public class AmajonWebServiceModel {
    private String amajonRequestString;
    private Date amajonTimeStamp;
    public Date getDateTime() {
        return amajonTimeStamp;
    }
    public void setDateTime(Date amajonTimeStamp)   {
        this.amajonTimeStamp = amajonTimeStamp;
    }
    public String getAmajonRequestString() {
        return amajonRequestString;
    }
    public void setAmajonRequestString(String amajonRequestString) {
        this.amajonRequestString = amajonRequestString;
    }
}
