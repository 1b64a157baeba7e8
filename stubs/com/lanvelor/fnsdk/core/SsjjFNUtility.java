// Stand-in for the publisher SDK (FNSDK core, not served here): its MD5 helper (lower-case hex).
package com.lanvelor.fnsdk.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SsjjFNUtility {
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
