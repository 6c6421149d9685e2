/*
 * Shows the selected line's schedule through a data-bound ScheduleViewModel and opens the ticket
 * dialogs. A sticky RouteEndpoints sets the route in the model when the repository knows it and
 * requests the line's detail; each LineScheduleEvent then adds one day's schedule. A route choice
 * reported by the model opens BuyTicketDialogFragment; the TicketBoughtEvent it posts only sets a
 * flag, and the confirmation dialog appears on the next onResume.
 */
package com.tallalio.transport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.repository.RouteRepository;
import com.tallalio.transport.common.model.Route;
import com.tallalio.transport.common.model.event.LineScheduleEvent;
import com.tallalio.transport.common.model.event.RouteEndpoints;
import com.tallalio.transport.core.events.TicketBoughtEvent;
import com.tallalio.transport.schedule.ScheduleViewModel;
import com.tallalio.transport.binding2.ViewModelBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment responsible for handling schedule details
 */
public class ScheduleFragment extends Fragment implements ScheduleViewModel.OnRouteSelectedListener {

    /**
     * Set by TicketBoughtEvent and turned into a dialog the next time onResume() runs.
     */
    private boolean ticketPending = false;
    /**
     * Created in onCreate, before both the binding in onCreateView and the first sticky event.
     */
    private ScheduleViewModel scheduleFeed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModelBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.schedule_fragment, container, false);
        dataBinding.setViewModel(scheduleFeed);
        return dataBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ticketPending) {
            ticketPending = false;
            // Shown here rather than from the event, so it appears once the fragment is resumed,
            // for example after returning from the SMS composer.
            TicketBoughtDialogFragment.newInstance().show(getFragmentManager(), "ticket_bought");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduleFeed = new ScheduleViewModel(getContext());
        scheduleFeed.setRouteSelectedListener(this);
        // Registered after the model exists, because the sticky RouteEndpoints can arrive during
        // register() and onLineSelected uses scheduleFeed.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLineSelected(RouteEndpoints event) {
        Route route = RouteRepository.getInstance().getLine(event.getEnd1());
        if (route != null) {
            scheduleFeed.setRoute(route);
        }
        // The detail is requested even when getLine returned null, keyed by end1.
        RouteRepository.getInstance().loadDetail(event.getEnd1());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScheduleReceived(LineScheduleEvent event) {
        scheduleFeed.addDaySchedule(event.getLineSchedule());
    }

    /**
     * Received even when not resumed, since registration lasts from onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTicketBought(TicketBoughtEvent event) {
        ticketPending = true;
    }

    @Override
    public void onRouteSelected(String selectedLine) {
        // The line from the model goes straight into the dialog's arguments.
        BuyTicketDialogFragment.newInstance(selectedLine).show(getFragmentManager(), "buy_ticket");
    }
}
