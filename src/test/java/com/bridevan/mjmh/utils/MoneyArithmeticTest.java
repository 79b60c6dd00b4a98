/*
 * Pins ArithUtils' add, sub, mul, div and round to decimal results, each compared with zero
 * tolerance. Any binary floating-point residue therefore fails the test.
 */
package com.bridevan.mjmh.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Cart totals, deposits and discounts: exact to the fen, as a decimal calculator gives them.
 */
public class MoneyArithmeticTest {

    @Test
    public void addAndSubtractWithoutBinaryNoise() {
        // In plain double arithmetic, 0.1 + 0.2 is 0.30000000000000004. A delta of 0 demands
        // exactly the double nearest 0.3.
        assertEquals(0.3, ArithUtils.add(0.1, 0.2), 0);
        assertEquals(0.1, ArithUtils.sub(1.0, 0.9), 0);
        assertEquals(99.9, ArithUtils.sub(ArithUtils.sub(120.0, 19.99), 0.11), 0);
    }

    @Test
    public void multiplyLinePrices() {
        assertEquals(59.97, ArithUtils.mul(3, 19.99), 0);
        // RentPayTwoActivity: deposit 1000 and 3 months of 1500
        assertEquals(5500.0, ArithUtils.add(1000, ArithUtils.mul(3, 1500)), 0);
    }

    @Test
    public void divideIntoFen() {
        // points to yuan
        assertEquals(1.5, ArithUtils.div(150, 100.0), 0);
        // div rounds to two decimals, half up. 1/3 gives 0.33, and 2/3 gives 0.67.
        assertEquals(0.33, ArithUtils.div(1, 3.0), 0);
        assertEquals(0.67, ArithUtils.div(2, 3.0), 0);
    }

    @Test
    public void roundHalfUpToFen() {
        assertEquals(2.35, ArithUtils.round(2.345), 0);
        // The double written 1.005 is slightly below 1.005. The expected 1.01 therefore only holds
        // if round treats the value as the decimal 1.005.
        assertEquals(1.01, ArithUtils.round(1.005), 0);
        assertEquals(8.0, ArithUtils.round(7.999), 0);
    }
}
