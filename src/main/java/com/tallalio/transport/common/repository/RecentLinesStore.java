/*
 * Persists recently used line names as one semicolon-joined string in the default shared
 * preferences, and splits it back on read. A missing or empty value reads as an empty list, and
 * both returned kinds of list are fixed-size. A name containing a semicolon comes back as two
 * entries.
 */
package com.tallalio.transport.common.repository;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RecentLinesStore {
    private static final String LINES_DELIMITER = ";";
    private static final String RECENT_LINES_KEY = "recent_lines";

    public static List<String> getRecentLines(Context context) {
        String linesPref = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(RECENT_LINES_KEY, null);

        if (TextUtils.isEmpty(linesPref)) {
            return Collections.emptyList();
        }

        return Arrays.asList(TextUtils.split(linesPref, LINES_DELIMITER));
    }

    public static void saveRecentLines(Context context, List<String> lines) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(RECENT_LINES_KEY, TextUtils.join(LINES_DELIMITER, lines))
            .apply();
    }
}
