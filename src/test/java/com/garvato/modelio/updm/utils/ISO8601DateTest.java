package com.garvato.modelio.updm.utils;

import static org.junit.Assert.assertEquals;

import java.time.ZonedDateTime;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

/**
 * The text the calendar dialog writes for the date, time and time zone chosen, which it reads back
 * when it opens again.
 */
public class ISO8601DateTest {

    @Test
    public void theChosenMomentIsWrittenAtItsOffsetAndReadBack() {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.clear();
        calendar.setTimeZone(TimeZone.getTimeZone("America/St_Johns"));
        calendar.set(2025, 6, 14, 18, 5, 9);

        String text = ISO8601Date.CalendarToFormat(calendar);

        assertEquals("2025-07-14T18:05:09-02:30", text);
        assertEquals(calendar.toZonedDateTime().toInstant(), ZonedDateTime.parse(text).toInstant());
    }
}
