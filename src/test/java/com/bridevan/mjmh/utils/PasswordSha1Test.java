/*
 * Checks StringUtils.makeSHA1 against fixed 40-character lowercase hex digests. The inputs are the
 * standard vectors for "abc" and the empty string, a digest whose first byte is zero, and a string
 * with Chinese characters.
 */
package com.bridevan.mjmh.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Passwords leave the phone only as the SHA-1 hex of their UTF-8 bytes.
 */
public class PasswordSha1Test {

    @Test
    public void matchesTheStandardDigests() {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", StringUtils.makeSHA1("abc"));
        assertEquals("da39a3ee5e6b4b0d3255bfef95601890afd80709", StringUtils.makeSHA1(""));
    }

    @Test
    public void keepsLeadingZeroBytes() {
        // This digest's first byte is zero, so every byte must be written as two hex digits.
        // Dropping leading zeros would give a string shorter than 40 characters.
        assertEquals("007109a744dfe943c19c0c083415ed2a793e511c", StringUtils.makeSHA1("pw142"));
    }

    @Test
    public void hashesChineseAsUtf8() {
        assertEquals("2888b30ad91c749c005ded5d30cfe63cf4a766ab", StringUtils.makeSHA1("密码123"));
    }
}
