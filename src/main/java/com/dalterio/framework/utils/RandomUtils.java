/*
 * Generates random identifiers from UUID.randomUUID.
 */
package com.dalterio.framework.utils;

import java.util.UUID;

public class RandomUtils {
    /** A random id of 32 hex characters. */
    public static String generate() {
        // The 36-character UUID text minus its four hyphens leaves 32 lowercase hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
