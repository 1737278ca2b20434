/*
 * JUnit checks of Tools.withSuffix at and around the 1000 boundary, including rounding, and of
 * timeStringtoMilis on good and bad input.
 */
package com.garderel.cash10.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.GregorianCalendar;

public class ToolsTest {

    @Test
    public void withSuffixKeepsSmallCountsAndShortensLargeOnes() {
        assertEquals("999", Tools.withSuffix(999));
        assertEquals("1.0k", Tools.withSuffix(1000));
        assertEquals("1.3k", Tools.withSuffix(1250));
        assertEquals("2.4M", Tools.withSuffix(2400000));
    }

    @Test
    public void timeStringtoMilisReadsThePanelsDatesAndGivesZeroForABadOne() {
        // GregorianCalendar months start at zero, so 11 is December, the string's 12; both sides
        // use the default time zone.
        assertEquals(new GregorianCalendar(2026, 11, 1, 8, 30, 0).getTimeInMillis(), Tools.timeStringtoMilis("2026-12-01 08:30:00"));
        assertEquals(0, Tools.timeStringtoMilis("yesterday"));
    }

}
