package com.parse;

import android.content.Context;

import com.tallalio.transport.cluj.R;

/**
 * Points the Parse client, which stays set up for the whole test JVM, at another server address:
 * an unreachable one for the failure paths, then back at the app's own.
 */
public class ParseTestServer {

    public static void useUnreachable(Context context) {
        use(new Parse.Configuration.Builder(context).server("http://127.0.0.1:9/parse/").maxRetries(0), context);
    }

    public static void useAppServer(Context context) {
        use(new Parse.Configuration.Builder(context).server(context.getString(R.string.parse_server_url)), context);
    }

    private static void use(Parse.Configuration.Builder builder, Context context) {
        // The command queue of an app whose context is gone can't be stopped, only dropped.
        Parse.eventuallyQueue = null;
        Parse.destroy();
        Parse.initialize(builder.applicationId(context.getString(R.string.parse_application_id)).build());
    }
}
