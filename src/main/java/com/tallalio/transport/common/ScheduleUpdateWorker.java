/*
 * Background job that fetches the current route list from the backend and, for each route,
 * downloads every schedule page whose address is not already among the collected cache keys. A
 * stop request between steps, or a failed route query, makes it ask to be run again. Each run that
 * finishes or retries logs one analytics event saying whether it completed.
 */
package com.tallalio.transport.common;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.tallalio.transport.common.model.Route;
import com.tallalio.transport.common.repository.RouteRepository;

import java.util.List;

public class ScheduleUpdateWorker extends Worker {
    public ScheduleUpdateWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        // Stays false on each early return and on a query failure, so the finally block reports
        // false for every run except a full pass.
        boolean success = false;

        try {
            List<ParseObject> routes = RouteRepository.getInstance().fetchRoutes();

            if (isStopped()) {
                return ListenableWorker.Result.retry();
            }

            for (ParseObject route : routes) {
                if (isStopped()) {
                    return ListenableWorker.Result.retry();
                }
                RouteRepository.getInstance().prefetchStops(new Route(route));
            }

            success = true;
            return ListenableWorker.Result.success();
        }  catch (ParseException e) {
            return ListenableWorker.Result.retry();
        }
        finally {
            CustomEvent event = new CustomEvent("Update run");
            event.putCustomAttribute("Success", String.valueOf(success));
            Answers.getInstance().logCustom(event);
        }
    }
}
