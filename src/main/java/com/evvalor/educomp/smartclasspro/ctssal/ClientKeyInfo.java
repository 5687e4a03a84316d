/*
 * Builds a three-part client key from a MAC string and a list of SKU codes. GetClientKey fills a
 * six-byte buffer in a fixed order through a shared counter: two SKU code bytes, then two bytes
 * counting the days since a fixed start date, then two checksum bytes over the first four. Each
 * part is four MAC characters followed by four hex digits from two buffer bytes, uppercased.
 */
package com.evvalor.educomp.smartclasspro.ctssal;

import java.util.Calendar;
import java.util.Date;

public class ClientKeyInfo {

    public ClientKeyInfo(String MacID, String[] skucodes) {
        this.MACID = MacID;
        this.SkuCodes = skucodes;
        kBytes = new byte[6];
        counter = 0;
    }

    public String CheckSum;
    public Date TimeStamp;

    public String MACID;
    public String[] SkuCodes;

    public String[] SkuCodeStrings = {
            "CB14EN", "CB15EN",
            "CB01EN", "CB02EN", "CB03EN", "CB04EN", "CB05EN", "CB06EN", "CB07EN", "CB08EN",
            "CB09EN", "CB10EN", "CB11EN", "CB11ENARTS", "CB11ENCOMM", "CB11ENSCIE", "CB12EN",
            "CB12ENARTS", "CB12ENCOMM", "CB12ENSCIE"
    };

    private byte SKU_CBNUR = (byte) 0x01;
    private byte SKU_CBKG = (byte) 0x02;
    private byte SKU_CB01 = (byte) 0x03;
    private byte SKU_CB02 = (byte) 0x04;
    private byte SKU_CB03 = (byte) 0x05;
    private byte SKU_CB04 = (byte) 0x06;
    private byte SKU_CB05 = (byte) 0x07;
    private byte SKU_CB06 = (byte) 0x08;
    private byte SKU_CB07 = (byte) 0x09;
    private byte SKU_CB08 = (byte) 0x0a;
    private byte SKU_CB09 = (byte) 0x0b;
    private byte SKU_CB10 = (byte) 0x0c;
    private byte SKU_CB11 = (byte) 0x0d;
    private byte SKU_CB11A = (byte) 0x0e;
    private byte SKU_CB11C = (byte) 0x0f;
    private byte SKU_CB11S = (byte) 0x10;
    private byte SKU_CB12 = (byte) 0x11;
    private byte SKU_CB12A = (byte) 0x12;
    private byte SKU_CB12C = (byte) 0x13;
    private byte SKU_CB12S = (byte) 0x14;

    /**
     * Sequential ids 1 to 20, parallel to SkuCodeStrings by index, unlike ActivationInfo's bit
     * masks.
     */
    private int[] SkuintCodes = {
            SKU_CBNUR, SKU_CBKG, SKU_CB01, SKU_CB02, SKU_CB03, SKU_CB04, SKU_CB05, SKU_CB06, SKU_CB07,
            SKU_CB08, SKU_CB09, SKU_CB10, SKU_CB11, SKU_CB11A, SKU_CB11C,
            SKU_CB11S, SKU_CB12, SKU_CB12A, SKU_CB12C, SKU_CB12S
    };

    /**
     * Runs once per instance, because counter only grows and a second call would step past the
     * six-byte buffer. MACID must have at least 12 characters for the substrings.
     */
    public String[] GetClientKey() {
        String[] Keys = new String[3];

        getSKUCode();
        getTimeStamp();
        // Must come after the SKU and day steps, since it sums the four bytes they wrote.
        getCheckSum(kBytes[0], kBytes[1], kBytes[2], kBytes[3]);
        Keys[0] = MACID.substring(0, 4) + getHexaString(kBytes[0]) + getHexaString(kBytes[1]);
        Keys[0] = Keys[0].toUpperCase();

        String s1 = MACID.substring(4, 8);
        byte[] bs = {kBytes[2], kBytes[3]};
        s1 += bytArrayToHex(bs);
        Keys[1] = s1.toUpperCase();

        String s2 = MACID.substring(8, 12);
        byte[] bs1 = {kBytes[4], kBytes[5]};
        s2 += bytArrayToHex(bs1);
        Keys[2] = s2.toUpperCase();
        return Keys;
    }

    /**
     * Pads a single hex digit with a leading zero, so 0x05 becomes "05".
     */
    private String getHexaString(byte i) {
        String bs = "";
        if (Integer.toHexString(i).length() < 2) {
            bs += "0";
            bs += Integer.toHexString(i);
        } else
            bs += Integer.toHexString(i);
        return bs;
    }


    /**
     * Masks each byte to 0-255 and writes exactly two lowercase hex digits per byte.
     */
    private String bytArrayToHex(byte[] a) {
        StringBuilder sb = new StringBuilder();
        for (byte b : a) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Matching uses contains, so "CB11ENARTS" matches both CB11EN and CB11ENARTS and fills both
     * slots. More than two matches overflow ma; fewer leave zeros, so {"CB01EN"} gives 3 and 0.
     */
    private void getSKUCode() {
        int[] ma = new int[2];
        int cou = 0;
        for (String domain : SkuCodes) {
            for (int i = 0; i < (SkuintCodes.length); i++) {
                if (domain.contains(SkuCodeStrings[i])) {
                    ma[cou] = SkuintCodes[i];
                    cou++;
                }
            }
        }
        kBytes[counter++] = (byte) ma[0];
        kBytes[counter++] = (byte) ma[1];

    }

    private int counter;

    private byte[] kBytes;

    public int unsignedByte(byte b) {
        return b & 0xff;
    }

    /**
     * Whole days from the start date to now, stored high byte then low byte; 300 days give 0x01
     * and 0x2C. Counts above 65535 lose their upper bits.
     */
    private void getTimeStamp() {
        Calendar.getInstance();

        Calendar startCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        startCalendar.set(2010, 0, 1);        //  Start counting from 1st January 2010
        long diff = currentCalendar.getTimeInMillis() - startCalendar.getTimeInMillis();
        long diffDays = diff / (24 * 60 * 60 * 1000);
        kBytes[counter++] = (byte) (diffDays >> 8);
        kBytes[counter++] = (byte) (diffDays);
    }

    /**
     * Adds four unsigned bytes, at most 1020, and stores the sum high byte then low byte; 3, 0, 1,
     * 44 give 48, stored as 0x00 and 0x30.
     */
    private void getCheckSum(byte CheckSum1, byte CheckSum2, byte CheckSum3, byte CheckSum4) {

        long chksm = 0;
        chksm += unsignedByte(CheckSum1);
        chksm += unsignedByte(CheckSum2);
        chksm += unsignedByte(CheckSum3);
        chksm += unsignedByte(CheckSum4);

        kBytes[counter++] = (byte) (chksm >> 8);
        kBytes[counter++] = (byte) (chksm);

    }

}
