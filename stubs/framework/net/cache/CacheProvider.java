// Stand-in for the networking library's cache holder (the real library isn't served): hands out the OkHttp Cache that
// AndroidNetworking.initialize registered, or null before that.
package framework.net.cache;

import okhttp3.Cache;

public final class CacheProvider {
    private static final CacheProvider INSTANCE = new CacheProvider();

    private volatile Cache cache;

    private CacheProvider() {
    }

    public static CacheProvider getInstance() {
        return INSTANCE;
    }

    public Cache getCache() {
        return cache;
    }

    public void setCache(Cache cache) {
        this.cache = cache;
    }
}
