package com.dalvevan.clean.speed.highcleaner.helper;

import java.util.Locale;

/**
 * Formats byte counts for display: 1536 with one decimal is "1.5" "KB".
 */
public class DeviceMemoryInfo {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Returns the number and its unit apart: the number with the given decimals, the unit the
     * largest power of 1024 that keeps the number at 1 or more.
     */
    public static String[] formatMemSizeMas(long size, int decimals) {
        double value = size;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{String.format(Locale.US, "%." + decimals + "f", value), UNITS[unit]};
    }

    public static String formatMemSize(long size, int decimals, String separator) {
        String[] parts = formatMemSizeMas(size, decimals);
        return parts[0] + separator + parts[1];
    }
}
