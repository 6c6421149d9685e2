// Stand-in for Fast Android Networking's ANRequest (the real library isn't served): a GET request run through the shared
// OkHttp 3 client, asynchronously on the executor it is given (every caller gives one) or synchronously; its priority is
// taken and ignored, so requests run in the order their executor takes them. Unfinished requests are kept by tag so
// AndroidNetworking.cancel(tag) can stop them; a cancelled request calls back nothing.
// cancelByTag() is the stand-in's own hook for AndroidNetworking.
package com.androidnetworking.common;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

public class ANRequest {
    private static final String TAG = "AndroidNetworking";
    private static final Map<Object, Set<Execution>> IN_FLIGHT = new HashMap<>();

    private final String url;
    private final Executor executor;
    private final Object tag;
    private final CacheControl cacheControl;

    private ANRequest(GetRequestBuilder builder) {
        url = builder.url;
        executor = builder.executor;
        tag = builder.tag;
        cacheControl = builder.cacheControl;
    }

    public Object getTag() {
        return tag;
    }

    public void getAsOkHttpResponse(final OkHttpResponseListener listener) {
        final Execution execution = new Execution();
        executor.execute(() -> {
            Response response;
            try {
                response = execution.execute();
            } catch (IOException | IllegalArgumentException e) {
                if (execution.finish()) {
                    listener.onError(new ANError(e));
                }
                return;
            }
            if (response == null) {
                return;
            }
            if (!execution.finish()) {
                response.close();
            } else if (response.isSuccessful()) {
                listener.onResponse(response);
            } else {
                response.close();
                listener.onError(new ANError(response));
            }
        });
    }

    public void prefetch() {
        final Execution execution = new Execution();
        executor.execute(() -> fetchWhole(execution));
    }

    public Response executeForOkHttpResponse() {
        return fetchWhole(new Execution());
    }

    public static void cancelByTag(Object tag) {
        if (tag == null) {
            return;
        }
        synchronized (IN_FLIGHT) {
            Set<Execution> executions = IN_FLIGHT.remove(tag);
            if (executions != null) {
                for (Execution execution : executions) {
                    execution.cancelled = true;
                    if (execution.call != null) {
                        execution.call.cancel();
                    }
                }
            }
        }
    }

    private Response fetchWhole(Execution execution) {
        Response response = null;
        try {
            response = execution.execute();
            if (response != null) {
                try (ResponseBody body = response.body()) {
                    body.source().readAll(Okio.blackhole());
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "GET " + url + " failed", e);
            response = null;
        }
        return execution.finish() ? response : null;
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder().url(url).get();
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        return builder.build();
    }

    /** One run of this request; its fields are guarded by IN_FLIGHT. */
    private final class Execution {
        private boolean cancelled;
        private Call call;

        Execution() {
            if (tag != null) {
                synchronized (IN_FLIGHT) {
                    IN_FLIGHT.computeIfAbsent(tag, key -> new HashSet<>()).add(this);
                }
            }
        }

        /** Returns null when the request was cancelled before it started. */
        Response execute() throws IOException {
            Call newCall = AndroidNetworking.getClient().newCall(buildRequest());
            synchronized (IN_FLIGHT) {
                if (cancelled) {
                    return null;
                }
                call = newCall;
            }
            return newCall.execute();
        }

        /** Forgets this run; returns false when it was cancelled. */
        boolean finish() {
            synchronized (IN_FLIGHT) {
                Set<Execution> executions = tag == null ? null : IN_FLIGHT.get(tag);
                if (executions != null && executions.remove(this) && executions.isEmpty()) {
                    IN_FLIGHT.remove(tag);
                }
                return !cancelled;
            }
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private Executor executor;
        private Object tag;
        private CacheControl cacheControl;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        /**
         * Requests run in the order their executor takes them, so the priority changes nothing here.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public GetRequestBuilder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setMaxAgeCacheControl(int maxAge, TimeUnit unit) {
            int seconds = (int) Math.min(unit.toSeconds(maxAge), Integer.MAX_VALUE);
            cacheControl = new CacheControl.Builder().maxAge(seconds, TimeUnit.SECONDS).build();
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
