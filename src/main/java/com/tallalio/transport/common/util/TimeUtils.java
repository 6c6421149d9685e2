/*
 * Tells whether an HH:mm time string lies later than the current clock time, to the minute.
 */
package com.tallalio.transport.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

    // Only the time of day is compared, as both sides go through the HH:mm format
    public static boolean isAfterNow(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        Date now = null;
        Date target = null;
        try {
            // Formatting then parsing drops the seconds and the date, so at 14:37:52 now becomes
            // 14:37 on the same default day as the parsed target.
            now = timeFormat.parse(timeFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            target = timeFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The comparison is strict: at 14:37:52 a target of 14:37 gives false and 14:38 gives
        // true, and an unparsable string leaves target null, which also gives false.
        return (target != null && now != null && target.after(now));
    }
}
