/*
 * Checks what a Parse push, the schedule update worker and a failed check do. Before each test,
 * WorkManager's delegate is replaced by an instance whose executors run every task at once on the
 * calling thread, so enqueued work runs inside the call. push broadcasts the Parse receive intent
 * to this package and idles the main looper. run enqueues ScheduleUpdateWorker and waits for the
 * first "Answers" log. Outcomes are read from WorkManager's work infos and from ShadowLog's
 * "Answers" and "Crashlytics" tags. After each test the Parse server is switched back to the app
 * server, since some tests make it unreachable.
 */
package com.tallalio.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.parse.ParseTestServer;
import com.tallalio.transport.common.ScheduleUpdateWorker;
import com.tallalio.transport.common.model.Route;
import com.tallalio.transport.common.repository.RouteRepository;
import com.tallalio.transport.common.util.KeyCollector;
import com.tallalio.transport.utils.SmsTicketSender;

import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * A push enqueues the schedule update, the worker warms the timetable cache, and
 * the reporting calls reach the Crashlytics stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;

    /**
     * WorkManager runs its work on the calling thread here.
     */
    @Before
    public void synchronousWorkManager() {
        app = RuntimeEnvironment.getApplication();
        // Runs each task immediately on the thread that submits it. The same executor serves as
        // both the work executor and the task executor.
        Executor direct = Runnable::run;
        Configuration config = new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build();
        // Setting the delegate makes WorkManager.getInstance return this instance for the rest of
        // the test.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(direct), true));
    }

    @After
    public void useAppServer() {
        ParseTestServer.useAppServer(app);
    }

    @Test
    public void pushWithDataEnqueuesOneScheduleUpdateNeedingNetwork() throws Exception {
        ParseTestServer.useUnreachable(app);
        push("{\"alert\":\"new timetables\"}");
        List<WorkInfo> first = WorkManager.getInstance(app).getWorkInfosForUniqueWork("schedule_update").get();
        push("{}");
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("schedule_update").get();

        // The second push replaced the first request under the unique name "schedule_update":
        // there is one entry, it has a new id, and the first id has no work info left.
        assertEquals(1, work.size());
        assertNotEquals(first.get(0).getId(), work.get(0).getId());
        assertNull(WorkManager.getInstance(app).getWorkInfoById(first.get(0).getId()).get());
        assertTrue(work.get(0).getTags().contains(ScheduleUpdateWorker.class.getName()));
        // The network constraint is read from the stored WorkSpec, looked up by the request's id
        // as a string.
        assertEquals(NetworkType.CONNECTED, WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                .getWorkSpec(work.get(0).getId().toString()).constraints.getRequiredNetworkType());
        // Both pushes are logged with the same "Push received {}" message, whatever data they
        // carry.
        assertEquals(2, ShadowLog.getLogsForTag("Answers").stream().filter(log -> log.msg.equals("Push received {}")).count());
    }

    @Test
    public void pushWithoutDataOrWithBadJsonEnqueuesNothing() throws Exception {
        // null sends the intent without a com.parse.Data extra. Both this push and the one with
        // bad JSON are still logged, as the count below shows.
        push(null);
        push("not json");
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("schedule_update").get().isEmpty());
        assertEquals(2, ShadowLog.getLogsForTag("Answers").stream().filter(log -> log.msg.equals("Push received {}")).count());
    }

    @Test
    public void updateCachesEveryTimetableAndReportsSuccess() throws Exception {
        WorkInfo info = run();
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.equals("Update run {Success=true}")));
        int timetables = 0;
        // Each timetable URL of every sample route must be among the cache keys after the update;
        // there are eleven in all.
        for (com.parse.ParseObject route : RouteRepository.getInstance().fetchRoutes()) {
            for (String url : new Route(route).getScheduleList()) {
                assertTrue(url, KeyCollector.collectKeys().contains(url));
                timetables++;
            }
        }
        assertEquals(11, timetables);
    }

    @Test
    public void updateWithTheBackendOutOfReachRetriesAndReportsFailure() throws Exception {
        ParseTestServer.useUnreachable(app);
        WorkInfo info = run();
        // A failure leaves the work ENQUEUED after one attempt, a retry rather than a FAILED
        // state.
        assertEquals(WorkInfo.State.ENQUEUED, info.getState());
        assertEquals(1, info.getRunAttemptCount());
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.equals("Update run {Success=false}")));
    }

    @Test
    public void failedCheckIsReportedAndExecutionGoesOn() {
        // An empty argument fails a check in sendTicketSms. The failure is logged once to
        // "Crashlytics" as an AssertException, and no activity is started afterwards.
        SmsTicketSender.sendTicketSms(app, "");
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("Crashlytics");
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).throwable instanceof com.tallalio.transport.common.assertion.AssertException);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private void push(String data) {
        // setPackage limits the broadcast to this app's receivers.
        Intent intent = new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName());
        if (data != null) {
            intent.putExtra("com.parse.Data", data);
        }
        app.sendBroadcast(intent);
        // Idling runs the receiver's main-thread work before the test reads the work infos or the
        // logs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WorkInfo run() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(ScheduleUpdateWorker.class);
        // getResult().get() blocks until the enqueue is recorded. The worker's outcome is then
        // awaited through its "Answers" log, since any log under that tag ends the wait.
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        AppTestSupport.waitFor("the update", () -> !ShadowLog.getLogsForTag("Answers").isEmpty());
        return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
    }
}
