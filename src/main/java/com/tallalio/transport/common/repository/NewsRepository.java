/*
 * Loads news entries from the backend, newest first, and republishes them on the default EventBus.
 * With cache-then-network the callback can fire twice: first with cached rows, then with fresh
 * ones. Each success is posted as a sticky raw-object event, which this singleton's own async
 * subscriber converts to News models and posts again. Cache misses are ignored and other failures
 * post an empty event.
 */
package com.tallalio.transport.common.repository;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.tallalio.transport.common.model.News;
import com.tallalio.transport.common.model.event.EmptyLineEvent;
import com.tallalio.transport.common.model.event.LinesListEvent;
import com.tallalio.transport.common.model.event.ParseObjectListEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsRepository {
    private static NewsRepository instance;

    NewsRepository() {
        EventBus.getDefault().register(this);
    }

    public static NewsRepository getInstance() {
        if (instance == null) {
            instance = new NewsRepository();
        }

        return instance;
    }

    public void loadNews() {
        // An unlimited max age means cached rows never expire, so the cache answer always arrives
        // first when present.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("RatucNews");
        query.setMaxCacheAge(Long.MAX_VALUE)
            .orderByDescending("createdAt")
            .setCachePolicy(ParseQuery.CachePolicy.CACHE_THEN_NETWORK)
            .findInBackground(new NewsFindCallback());
    }

    /**
     * Runs on a bus background thread, so building models stays off the main thread; it runs once
     * per posted result, cached or fresh.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    @SuppressWarnings({"unused", "Convert2streamapi"})
    public void onNewsLoaded(ParseObjectListEvent event) {
        List<News> news = new ArrayList<>();

        for (ParseObject newsObject : event.getObjects()) {
            news.add(new News(newsObject));
        }

        EventBus.getDefault().post(new LinesListEvent(news));
    }

    private static class NewsFindCallback implements FindCallback<ParseObject> {
        @Override
        public void done(List<ParseObject> objects, ParseException ex) {
            if (ex == null) {
                // Sticky, so the latest raw list stays on the bus after posting.
                EventBus.getDefault().postSticky(new ParseObjectListEvent(objects));
            } else if (ex.getCode() == ParseException.CACHE_MISS) {
                return;
            } else {
                EventBus.getDefault().post(new EmptyLineEvent());
            }
        }
    }
}
