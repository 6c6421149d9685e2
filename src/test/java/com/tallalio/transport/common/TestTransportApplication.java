package com.tallalio.transport.common;

import android.content.Context;

import androidx.work.impl.WorkManagerImpl;

import com.tallalio.transport.common.repository.NewsRepository;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * The app as it starts, after clearing what an earlier test's app left in static fields of this JVM
 * (the default event bus, the news repository and WorkManager), since each test starts a new app.
 */
public class TestTransportApplication extends TransportApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        clear(NewsRepository.class, "instance");
        clear(WorkManagerImpl.class, "sDefaultInstance");
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * An earlier test's threads may still post: the lock keeps them from making a default event bus
     * before the app installs its own.
     */
    @Override
    public void onCreate() {
        synchronized (EventBus.class) {
            clear(EventBus.class, "defaultInstance");
            super.onCreate();
        }
    }

    private static void clear(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
