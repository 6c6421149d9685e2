// Stand-in for Fast Android Networking's OkHttpResponseListener (the real library isn't served): gets a request's
// 2xx response (and must close its body) or its error.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import okhttp3.Response;

public interface OkHttpResponseListener {
    void onResponse(Response response);

    void onError(ANError anError);
}
