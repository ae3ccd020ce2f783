package com.garvato.modelio.updm.utils;

import java.time.format.DateTimeFormatter;
import java.util.GregorianCalendar;

/**
 * Text form of the ISO8601DateTime property values: date, time and offset from UTC, e.g.
 * 2024-03-05T10:15:30+01:00, which ZonedDateTime.parse reads back.
 */
public class ISO8601Date {

	private ISO8601Date() {
	}

	/**
	 * The calendar's instant written in ISO 8601 at the calendar's own offset; fractions of a
	 * second appear only when not zero.
	 */
	public static String CalendarToFormat(GregorianCalendar calendar) {
		return calendar.toZonedDateTime().toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
	}
}
