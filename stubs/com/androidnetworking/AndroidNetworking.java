// Stand-in for Fast Android Networking's entry point (the real library isn't served): one shared OkHttp 3 client with
// a disk cache in the app's cache directory, GET request builders and cancelling by tag. getClient() is the
// stand-in's own hook for ANRequest.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import java.io.File;

import framework.net.cache.CacheProvider;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class AndroidNetworking {
    private static final long CACHE_SIZE = 10L * 1024 * 1024;
    private static final String CACHE_DIR = "android-networking";

    private static OkHttpClient client;

    private AndroidNetworking() {
    }

    public static synchronized void initialize(Context context) {
        File directory = new File(context.getCacheDir(), CACHE_DIR);
        Cache current = client == null ? null : client.cache();
        if (current != null && current.directory().equals(directory)) {
            return;
        }
        Cache cache = new Cache(directory, CACHE_SIZE);
        client = new OkHttpClient.Builder().cache(cache).build();
        CacheProvider.getInstance().setCache(cache);
    }

    public static synchronized OkHttpClient getClient() {
        return client;
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static void cancel(Object tag) {
        ANRequest.cancelByTag(tag);
    }
}
