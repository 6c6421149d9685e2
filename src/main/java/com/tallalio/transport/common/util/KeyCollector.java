/*
 * Gathers every URL key of the cache held by CacheProvider into a new HashSet, which collapses
 * duplicates and keeps no order.
 */
package com.tallalio.transport.common.util;

import framework.net.cache.CacheProvider;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class KeyCollector {

    public static Set<String> collectKeys() {
        Set<String> keys = new HashSet<>();
        try {
            Iterator<String> urls = CacheProvider.getInstance().getCache().urls();
            while (urls.hasNext()) {
                keys.add(urls.next());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return keys;
    }

}
