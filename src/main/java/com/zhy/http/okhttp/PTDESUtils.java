/*
 * Encrypts and decrypts text with DES in ECB mode with PKCS5 padding under one fixed key, carrying
 * the ciphertext as Base64, and hashes text to lowercase hex MD5. Only JDK classes are used,
 * including java.util.Base64. Both directions build their Cipher through getCipher.
 */
package com.zhy.http.okhttp;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数的加密解密(DES/ECB/PKCS5Padding, 密文为Base64文本)和MD5签名。
 * Uses only JDK classes, so the stand-in server can share it.
 */
public class PTDESUtils {
    /**
     * encrypt and decrypt use these same bytes, so the other side must hold identical ones, and
     * changing them leaves earlier ciphertexts undecryptable.
     */
    private static final String desKey = "tgpt2016";
    private static final String transformation = "DES/ECB/PKCS5Padding";

    private static Cipher getCipher(int mode) throws Exception {
        // A Cipher is created on each call because Cipher objects are not thread-safe.
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(mode, new SecretKeySpec(desKey.getBytes(StandardCharsets.UTF_8), "DES"));
        return cipher;
    }

    /*
    加密, 失败返回null
     */
    public static String encrypt(String str) {
        try {
            // Padding rounds up to whole 8-byte blocks: 5 bytes become 8 (12 Base64 characters),
            // and 8 bytes become 16.
            byte[] result = getCipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
    解密, 不是合法密文时返回null
     */
    public static String decrypt(String str) {
        try {
            // Invalid Base64, such as text with line breaks, or bad padding throws, and the catch
            // returns null.
            byte[] result = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(str));
            return new String(result, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // 返回null
        }
        return null;
    }

    /*
    小写十六进制的MD5
     */
    public static String getMyMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns each byte into an unsigned value and %02x keeps the leading zero:
                // -1 gives "ff" and 5 gives "05", so the result is always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
