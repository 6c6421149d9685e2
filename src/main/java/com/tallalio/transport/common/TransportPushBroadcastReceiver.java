/*
 * Turns backend push messages into a background schedule refresh. A push whose payload parses as
 * JSON enqueues one ScheduleUpdateWorker under a fixed unique name, to run only with a network
 * connection. Receive, dismiss and open are overridden without calling the base receiver, so its
 * own handling never runs.
 */
package com.tallalio.transport.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.parse.ParsePushBroadcastReceiver;
import com.tallalio.transport.common.model.EmptyRouteMarker;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class TransportPushBroadcastReceiver extends ParsePushBroadcastReceiver {
    private static final String TAG = TransportPushBroadcastReceiver.class.getSimpleName();

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        String pushData = intent.getStringExtra(KEY_PUSH_DATA);

        // Logged before any check, so pushes with missing or malformed data are counted too.
        Answers.getInstance().logCustom(new CustomEvent("Push received"));

        if (pushData == null) {
            Log.e(TAG, "Can not get push data from intent.");
            return;
        }

        Log.v(TAG, "Received push data: " + pushData);

        EmptyRouteMarker data = null;
        try {
            // Only whether parsing succeeds matters here; none of the parsed object's fields are
            // read afterwards.
            data = new Gson().fromJson(pushData, EmptyRouteMarker.class);
        } catch (JsonSyntaxException ex) {
            Log.d(TAG, "Invalid data: " + pushData);
        }

        if (data != null) {
            Constraints.Builder builder = new Constraints.Builder();
            builder.setRequiredNetworkType(NetworkType.CONNECTED);

            OneTimeWorkRequest.Builder workRequestBuilder = new OneTimeWorkRequest.Builder(ScheduleUpdateWorker.class);
            workRequestBuilder.setConstraints(builder.build());
            OneTimeWorkRequest workRequest = workRequestBuilder.build();

            // REPLACE cancels any pending or running job under the same name, so a burst of pushes
            // leaves a single update. A cancelled worker sees isStopped() and returns retry.
            WorkManager.getInstance(context).enqueueUniqueWork("schedule_update", ExistingWorkPolicy.REPLACE, workRequest);
        }
    }

    @Override
    protected void onPushDismiss(Context context, Intent intent) {
        // Intentionally do nothing
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        // Intentionally do nothing
    }
}
