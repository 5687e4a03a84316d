/*
 * Holds an app name together with an expiry date, with no behavior.
 */
package com.evvalor.educomp.smartclasspro.ctssal;

import java.util.Date;

public class AppsList {
    public String AppName;
    public Date ExpiryDate;
}
