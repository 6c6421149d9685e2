package com.tallalio.transport.common;

import android.app.Application;

import com.crashlytics.android.e.l;
import com.tallalio.transport.common.repository.RouteRepository;

public class TransportApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        com.crashlytics.android.a.a_2 crashlyticsBuilder = new com.crashlytics.android.a.a_2();
        l.d_2 coreBuilder = new l.d_2();
        coreBuilder.a(false);
        crashlyticsBuilder.a(coreBuilder.a());

        g.a.a.a.c_2.a(this, crashlyticsBuilder.a());

        // RouteRepository.getInstance() returns null until this runs, and the worker and receiver
        // both use it.
        RouteRepository.init(this);
    }
}
