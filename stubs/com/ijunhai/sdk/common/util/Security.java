/*
 * Part of the stand-in for the Junhai channel SDK (com.ijunhai.sdk.common.util), which no registry
 * here serves: a small working replacement.
 */
package com.ijunhai.sdk.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Security {
    /** Lower-case hex MD5 of the string's UTF-8 bytes. */
    public static String generateMD5String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
