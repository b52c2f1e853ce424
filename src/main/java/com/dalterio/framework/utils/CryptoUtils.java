/*
 * Both methods derive the same AES key from the passphrase, so text encrypted with one passphrase
 * opens only with it, and decrypt reads back exactly the layout that encrypt writes.
 */
package com.dalterio.framework.utils;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM keyed by a string: the output is Base64 text of one line, IV first.
 */
public class CryptoUtils {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;

    private static SecretKeySpec keyOf(String key) throws Exception {
        // The key is the first 16 bytes of the SHA-256 of the UTF-8 passphrase, so AES-128; a
        // passphrase of any length yields a key.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(hash, 0, 16, "AES");
    }

    public static String encrypt(String text, String key) {
        try {
            // A fresh random 12-byte IV on every call makes two encryptions of the same text
            // differ.
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes("UTF-8"));
            // The bytes are 12 of IV, then the ciphertext with the 16-byte tag appended. A 5-byte
            // text gives 12 + 5 + 16 = 33 bytes, which Base64 turns into 44 characters.
            return Base64.encodeToString(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array(), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when the text is not this key's output. */
    public static String decrypt(String text, String key) {
        try {
            byte[] data = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV comes from the first 12 bytes and the rest is ciphertext plus tag. A wrong
            // passphrase or any changed byte fails the tag check; that failure, and text that is
            // not Base64 or is shorter than the IV, is caught and returned as null.
            cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
