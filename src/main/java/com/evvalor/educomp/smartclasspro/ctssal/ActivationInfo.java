/*
 * Decodes an activation key byte array into license fields: a flag byte, an optional user id, a
 * role, SKU bit masks, eight mk bytes and an expiry day count, plus class, section and a
 * three-byte checksum for full keys. decodeActivationCodes reads the bytes in a fixed order
 * through a running index and passes each group to a helper that writes public fields directly, so
 * fields stay set even when a later step fails. For full keys it recomputes a checksum from the
 * school and user names held here and rejects the key on a mismatch. The static board setting in
 * SalConstants picks which SKU table applies.
 */
package com.evvalor.educomp.smartclasspro.ctssal;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ActivationInfo {

    /**
     * Defaults to true until getVersionInfo overwrites it from the flag byte.
     */
    public boolean EnableSideBar = true;
    public char SectionCode;
    public byte ClassID;
    public String UserRole;
    public Date ExpiryDate;
    public String SchoolName;
    public String UserName;
    public long UserUniqueId;
    public byte KeyVersion;
    public long CheckSum;
    /**
     * Holds the value computeCheckSum derives from the names, kept next to CheckSum so toString
     * can show both.
     */
    public long computedCheckSum;
    /**
     * Filled with eight consecutive key bytes by decodeActivationCodes; nothing in this class
     * reads them afterwards.
     */
    public byte[] mk = new byte[8];
    public UserInfo userInfo;
    /**
     * Only ever appended to, so decoding twice on one instance lists each code twice.
     */
    public ArrayList<String> SKUCodes;
    public SalConstants.License_Device_Type DeviceType;
    int activationMode;

    /**
     * The names are copied out of userInfo here, so later setter calls on userInfo do not change
     * the checksum input; userInfo must be non-null.
     */
    public ActivationInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        SKUCodes = new ArrayList<>();
        SchoolName = userInfo.getSchoolName();
        UserName = userInfo.getUserName();
    }

    public ActivationInfo(String SchoolName, String UserName) {
        this.SchoolName = SchoolName;
        this.UserName = UserName;
        SKUCodes = new ArrayList<>();
    }

    /**
     * Parallel to SkuByteCodes: the string at index i is added when the bit at index i is set.
     */
    public String[] SkuCodeStrings = {
            "CB14EN", "CB15EN",
            "CB01EN", "CB02EN", "CB03EN", "CB04EN", "CB05EN", "CB06EN", "CB07EN", "CB08EN",
            "CB09EN", "CB10EN", "CB11EN", "CB11ENARTS", "CB11ENCOMM", "CB11ENSCIE", "CB12EN",
            "CB12ENARTS", "CB12ENCOMM","CB12ENSCIE"
    };
    public String[] NigeriaSkuCodeStrings = {"CB14EN", "CB15EN", "NI01EN", "NI02EN", "NI03EN",
            "NI04EN", "NI05EN", "NI06EN", "NI07EN", "NI08EN", "NI09EN",
            "NI10EN","NI11EN", "", "", "","NI12EN", "", "", ""};
    /**
     * Flag bits of the first key byte, tested by getVersionInfo.
     */
    byte KEY_VERSION_SMALL = (byte) 0x01;
    byte KEY_VERSION_FULL = (byte) 0x02;
    byte ENABLE_SIDE_BAR = (byte) 0x04;
    byte DISABLE_SIDE_BAR = (byte) 0x08;

    byte DEVICE_TYPE_TABLET = (byte) 0x10;
    byte DEVICE_TYPE_STB = (byte) 0x20;


    /**
     * Indices 0-7 are bits of the first SKU byte, 8-15 bits of the second and 16-19 the low four
     * bits of the third, so the bit values repeat in each group.
     */
    private byte SKU_CBNUR = (byte) 0x01;
    private byte SKU_CBKG = (byte) 0x02;
    private byte SKU_CB01 = (byte) 0x04;
    private byte SKU_CB02 = (byte) 0x08;
    private byte SKU_CB03 = (byte) 0x10;
    private byte SKU_CB04 = (byte) 0x20;
    private byte SKU_CB05 = (byte) 0x40;
    private byte SKU_CB06 = (byte) 0x80;
    private byte SKU_CB07 = (byte) 0x01;
    private byte SKU_CB08 = (byte) 0x02;
    private byte SKU_CB09 = (byte) 0x04;
    private byte SKU_CB10 = (byte) 0x08;
    private byte SKU_CB11 = (byte) 0x10;
    private byte SKU_CB11A = (byte) 0x20;
    private byte SKU_CB11C = (byte) 0x40;
    private byte SKU_CB11S = (byte) 0x80;

    private byte SKU_CB12 = (byte) 0x01;
    private byte SKU_CB12A = (byte) 0x02;
    private byte SKU_CB12C = (byte) 0x04;
    private byte SKU_CB12S = (byte) 0x08;

    /**
     * Field initializers run in order, so these constants must be declared above this array or it
     * would hold zeros.
     */
    private byte[] SkuByteCodes = {SKU_CBNUR, SKU_CBKG, SKU_CB01, SKU_CB02,
            SKU_CB03, SKU_CB04, SKU_CB05, SKU_CB06, SKU_CB07, SKU_CB08,
            SKU_CB09, SKU_CB10, SKU_CB11, SKU_CB11A, SKU_CB11C, SKU_CB11S,
            SKU_CB12, SKU_CB12A, SKU_CB12C,SKU_CB12S
    };

    private byte SKU_NINUR = (byte) 0x01;
    private byte SKU_NIKG = (byte) 0x02;
    private byte SKU_NI01 = (byte) 0x04;
    private byte SKU_NI02 = (byte) 0x08;
    private byte SKU_NI03 = (byte) 0x10;
    private byte SKU_NI04 = (byte) 0x20;
    private byte SKU_NI05 = (byte) 0x40;
    private byte SKU_NI06 = (byte) 0x80;
    private byte SKU_NI07 = (byte) 0x01;
    private byte SKU_NI08 = (byte) 0x02;
    private byte SKU_NI09 = (byte) 0x04;
    private byte SKU_NI10 = (byte) 0x08;
    private byte SKU_NI11 = (byte) 0x10;
    private byte SKU_NI11A = (byte) 0x20;
    private byte SKU_NI11C = (byte) 0x40;
    private byte SKU_NI11S = (byte) 0x80;

    private byte SKU_NI12 = (byte) 0x01;
    private byte SKU_NI12A = (byte) 0x02;
    private byte SKU_NI12C = (byte) 0x04;
    private byte SKU_NI12S = (byte) 0x08;

    /**
     * Same three-byte bit layout as SkuByteCodes, parallel to NigeriaSkuCodeStrings.
     */
    private byte[] NigeriaSkuByteCodes = {SKU_NINUR, SKU_NIKG, SKU_NI01, SKU_NI02,
            SKU_NI03, SKU_NI04, SKU_NI05, SKU_NI06, SKU_NI07, SKU_NI08,
            SKU_NI09, SKU_NI10,SKU_NI11, SKU_NI11A, SKU_NI11C, SKU_NI11S,
            SKU_NI12, SKU_NI12A, SKU_NI12C,SKU_NI12S
    };

    /**
     * Appends the code string for every set bit across the three SKU bytes; for example skuPart1 =
     * 0x05 has bits 0x01 and 0x04, adding indices 0 and 2, "CB14EN" and "CB01EN".
     */
    void getSku(byte skuPart1, byte skuPart2, byte skuPart3) {

        int i = 0;
        for (i = 0; i < 8; i++) {
            // Both bytes widen to int with sign extension, so for the 0x80 bit the AND is negative
            // and fails the > 0 test; the first clause catches that bit through the sign instead.
            if (((skuPart1 < 0) && (SkuByteCodes[i] < 0)) || ((SkuByteCodes[i] & skuPart1) > 0)) {
                SKUCodes.add(SkuCodeStrings[i]);
            }
        }
        for (i = 8; i < 16; i++) {
            if (((skuPart2 < 0) && (SkuByteCodes[i] < 0)) || ((SkuByteCodes[i] & skuPart2) > 0)) {
                SKUCodes.add(SkuCodeStrings[i]);
            }
        }
        for (i = 16; i < 20; i++) {
            if (((skuPart3 < 0) && (SkuByteCodes[i] < 0)) || ((SkuByteCodes[i] & skuPart3) > 0)) {
                SKUCodes.add(SkuCodeStrings[i]);
            }
        }
    }

    /**
     * Same bit walk as getSku, but reads the Nigeria byte and string tables.
     */
    void getNigeriaSku(byte skuPart1, byte skuPart2, byte skuPart3) {

        int i = 0;
        for (i = 0; i < 8; i++) {
            if (((skuPart1 < 0) && (NigeriaSkuByteCodes[i] < 0)) || ((NigeriaSkuByteCodes[i] & skuPart1) > 0)) {
                SKUCodes.add(NigeriaSkuCodeStrings[i]);
            }
        }
        for (i = 8; i < 16; i++) {
            if (((skuPart2 < 0) && (NigeriaSkuByteCodes[i] < 0)) || ((NigeriaSkuByteCodes[i] & skuPart2) > 0)) {
                SKUCodes.add(NigeriaSkuCodeStrings[i]);
            }
        }
        for (i = 16; i < 20; i++) {
            if (((skuPart3 < 0) && (NigeriaSkuByteCodes[i] < 0)) || ((NigeriaSkuByteCodes[i] & skuPart3) > 0)) {
                SKUCodes.add(NigeriaSkuCodeStrings[i]);
            }
        }
    }

    /**
     * Bit 0x01 set means a small key, otherwise full; bit 0x04 turns the sidebar on; bit 0x20
     * means STB, otherwise tablet. For example 0x24 gives a full key with the sidebar on on an
     * STB.
     */
    void getVersionInfo(byte versionByte) {

        int i = 0;
        for (i = 0; i < 1; i++) {
            if (((versionByte < 0) && (KEY_VERSION_SMALL < 0)) || ((KEY_VERSION_SMALL & versionByte) > 0)) {
                KeyVersion = KEY_VERSION_SMALL;
            } else {
                KeyVersion = KEY_VERSION_FULL;
            }
        }
        for (i = 1; i < 2; i++) {
            if (((versionByte < 0) && (ENABLE_SIDE_BAR < 0)) || ((ENABLE_SIDE_BAR & versionByte) > 0)) {
                EnableSideBar = true;
            } else {
                EnableSideBar = false;
            }
        }
        for (i = 1; i < 2; i++) {
            if (((versionByte < 0) && (DEVICE_TYPE_STB < 0)) || ((DEVICE_TYPE_STB & versionByte) > 0)) {
                DeviceType = SalConstants.License_Device_Type.STB;
                Log.i("License :","STB device");

            } else {
                DeviceType = SalConstants.License_Device_Type.Tablet;
                Log.i("License :","tab device");
            }
        }

    }

    /**
     * Day count is upper * 255 + lower, added to a fixed start date; for example upper 1 and lower
     * 10 give 265 days. The result is rebuilt as a Date from the calendar's year minus 1900, month
     * minus one and day.
     */
    Date getExpiryDate(byte UpperDate, byte LowerDate) {

        int daysFromEpoch = unsignedByte(UpperDate) * 255;
        daysFromEpoch += unsignedByte(LowerDate);
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        startDate.set(Calendar.MONTH, 1);
        startDate.set(Calendar.YEAR, 2010);
        startDate.add(Calendar.DAY_OF_MONTH, daysFromEpoch);
        int dd = startDate.get(Calendar.DAY_OF_MONTH);
        int mm = startDate.get(Calendar.MONTH);
        int yy = startDate.get(Calendar.YEAR);
        Date d = new Date(yy - 1900, mm - 1, dd);
        return d;
    }

    /**
     * Joins three unsigned bytes big-endian into a 24-bit value; 0x01, 0x02, 0x03 give 0x010203,
     * which is 66051.
     */
    long getCheckSum(byte CheckSum1, byte CheckSum2, byte CheckSum3) {

        long chksm = ((unsignedByte(CheckSum1) << 16) + (unsignedByte(CheckSum2) << 8) + (unsignedByte(CheckSum3)));

        return chksm;

    }

    /**
     * Layout: flag byte, four user id bytes (full only), role byte, three SKU bytes, eight mk
     * bytes, two expiry bytes, then class, section and three checksum bytes (full only). A small
     * key takes 15 bytes and a full key 24.
     */
    public Boolean decodeActivationCodes(byte[] kBytes) {
        byte kb = 0;
        try {
            // kb is a byte, which is enough here because the highest index read is 23.
            getVersionInfo(kBytes[kb++]);
            if (KeyVersion == KEY_VERSION_FULL) {
                byte user1 = kBytes[kb++];
                byte user2 = kBytes[kb++];
                byte user3 = kBytes[kb++];
                byte user4 = kBytes[kb++];
                UserUniqueId = getUserId(user1, user2, user3, user4);

            }
            byte ClassIdInfo = kBytes[kb++];
            UserRole = getUserRoleCode(ClassIdInfo);

            // A null board fails this comparison and falls to the other SKU table.
            if (SalConstants.licenseBoard == SalConstants.Board.Nigeria) {

                byte sku1 = kBytes[kb++];
                byte sku2 = kBytes[kb++];
                byte sku3 = kBytes[kb++];
                getNigeriaSku(sku1, sku2, sku3);
            } else {

                byte sku1 = kBytes[kb++];
                byte sku2 = kBytes[kb++];
                byte sku3 = kBytes[kb++];
                getSku(sku1, sku2, sku3);
            }
            for (int i = 0; i < 8; i++) {
                mk[i] = kBytes[kb++];
            }

            byte ExpiryDate1 = kBytes[kb++];
            byte ExpiryDate2 = kBytes[kb++];
            ExpiryDate = getExpiryDate(ExpiryDate1, ExpiryDate2);
            if (KeyVersion == KEY_VERSION_FULL) {
                ClassID = kBytes[kb++];
                SectionCode = (char) kBytes[kb++];
                byte CheckSum1 = kBytes[kb++];
                byte CheckSum2 = kBytes[kb++];
                byte CheckSum3 = kBytes[kb++];
                CheckSum = getCheckSum(CheckSum1, CheckSum2, CheckSum3);
                computedCheckSum = computeCheckSum();
                // All fields up to this point are already filled even when the key is rejected.
                if (CheckSum != computedCheckSum) {
                    return false;
                }

            }
            // Small keys carry no checksum and are accepted without one.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String toString() {
        String info = String.format("UserID:%s\nExpires:%s\nRole:%s\nClass:%s\nSection:%s",
                UserUniqueId, ExpiryDate, UserRole, ClassID, SectionCode);
        info += "\nSKU:";
        for (String s : SKUCodes) {
            info += s + ",";
        }
        // The checksums are cast to int only for hex formatting; 24-bit values fit without loss.
        info += "\nCheckSum:" + Integer.toHexString((int) CheckSum) + "\nComputed:" + Integer.toHexString((int) computedCheckSum);
        return info;
    }

    /**
     * Adds both name lengths, then every byte of the lowercased names taken as signed values; for
     * example school "ab" and user "c" give 3 + 97 + 98 + 99 = 297.
     */
    private long computeCheckSum() {

        long checkSum = SchoolName.length() + UserName.length();

        byte[] SchoolNameBytes = SchoolName.toLowerCase().getBytes();
        for (int i = 0; i < SchoolNameBytes.length; i++) {
            checkSum += SchoolNameBytes[i];
        }
        byte[] UserNameBytes = UserName.toLowerCase().getBytes();
        for (int i = 0; i < UserNameBytes.length; i++) {
            checkSum += UserNameBytes[i];
        }
        return checkSum;

    }

    /**
     * Shifts and adds the four bytes with the first one highest; the bytes are not masked, so they
     * keep their sign when widened.
     */
    long getUserId(byte UserID1,byte UserID2, byte UserID3, byte UserID4) {
        long userId = ((UserID1 << 24) + (UserID2 << 16) + (UserID3 << 8) + (UserID4));
        return userId;
    }
    /**
     * Maps role codes 0-4 to fixed strings; any other value gets the same string as 0.
     */
    String getUserRoleCode(byte classCode) {
        String role = "";
        switch (classCode) {
            case 0:
                role = "R1";
                break;
            case 1:
                role = "TT";
                break;
            case 2:
                role = "TP";
                break;
            case 3:
                role = "D0";
                break;
            case 4:
                role = "D1";
                break;
            default:
                role = "R1";
        }
        return role;
    }
    /**
     * Returns the byte as 0-255 instead of Java's signed -128 to 127.
     */
    public int unsignedByte(byte b) {
        return b & 0xff;
    }

}
