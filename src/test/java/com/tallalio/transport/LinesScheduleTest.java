/*
 * Checks, in Robolectric, several flows through the main screen. They cover recents and title
 * after choosing lines, the schedule page for today, switching days, and buying a ticket by SMS,
 * with the confirmation dialog on resume. Most tests start MainActivity through AppTestSupport,
 * tap rows in the lines list, and then read the schedule page by child position, so they follow
 * the order of views in that layout. One test also registers this instance with EventBus to count
 * timetable events, and the last test checks the ticket and time rules with no screen.
 */
package com.tallalio.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.activities.MainActivity;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.model.LineSchedule;
import com.tallalio.transport.common.model.event.LineScheduleEvent;
import com.tallalio.transport.common.repository.RecentLinesStore;
import com.tallalio.transport.common.util.TimeUtils;
import com.tallalio.transport.fragments.ScheduleFragment;
import com.tallalio.transport.utils.SmsTicketSender;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * On the sample backend: choosing a line, its timetable and buying a ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class LinesScheduleTest {
    /**
     * Incremented in onSchedule, possibly on a background thread, while waitFor reads it on the
     * test thread; AtomicInteger makes the count visible to both.
     */
    private final AtomicInteger schedules = new AtomicInteger();

    @Test
    public void choosingALineMakesItTheTitleAndTheFirstRecentLine() {
        MainActivity activity = AppTestSupport.startMain();
        // Taking 10, then 35, then 10 again shows that a repeat moves to the front instead of
        // being listed twice. From recents [2], the taps give [10, 2], then [35, 10, 2], then [10,
        // 35, 2].
        AppTestSupport.chooseLine(activity, "Line 10");
        AppTestSupport.chooseLine(activity, "Line 35");
        AppTestSupport.chooseLine(activity, "Line 10");

        assertEquals("Line 10", StartTest.title(activity));
        assertEquals(Arrays.asList("10", "35", "2"), RecentLinesStore.getRecentLines(activity));
        // The Recents section comes first in the list and shows the same three lines in the same
        // order.
        assertEquals(Arrays.asList("[Recents]", "Line 10", "Line 35", "Line 2"),
                AppTestSupport.linesWithHeaders(AppTestSupport.linesList(activity)).subList(0, 4));
        // A fourth distinct line pushes 2 out, since only three lines are kept.
        AppTestSupport.chooseLine(activity, "Line Cora Iulius");
        assertEquals(Arrays.asList("Cora Iulius", "10", "35"), RecentLinesStore.getRecentLines(activity));
    }

    @Test
    public void scheduleShowsTodaysTimetableWithPastTimesDisabled() {
        MainActivity activity = AppTestSupport.startMain();
        AppTestSupport.chooseLine(activity, "Line 10");
        ViewGroup schedule = scheduleView(activity);
        // The schedule page is read by position. Children 0 and 1 are the two ends, child 2 is a
        // container whose first child is the timetable list, and child 3 holds the day buttons.
        RecyclerView list = (RecyclerView) ((ViewGroup) schedule.getChildAt(2)).getChildAt(0);
        // The timetable loads in the background, so the test waits for rows before checking.
        AppTestSupport.waitFor("the timetable", () -> list.getAdapter().getItemCount() > 0);

        assertEquals("Bucium", ((TextView) schedule.getChildAt(0)).getText().toString());
        assertEquals("Piata Mihai Viteazu", ((TextView) schedule.getChildAt(1)).getText().toString());
        // todayId maps the device's current day to its button, so this checks that today's button
        // starts out selected.
        assertTrue(day(schedule, todayId()).isSelected());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Called only for its layout, so that list.getChildAt(0) exists.
        AppTestSupport.rows(list);
        ViewGroup firstRow = (ViewGroup) list.getChildAt(0);
        TextView firstTime = (TextView) firstRow.getChildAt(0);
        assertTrue(firstTime.getText().toString().matches("\\d\\d:\\d\\d"));
        // Comparing with isAfterNow keeps the check true at any hour: a time still ahead is
        // enabled and a past one is disabled.
        assertEquals(TimeUtils.isAfterNow(firstTime.getText().toString()), firstTime.isEnabled());
        assertEquals(View.VISIBLE, firstRow.getChildAt(1).getVisibility());
    }

    @Test
    public void dayButtonsSwitchDaysAndShowWhenADayHasNoTimetable() {
        // Registered before the activity starts so that no LineScheduleEvent is missed; onSchedule
        // counts them.
        EventBus.getDefault().register(this);
        MainActivity activity = AppTestSupport.startMain();
        // Line 2's three timetables first: the page shows a late one under any later line.
        AppTestSupport.waitFor("line 2's timetables", () -> schedules.get() == 3);
        AppTestSupport.chooseLine(activity, "Line 35");
        ViewGroup schedule = scheduleView(activity);
        ViewGroup content = (ViewGroup) schedule.getChildAt(2);
        RecyclerView list = (RecyclerView) content.getChildAt(0);

        day(schedule, R.id.saturday).performClick();
        // The click starts a new load, so the test waits for the Saturday table's 26 rows.
        AppTestSupport.waitFor("saturday's timetable", () -> list.getAdapter().getItemCount() == 26);
        assertTrue(day(schedule, R.id.saturday).isSelected());
        // Scrolling to the top makes row 0 the first laid-out child, which rows relies on.
        list.scrollToPosition(0);
        // 05:50 departs on Saturdays only (05:35 on weekdays).
        assertEquals(Arrays.asList("05:05 | 05:20", "05:50 | 06:05"), AppTestSupport.rows(list).subList(0, 2));

        day(schedule, R.id.sunday).performClick();
        // Only the main looper is run here, with no waitFor.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(day(schedule, R.id.sunday).isSelected());
        assertFalse(day(schedule, R.id.saturday).isSelected());
        // With no Sunday timetable, the list is GONE and the text at child 1 of the same container
        // shows instead, while Saturday loses its selected state.
        assertEquals(View.GONE, list.getVisibility());
        TextView empty = (TextView) content.getChildAt(1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No timetable for Sunday", empty.getText().toString());
    }

    @Test
    public void buyingATicketSendsTheSmsAndConfirmsOnceOnResume() {
        // Marks the device as having telephony before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // Unlike startMain, this keeps the controller, so the test can pause and resume the
        // activity later.
        ActivityController<MainActivity> controller = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        AppTestSupport.waitFor("the lines", () -> AppTestSupport.linesList(activity).getAdapter().getItemCount() > 1);
        AppTestSupport.chooseLine(activity, "Line Cora Iulius");
        // The ticket button is the third child of the schedule content, after the list and the
        // empty text.
        View fab = ((ViewGroup) scheduleView(activity).getChildAt(2)).getChildAt(2);
        // Hidden for a line with no SMS ticket; isSupportedLine refuses the same line in the last
        // test.
        assertEquals(View.GONE, fab.getVisibility());

        AppTestSupport.chooseLine(activity, "Line 10");
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click shows an AlertDialog that asks for confirmation, and its positive button sends
        // the ticket request.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Buy a ticket for line 10 by SMS?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The SMS is handed off as an ACTION_SENDTO intent rather than sent directly, with a fixed
        // number in the smsto URI and the line as its body.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:7479", sms.getDataString());
        assertEquals("10", sms.getStringExtra("sms_body"));
        // The purchase is also logged under this tag, with the line as an attribute.
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.equals("Bought a ticket {Line=10}")));

        // The confirmation appears after a pause and resume that follows the send, as a dialog
        // fragment tagged ticket_bought.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ticket_bought")).getShowsDialog());
        assertEquals("The ticket is valid once the confirmation SMS arrives.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After the dismiss, a second pause and resume brings back no fragment, so the
        // confirmation shows once per purchase.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("ticket_bought"));
    }

    @Test
    public void ticketsAndTimesFollowTheirRules() {
        assertTrue(SmsTicketSender.isSupportedLine("10"));
        // Only 10 is expected to pass. Named lines, the empty string and null are each refused.
        for (String line : Arrays.asList("Cora Iulius", "Polus Center", "", null)) {
            assertFalse(line, SmsTicketSender.isSupportedLine(line));
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // Skipped in the first and last hour of the day, where shifting by an hour crosses
        // midnight. For example, 23:30 plus an hour formats as 00:30.
        if (calendar.get(Calendar.HOUR_OF_DAY) > 0 && calendar.get(Calendar.HOUR_OF_DAY) < 23) {
            assertTrue(TimeUtils.isAfterNow(format.format(new Date(System.currentTimeMillis() + 3600000))));
            assertFalse(TimeUtils.isAfterNow(format.format(new Date(System.currentTimeMillis() - 3600000))));
        }
        // Text that is not a time counts as not after now.
        assertFalse(TimeUtils.isAfterNow(""));
        assertFalse(TimeUtils.isAfterNow("soon"));
    }

    static ViewGroup scheduleView(MainActivity activity) {
        return (ViewGroup) AppTestSupport.pageView(activity, ScheduleFragment.class);
    }

    static View day(ViewGroup schedule, int id) {
        // The day buttons are looked up by id inside child 3.
        return schedule.getChildAt(3).findViewById(id);
    }

    static int todayId() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Saturday and Sunday have their own buttons, and every other day maps to weekdays.
        return day == Calendar.SATURDAY ? R.id.saturday : day == Calendar.SUNDAY ? R.id.sunday : R.id.weekdays;
    }

    @Subscribe
    public void onSchedule(LineScheduleEvent event) {
        // Default delivery runs this on the posting thread, which is why the counter is atomic.
        schedules.incrementAndGet();
    }
}
