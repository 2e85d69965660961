package com.lanvotec.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Digests for the SDK. The stored hidden strings are not decoded here: decryption throws, and the
 * caller keeps the value as stored.
 */
public class DesUtils {

    /** Lowercase hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String decryption(String data, String key) throws Exception {
        throw new UnsupportedOperationException("no decoder for hidden strings");
    }
}
