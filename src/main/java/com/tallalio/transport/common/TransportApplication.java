package com.tallalio.transport.common;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.parse.Parse;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.repository.RouteRepository;

import io.fabric.sdk.android.Fabric;

public class TransportApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Crashlytics.Builder crashlyticsBuilder = new Crashlytics.Builder();
        CrashlyticsCore.Builder coreBuilder = new CrashlyticsCore.Builder();
        coreBuilder.disabled(false);
        crashlyticsBuilder.core(coreBuilder.build());

        Fabric.with(this, crashlyticsBuilder.build());

        // The backend's app id and address are settings in the resources.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .server(getString(R.string.parse_server_url))
                .build());

        // RouteRepository.getInstance() returns null until this runs, and the worker and receiver
        // both use it.
        RouteRepository.init(this);
    }
}
