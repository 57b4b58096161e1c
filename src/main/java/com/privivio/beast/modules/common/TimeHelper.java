/*
 * Holds a shared UTC time zone constant; the private constructor prevents instances.
 */
package com.privivio.beast.modules.common;

import java.util.TimeZone;

public final class TimeHelper {

    public static final TimeZone DEFAULT_TIMEZONE = TimeZone.getTimeZone("UTC");

    private TimeHelper() {
    }
}
