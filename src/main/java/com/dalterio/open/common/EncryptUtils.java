/*
 * Hashes strings with MD5 into hex digests.
 */
package com.dalterio.open.common;

import java.security.MessageDigest;

public class EncryptUtils {
    /** MD5 of the UTF-8 text, as upper-case hex. */
    public static String encryptMD5ToString(String data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"))) {
                // %02X gives each byte two digits and treats it as unsigned. 0x0A becomes 0A and
                // the byte -1 becomes FF, so a 16-byte digest always gives 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
