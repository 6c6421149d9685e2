// Stand-in for Answers (the real SDK is discontinued and not served): logs each custom event to the log (tag "Answers")
// as its name and attributes, e.g. "Update run {Success=true}".
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        if (event != null) {
            Log.i("Answers", event.getCustomType() + " " + event.getCustomAttributes());
        }
    }
}
