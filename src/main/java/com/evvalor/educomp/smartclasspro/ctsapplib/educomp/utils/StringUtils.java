package com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils;

/**
 * Text helpers of the SmartClass Pro library.
 */
public class StringUtils {

    public static boolean isNullOrEmpty(String str) {
        return com.evvalor.educomp.util.StringUtils.isNullOrEmpty(str);
    }

    /**
     * True when text holds word, ignoring case.
     */
    public static boolean containsIgnoreCase(String text, String word) {
        return text != null && word != null && text.toLowerCase().contains(word.toLowerCase());
    }

    /**
     * True when id is one of the comma-separated ids, whole: "6011,6012," holds "6012" but not "601".
     */
    public static boolean containsId(String ids, String id) {
        return ("," + ids + ",").contains("," + id + ",");
    }

    /**
     * The path in directory form: ending in "/".
     */
    public static String ensureDirectory(String path) {
        if (path == null || path.endsWith("/")) {
            return path;
        }
        return path + "/";
    }

    /**
     * Puts escapeChar before each of the escapables (and before escapeChar itself), for a LIKE ...
     * ESCAPE clause.
     */
    public static String getEscapedString(String text, char[] escapables, char escapeChar) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            boolean escape = c == escapeChar;
            for (char e : escapables) {
                escape |= c == e;
            }
            if (escape) {
                sb.append(escapeChar);
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
