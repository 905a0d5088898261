package com.zs.sdkpay.utils;

import java.security.MessageDigest;

/**
 * MD5 of the request signatures.
 */
public class MD5Util {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * @return the MD5 of the UTF-8 bytes of s, as 32 upper-case hex digits
     */
    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (Exception e) {
            return null;
        }
    }
}
