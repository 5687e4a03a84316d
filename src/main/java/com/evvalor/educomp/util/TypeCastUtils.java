package com.evvalor.educomp.util;

public class TypeCastUtils {


    /**
     * This method convert the object in to the integer type..
     */
    public static int objToInt(Object value) {
        // Throws on null or on any object that is not an Integer.
        return (int) value;
    }

    public static float converttoMB(long value) {
        return (value / (1024f * 1024f));
    }


    public static Long convertTimeToMilliSeconds(String value) {

        // Converts seconds to milliseconds: "90" gives 90000.
        return Long.valueOf(value) * 1000;
    }


}
