/*
 * Shortens counts for display: getCountString scales a count to tenths of a thousand or a million,
 * and tenths() writes that number as a decimal.
 */
package com.cyteto.chinamovie.utils;

public class CountUtil {
    /**
     * A short count, cut (not rounded) to one decimal: 999 -> "999", 1200 -> "1.2K",
     * 1000 -> "1K", 3400000 -> "3.4M".
     */
    public static String getCountString(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 1000000) {
            return tenths(count / 100) + "K";
        }
        return tenths(count / 100000) + "M";
    }

    private static String tenths(int tenths) {
        // A whole number drops its decimal: 10 tenths gives 1, not 1.0.
        if (tenths % 10 == 0) {
            return String.valueOf(tenths / 10);
        }
        return tenths / 10 + "." + tenths % 10;
    }
}
