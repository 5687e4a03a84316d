package com.evvalor.educomp.smartclasspro.ctssal.security.model;

import java.util.HashMap;
import java.util.Set;

/**
 * A device's SmartClass Pro licence: its type (sales, development, set-top box), its expiry, and the
 * classes and books it enables. Nothing is enabled unless the licence names it; this app installs none.
 */
public class LicenseInfo {

    public static final String TYPE_SALES = "SALES";
    public static final String TYPE_DEVELOPMENT = "DEVELOPMENT";

    private String type;
    private boolean stb;
    private long expiryTimeMillis;
    private final HashMap<Integer, Set<Integer>> enabledBooks = new HashMap<>();

    /**
     * A test tablet would pass every licence check; no device here is one.
     */
    public static boolean isTestTablet() {
        return false;
    }

    public boolean IsSTB() {
        return stb;
    }

    public boolean IsValid() {
        return System.currentTimeMillis() < expiryTimeMillis;
    }

    public boolean IsSales() {
        return TYPE_SALES.equals(type);
    }

    public boolean IsDevelopment() {
        return TYPE_DEVELOPMENT.equals(type);
    }

    public boolean IsClassEnabled(int classId) {
        return IsValid() && enabledBooks.containsKey(classId);
    }

    public boolean IsBookEnabled(int classId, int bookId, long resourceId) {
        return IsClassEnabled(classId) && enabledBooks.get(classId).contains(bookId);
    }
}
