// Stand-in for Fast Android Networking's ANError (the real library isn't served): a failed request, with the HTTP code
// when the server answered with a non-2xx status (0 otherwise).
package com.androidnetworking.error;

import okhttp3.Response;

public class ANError extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public ANError(Throwable cause) {
        super(cause);
        errorCode = 0;
    }

    public ANError(String message) {
        super(message);
        errorCode = 0;
    }

    public ANError(Response response) {
        super("HTTP " + response.code() + " " + response.message() + " for " + response.request().url());
        errorCode = response.code();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
