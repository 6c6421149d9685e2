/*
 * Central loader for routes, schedules and stops. It fetches the route list from the backend,
 * keeps one Route per line name, and fetches schedule and stop pages over HTTP with a very long
 * cache lifetime, publishing every outcome as an event on the default EventBus. refreshRoutes's
 * callback posts the raw list, onRoutesLoaded builds routes, sorts line names and posts them,
 * while loadDetail and loadStops post parsed results. Background warm-ups download only pages
 * missing from the collected cache keys. init must run once before getInstance returns anything.
 */
package com.tallalio.transport.common.repository;

import android.content.Context;
import android.text.TextUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.tallalio.transport.common.model.LineSchedule;
import com.tallalio.transport.common.model.Route;
import com.tallalio.transport.common.model.RoutePoint;
import com.tallalio.transport.common.model.event.EmptyPlace;
import com.tallalio.transport.common.model.event.EmptyPointEvent;
import com.tallalio.transport.common.model.event.EmptyRefreshEvent;
import com.tallalio.transport.common.model.event.EmptySearchEvent;
import com.tallalio.transport.common.model.event.EmptyStopEvent;
import com.tallalio.transport.common.model.event.ErrorEvent;
import com.tallalio.transport.common.model.event.LineScheduleEvent;
import com.tallalio.transport.common.model.event.MessageEvent;
import com.tallalio.transport.common.model.event.PointsListEvent;
import com.tallalio.transport.common.model.event.RoutesListEvent;
import com.tallalio.transport.common.model.event.StringListEvent;
import com.tallalio.transport.common.model.parser.RouteParser;
import com.tallalio.transport.common.util.KeyCollector;


import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouteRepository {
    /**
     * Splits a name into leading non-digits, one digit run and trailing non-digits, each possibly
     * empty. A name with two separate digit runs fails to match at all.
     */
    private static final Pattern LINE_NAME_PATTERN = Pattern.compile("(\\D*)([0-9]*)(\\D*)");

    private static RouteRepository instance;
    /**
     * Three threads shared by the HTTP requests built here and by the bus's async subscribers, so
     * downloads and parsing compete for the same slots.
     */
    private ExecutorService executor;
    /**
     * Keyed by Route.getLine(); written by onRoutesLoaded on a bus thread and read from callers on
     * other threads.
     */
    private Map<String, Route> lines;
    /**
     * Both flags are private and never reassigned, so every route list warms both schedules and
     * stops.
     */
    private boolean preloadMedium = true;
    private boolean preloadLow = true;

    private RouteRepository(Context context) {
        AndroidNetworking.initialize(context);
        executor = Executors.newFixedThreadPool(3);

        // The event bus shares the network executor for async subscribers
        EventBusBuilder busConfig = EventBus.builder();
        busConfig.executorService(executor);
        busConfig.logSubscriberExceptions(true);
        busConfig.logNoSubscriberMessages(false);
        // Makes this bus the one EventBus.getDefault() returns everywhere. Installing throws if a
        // default bus already exists, so the repository must be built before anything else calls
        // getDefault().
        busConfig.installDefaultEventBus().register(this);

        lines = new ConcurrentHashMap<>();
    }

    public static void init(Context context) {
        // A second call fails inside the constructor because the default bus is already installed,
        // so this runs once at startup.
        instance = new RouteRepository(context);
    }

    public static RouteRepository getInstance() {
        return instance;
    }

    public Route getLine(String line) {
        return lines.get(line);
    }

    /**
     * Blocks the calling thread. NETWORK_ONLY skips the local cache, so the list is always fresh,
     * and any failure is thrown as ParseException.
     */
    public List<ParseObject> fetchRoutes() throws ParseException {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("RatucRoute");
        query.setMaxCacheAge(Long.MAX_VALUE)
            .setCachePolicy(ParseQuery.CachePolicy.NETWORK_ONLY);
        return query.find();
    }

    /**
     * Warms caches for a route list without touching the line map. Schedules are always queued at
     * medium priority, stops at low priority. The cache-key set is collected once per event and
     * shared across all routes.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    @SuppressWarnings("unused")
    public void onLinesRefreshed(EmptyPlace event) {
        Set<String> cached = KeyCollector.collectKeys();

        for (ParseObject routeObject : event.getRoutes()) {
            Route route = new Route(routeObject);
            queueRouteDetails(route, Priority.MEDIUM, cached, true);
            if (preloadLow) {
                queueStops(route, Priority.LOW, cached, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    @SuppressWarnings("unused")
    public void onRoutesLoaded(RoutesListEvent event) {
        List<String> lineIndex = new ArrayList<>();
        Set<String> cached = KeyCollector.collectKeys();

        // An empty list still posts an empty StringListEvent.
        for (ParseObject routeObject : event.getRoutes()) {
            Route route = new Route(routeObject);

            if (preloadMedium) {
                queueRouteDetails(route, Priority.MEDIUM, cached, true);
            }
            if (preloadLow) {
                queueStops(route, Priority.LOW, cached, true);
            }

            // A later route with the same line name replaces the earlier one in the map, yet its
            // name is added to the index twice.
            lines.put(route.getLine(), route);

            lineIndex.add(route.getLine());
        }

        // Example: names 10, 2 and N1 get keys 010, 002 and N001, so they sort as 2, 10, N1.
        Collections.sort(lineIndex, new RouteComparator());

        EventBus.getDefault().post(new StringListEvent(lineIndex));
    }

    public void refreshRoutes() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("RatucRoute");
        // CACHE_ELSE_NETWORK answers from the local cache whenever one exists; with an unlimited
        // max age, that answer never expires.
        query.setMaxCacheAge(Long.MAX_VALUE)
            .setCachePolicy(ParseQuery.CachePolicy.CACHE_ELSE_NETWORK)
            .findInBackground(new RouteQueryCallback());
    }

    public int getLineCount() {
        return lines != null ? lines.size() : 0;
    }

    /**
     * User-facing request: an unknown line is ignored and posts nothing. Otherwise the stop page
     * is fetched at high priority with no cache-key filter.
     */
    public void loadStops(String line) {
        Route route = lines.get(line);
        if (route == null) {
            return;
        }

        queueStops(route, Priority.HIGH, null, false);
    }

    /**
     * Same as loadStops, but for the line's schedule pages; an unknown line posts nothing.
     */
    public void loadDetail(String line) {
        Route route = lines.get(line);
        if (route == null) {
            return;
        }

        queueRouteDetails(route, Priority.HIGH, null, false);
    }

    // In refresh mode only uncached schedules are fetched to warm the cache
    private void queueRouteDetails(Route route, Priority priority, Set<String> cached, boolean refresh) {
        // Each schedule address gets its own request, tagged with that address.
        for (String scheduleUrl : route.getScheduleList()) {
            ANRequest request = buildCall(scheduleUrl, priority);

            if (refresh) {
                // A null set counts as nothing cached, so every page is fetched. The response is
                // only reported as success or failure, never parsed.
                if (cached == null || !cached.contains(scheduleUrl)) {
                    request.getAsOkHttpResponse(new RefreshCallback());
                }
            } else {
                // Cancels any in-flight request with the same address tag, including a background
                // warm-up of the same page, so repeated taps leave only the newest request.
                AndroidNetworking.cancel(request.getTag());

                request.getAsOkHttpResponse(new RouteDetailCallback());
            }
        }
    }

    /**
     * Synchronous warm-up used by the update worker. Each schedule page missing from the cache
     * keys is downloaded on the calling thread at medium priority; nothing is parsed or posted.
     */
    public void prefetchStops(Route route) {
        Set<String> cached = KeyCollector.collectKeys();

        for (String scheduleUrl : route.getScheduleList()) {
            ANRequest request = buildCall(scheduleUrl, Priority.MEDIUM);

            if (!cached.contains(scheduleUrl)) {
                // Blocks until the request finishes; the returned result is discarded.
                request.executeForOkHttpResponse();
            }
        }
    }

    /**
     * Asks every known line whether it serves the named stop, with one high-priority stop-page
     * request per line. A match posts MessageEvent with the line name; no match, a failure or a
     * line without a stop page posts EmptyRefreshEvent. An empty map posts nothing, and an
     * unparseable page posts nothing for that line.
     */
    public void checkStopOnLines(String stop) {
        for (Route route : lines.values()) {
            if (!TextUtils.isEmpty(route.getRouteComponentsUrl())) {
                buildLineCall(route, Priority.HIGH)
                    .getAsOkHttpResponse(new StopCheckCallback(route.getLine(), stop));
            } else {
                EventBus.getDefault().post(new EmptyRefreshEvent());
            }
        }
    }

    private void queueStops(Route route, Priority priority, Set<String> cached, boolean refresh) {
        // Routes without a stop address are skipped here, as no request can be built.
        if (!TextUtils.isEmpty(route.getRouteComponentsUrl())) {
            ANRequest request = buildLineCall(route, priority);

            if (refresh) {
                if (cached == null || !cached.contains(route.getRouteComponentsUrl())) {
                    // prefetch only fills the HTTP cache; nothing is parsed or posted in this
                    // mode.
                    request.prefetch();
                }
            } else {
                AndroidNetworking.cancel(request.getTag());

                request.getAsOkHttpResponse(new StopListCallback(route.getLine()));
            }
        } else {
            // A warm-up of a route without stops stays silent; only a user request gets
            // EmptyPointEvent.
            if (!refresh) {
                EventBus.getDefault().post(new EmptyPointEvent());
            }
        }
    }

    private static class RouteComparator implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            return sortKey(o1).compareTo(sortKey(o2));
        }

        // Zero-pads the numeric part so that line names sort in numeric order
        String sortKey(String s) {
            Matcher nameMatcher = LINE_NAME_PATTERN.matcher(s);
            if (nameMatcher.matches()) {
                // Zero-pads the digit run to three places. Example: N24B gives groups N, 24 and B,
                // and key N024B; a name without digits keeps an empty middle and stays as is.
                String id = TextUtils.isEmpty(nameMatcher.group(2)) ? "" : String.format(Locale.getDefault(), "%03d",
                    Integer.parseInt(nameMatcher.group(2)));
                return nameMatcher.group(1) + id + nameMatcher.group(3);
            }

            // Reached for names with two separate digit runs, such as 1A2, which compare by their
            // raw text.
            return s;
        }
    }

    private ANRequest buildCall(String scheduleUrl, Priority priority) {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get(scheduleUrl);

        builder.setPriority(priority);
        builder.setExecutor(executor);
        // The tag equals the address, which is what AndroidNetworking.cancel uses to find earlier
        // requests for the same page.
        builder.setTag(scheduleUrl);
        // Integer.MAX_VALUE seconds is about 68 years, so the HTTP cache may serve a stored page
        // practically forever.
        builder.setMaxAgeCacheControl(Integer.MAX_VALUE, TimeUnit.SECONDS);

        return builder.build();
    }

    /**
     * Same as buildCall, but built from the route's stop-page address.
     */
    private ANRequest buildLineCall(Route route, Priority priority) {
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get(route.getRouteComponentsUrl());

        builder.setPriority(priority);
        builder.setExecutor(executor);
        builder.setTag(route.getRouteComponentsUrl());
        builder.setMaxAgeCacheControl(Integer.MAX_VALUE, TimeUnit.SECONDS);

        return builder.build();
    }

    /**
     * Any query failure is posted as an ErrorEvent carrying the exception; only successes reach
     * onRoutesLoaded.
     */
    private static class RouteQueryCallback implements FindCallback<ParseObject> {
        @Override
        public void done(List<ParseObject> objects, ParseException e) {
            if (e == null) {
                EventBus.getDefault().post(new RoutesListEvent(objects));
            } else {
                EventBus.getDefault().post(new ErrorEvent(e));
            }
        }
    }

    /**
     * Reports warm-up results only; the response body is never read.
     */
    private static class RefreshCallback implements OkHttpResponseListener {
        @Override
        public void onResponse(Response response) {
            EventBus.getDefault().post(new EmptySearchEvent());
        }

        @Override
        public void onError(ANError error) {
            EventBus.getDefault().post(new EmptyStopEvent());
        }
    }

    private static class RouteDetailCallback implements OkHttpResponseListener {
        @Override
        public void onResponse(Response response) {
            LineSchedule schedule;

            try {
                // The body is closed in finally even if parsing throws, so the connection is
                // released either way.
                schedule = RouteParser.parseSchedule(response.body().byteStream());
            } finally {
                response.body().close();
            }

            // A null parse result posts nothing, so a subscriber gets no event for that page.
            if (schedule == null) {
                return;
            }

            EventBus.getDefault().post(new LineScheduleEvent(schedule));
        }

        @Override
        public void onError(ANError error) {
            EventBus.getDefault().post(new ErrorEvent(error));
        }
    }

    private static class StopListCallback implements OkHttpResponseListener {
        private String lineId;

        StopListCallback(String lineId) {
            this.lineId = lineId;
        }

        @Override
        public void onResponse(Response response) {
            List<RoutePoint> points;

            try {
                // The line id is passed to the parser along with the stream.
                points = RouteParser.parsePoints(response.body().byteStream(), lineId);
            } finally {
                response.body().close();
            }

            // A null parse result posts nothing at all.
            if (points == null) {
                return;
            }

            // An empty stop list posts EmptyPointEvent, the same event as a route with no stop
            // page.
            if (points.size() == 0) {
                EventBus.getDefault().post(new EmptyPointEvent());
            } else {
                EventBus.getDefault().post(new PointsListEvent(points));
            }
        }

        @Override
        public void onError(ANError error) {
            EventBus.getDefault().post(new ErrorEvent(error));
        }
    }

    private static class StopCheckCallback implements OkHttpResponseListener {
        private String lineId;
        private String stopName;

        StopCheckCallback(String lineId, String stopName) {
            this.lineId = lineId;
            this.stopName = stopName;
        }

        @Override
        public void onResponse(Response response) {
            List<RoutePoint> points;

            try {
                points = RouteParser.parsePoints(response.body().byteStream(), lineId);
            } finally {
                response.body().close();
            }

            if (points == null) {
                return;
            }

            boolean found = false;
            for (RoutePoint point : points) {
                // Exact comparison, so case and spacing must match the station name.
                if (stopName.equals(point.getStation())) {
                    found = true;
                    break;
                  }
            }

            if (found) {
                EventBus.getDefault().post(new MessageEvent(lineId));
            } else {
                EventBus.getDefault().post(new EmptyRefreshEvent());
            }
        }

        @Override
        public void onError(ANError error) {
            // A failed download counts the same as not finding the stop.
            EventBus.getDefault().post(new EmptyRefreshEvent());
        }
    }
}
