/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns the digest as lowercase hex, through a
 * lazily created shared instance.
 */
package com.lornemex.cn.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 支付密码在上传前做 MD5
 */
public class MD5Utils {

    private static MD5Utils instance;

    private MD5Utils() {
    }

    public static MD5Utils getInstance() {
        if (instance == null) {
            instance = new MD5Utils();
        }
        return instance;
    }

    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制
     */
    public String CastMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first. Masking with 0xf drops the
                // sign extension, so byte 0xAB (-85) becomes 'a' then 'b', and the 16 digest bytes
                // become 32 characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions become unchecked ones, since every Java platform must
            // provide MD5 and UTF-8.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
