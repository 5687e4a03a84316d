// Stand-in for kobjects' Base64 (not served): real standard Base64 over java.util.Base64; decode
// ignores line breaks (and any other character outside the Base64 alphabet).
package org.kobjects.base64;

public class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String s) {
        return java.util.Base64.getMimeDecoder().decode(s);
    }
}
