/*
 * Compares doubles with tolerance 1e-6, absolute for magnitudes up to 1 and relative above: 1000
 * and 1000.0005 count as equal.
 */
package com.vivo.mobilead.util;

public class MathUtils {
    private static final double EPSILON = 1e-6;

    public static boolean doubleEquals(double a, double b) {
        if (a == b) return true;
        return Math.abs(a - b) < EPSILON * Math.max(1.0, Math.max(Math.abs(a), Math.abs(b)));
    }
}
