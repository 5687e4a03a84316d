package com.evvalor.educomp.smartclasspro.ctssal;

import java.util.ArrayList;
import java.util.Date;

/**
 * Stand-in: licence keys are issued only by the licence server, which can't be had here, so this
 * service produces no key. getLicenseKey returns null and says so in ErrorText; there is no key
 * derivation here.
 */
public class KeyGenService {

    public String ErrorText = "";

    public void setKey(byte[] key) {
    }

    public byte[] getLicenseKey(String deviceKey, String serial, Date expiryDate, boolean licensed,
            ArrayList<String> products, int classId, ArrayList<String> skuCodes, UserInfo userInfo,
            String userRole, int mode, boolean enableSideBar, SalConstants.License_Device_Type deviceType) {
        this.ErrorText = "Licence keys are issued only by the licence server";
        return null;
    }
}
