// Stand-in for Crashlytics' CrashlyticsCore (the real SDK is discontinued and not served): reports non-fatal
// exceptions to the log (tag "Crashlytics") unless it was built disabled.
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {
    private final boolean disabled;

    private CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public void logException(Throwable throwable) {
        if (!disabled && throwable != null) {
            Log.w("Crashlytics", "Non-fatal: " + throwable, throwable);
        }
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
