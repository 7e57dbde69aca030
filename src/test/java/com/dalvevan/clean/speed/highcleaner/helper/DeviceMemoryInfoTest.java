/*
 * Pins how byte counts are formatted: formatMemSizeMas returns the number and unit as a
 * two-element array, with the second argument giving the decimal places, and formatMemSize joins
 * the two with a separator.
 */
package com.dalvevan.clean.speed.highcleaner.helper;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class DeviceMemoryInfoTest {

    @Test
    public void picksTheLargestUnitThatKeepsTheNumberAtOneOrMore() {
        assertArrayEquals(new String[]{"1023", "B"}, DeviceMemoryInfo.formatMemSizeMas(1023, 0));
        assertArrayEquals(new String[]{"1.0", "KB"}, DeviceMemoryInfo.formatMemSizeMas(1024, 1));
        assertArrayEquals(new String[]{"1.5", "MB"}, DeviceMemoryInfo.formatMemSizeMas(1536L * 1024, 1));
        // 2304 MiB divided by 1024 is 2.25, shown in GB with two decimals.
        assertArrayEquals(new String[]{"2.25", "GB"}, DeviceMemoryInfo.formatMemSizeMas(2304L * 1024 * 1024, 2));
    }

    @Test
    public void joinsNumberAndUnitWithTheSeparator() {
        assertEquals("1.5 KB", DeviceMemoryInfo.formatMemSize(1536, 1, " "));
        assertEquals("2KB", DeviceMemoryInfo.formatMemSize(2048, 0, ""));
    }
}
