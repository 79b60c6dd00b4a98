/*
 * Checks StringUtils.isMobile and validId18 against accepted and rejected inputs. Null and empty
 * strings must return false rather than throw.
 */
package com.bridevan.mjmh.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The checks the sign-in, order and certification forms run before anything is sent.
 */
public class PhoneAndIdCheckTest {

    @Test
    public void mobileNumbersAreElevenDigitsFrom13To19() {
        // An accepted number has exactly 11 digits, starting 1 with a second digit from 3 to 9. A
        // second digit of 2 fails, as do 10 or 12 digits, a letter, the empty string and null.
        assertTrue(StringUtils.isMobile("13800138000"));
        assertTrue(StringUtils.isMobile("19912345678"));
        assertFalse(StringUtils.isMobile("12800138000"));
        assertFalse(StringUtils.isMobile("1380013800"));
        assertFalse(StringUtils.isMobile("138001380001"));
        assertFalse(StringUtils.isMobile("1380013800a"));
        assertFalse(StringUtils.isMobile(""));
        assertFalse(StringUtils.isMobile(null));
    }

    @Test
    public void idNumberWithMatchingCheckCharacterPasses() {
        // An ID passes when its 18th character equals the check character computed from its first
        // 17 digits. An X check character is accepted in either case.
        assertTrue(StringUtils.validId18("440305199003071236"));
        assertTrue(StringUtils.validId18("11010519491231002X"));
        assertTrue(StringUtils.validId18("11010519491231002x"));
    }

    @Test
    public void idNumberWithWrongCheckCharacterFails() {
        assertFalse(StringUtils.validId18("440305199003071235"));
        assertFalse(StringUtils.validId18("110105194912310021"));
    }

    @Test
    public void idNumberOfOtherLengthOrCharactersFails() {
        // IDs of 15, 17 and 19 characters fail, as does a letter among the first 17. Only the
        // 18-character form is accepted.
        assertFalse(StringUtils.validId18("440305900307123"));
        assertFalse(StringUtils.validId18("44030519900307123"));
        assertFalse(StringUtils.validId18("4403051990030712366"));
        assertFalse(StringUtils.validId18("44030519900307A236"));
        assertFalse(StringUtils.validId18(null));
    }

    @Test
    public void idNumberWithImpossibleBirthDateFails() {
        // 1990-02-30, with a check character that matches the sum
        assertFalse(StringUtils.validId18("440305199002301239"));
    }
}
