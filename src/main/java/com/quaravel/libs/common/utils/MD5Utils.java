/*
 * Computes the MD5 digest of a string and renders the 16 digest bytes as 32 lowercase hex
 * characters, two per byte, through a lookup table of hex digits.
 */
package com.quaravel.libs.common.utils;

import java.security.MessageDigest;

public class MD5Utils {

    public static String DEFAULT_CHARSET = "UTF-8";

    private static String toHexString(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(byteToHex(b[i]));
        }

        return sb.toString();
    }

    private static String byteToHex(byte ib) {
        int value = ib;
        // Java bytes are signed, so adding 256 maps them into 0..255: byte -1 becomes 255, giving
        // high 15 and low 15, i.e. "ff"; byte 10 gives "0a".
        if (value < 0) {
            value += 256;
        }
        int high = value / 16;
        int low = value % 16;
        return HEX_DIGITS[high] + HEX_DIGITS[low];
    }

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    public static String md5(String myStr) {
        return md5(myStr, null);
    }

    public static String md5(String myStr, String charset) {
        String ret = null;
        try {
            ret = new String(myStr);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset uses the platform default encoding. If an unknown charset
            // name throws, ret still holds the copied input, so the unhashed string is returned; a
            // null input fails at the copy and returns null.
            if (charset == null || "".equals(charset)) {
                ret = toHexString(md.digest(ret.getBytes()));
            } else {
                ret = toHexString(md.digest(ret.getBytes(charset)));
            }
        } catch (Exception ex) {
        }
        return ret;
    }
}
