// Stand-in for Fast Android Networking's ANError (the real library isn't served): a failed request, from an exception
// or from a non-2xx answer of the server.
package com.androidnetworking.error;

import okhttp3.Response;

public class ANError extends Exception {
    private static final long serialVersionUID = 1L;

    public ANError(Throwable cause) {
        super(cause);
    }

    public ANError(Response response) {
        super("HTTP " + response.code() + " " + response.message() + " for " + response.request().url());
    }
}
