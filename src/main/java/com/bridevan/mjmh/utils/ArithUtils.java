/*
 * Decimal arithmetic on doubles: each operand goes through BigDecimal.valueOf, the operation runs
 * exactly, and the result is turned back into a double.
 */
package com.bridevan.mjmh.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic done in decimal, so that 0.1 + 0.2 is 0.3 and not 0.30000000000000004.
 */
public class ArithUtils {

    /**
     * Decimal places kept by div and round.
     */
    private static final int DIV_SCALE = 2;

    public static double add(double v1, double v2) {
        // valueOf goes through Double.toString, so 0.1 enters as exactly 0.1 and not as its binary
        // expansion.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * Rounded half up to two decimals (fen).
     */
    public static double div(double v1, double v2) {
        // Two decimals, half up: div(2, 3) gives 0.67; a zero divisor throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Rounded half up to two decimals (fen).
     */
    public static double round(double v) {
        // round(2.345) gives 2.35, because valueOf sees the text 2.345 rather than the binary
        // value, so half up applies to what was written.
        return BigDecimal.valueOf(v).setScale(DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
