/*
 * Formats the current system time as a local date-time string with millisecond precision.
 */
package com.pingan.ai.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {
    public static String formatCurrentTime() {
        long time = System.currentTimeMillis();
        // A fresh formatter is built on each call, with 24-hour hours and a three-digit
        // millisecond field.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS", Locale.CHINA)
                .format(new Date(time));
    }
}
