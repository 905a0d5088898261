/*
 * Hashes text with MD5 over its UTF-8 bytes and returns 32 lower-case hex digits; the two other
 * methods give the same result.
 */
package com.soltalix.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 (lower-case hex of the UTF-8 bytes): request signs, passwords, cache keys.
 */
public class MD5 {

    public static String encode(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte becomes two hex digits, high nibble first; masking with 0xF drops the
                // sign bits of negative bytes.
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are available on every Java platform, so this is not expected, and it
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String Md5Encode(String string) {
        return encode(string);
    }

    public static String getStringMD5(String string) {
        return encode(string);
    }
}
