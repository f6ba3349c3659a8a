/*
 * Hashes bytes with MD5 and returns the 16-byte digest as hex text.
 */
package com.gartenix.treasure.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    /**
     * 32 位小写十六进制 MD5
     */
    public static String encode(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Each byte prints as two digits, e.g. 10 as "0a" and -1 as "ff", so the result is
                // always 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform has to provide MD5, so this rethrow is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
