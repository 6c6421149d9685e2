/*
 * Shows the list of lines, together with recently used ones, through a data-bound
 * RouteListViewModel. onCreate registers on EventBus, asks the repository to refresh routes and
 * seeds the model with the stored recent lines. When the line list arrives it goes into the model,
 * and a default line is chosen and posted as a sticky RouteEndpoints, which MapFragment and
 * ScheduleFragment also receive.
 */
package com.tallalio.transport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.repository.RecentLinesStore;
import com.tallalio.transport.common.repository.RouteRepository;
import com.tallalio.transport.common.model.event.RouteEndpoints;
import com.tallalio.transport.common.model.event.StringListEvent;
import com.tallalio.transport.schedule.RouteListViewModel;
import com.tallalio.transport.binding2.AbstractListBinding;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment responsible for handling route details
 */
public class RouteFragment extends Fragment {

    /**
     * Created in onCreate before the view is built, so the binding never receives a null model.
     */
    private RouteListViewModel routeFeed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AbstractListBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.route_fragment, container, false);
        dataBinding.setList(routeFeed);
        return dataBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Registration precedes the refresh request, so a reply posted during that call is still
        // received.
        RouteRepository.getInstance().refreshRoutes();
        routeFeed = new RouteListViewModel(getContext());
        routeFeed.setRecentLines(RecentLinesStore.getRecentLines(getContext()));
    }

    /**
     * Any line selection, this fragment's own default included, refreshes the recent lines shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineSelected(RouteEndpoints event) {
        routeFeed.setRecentLines(RecentLinesStore.getRecentLines(getContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoutesReceived(StringListEvent event) {
        routeFeed.setLines(event.getStrings());

        // The first recent line wins: recent [24, 35] with lines [1, 24] posts 24; no recent lines
        // posts the first received line, 1; with neither, nothing is posted.
        List<String> recentLines = new LinkedList<>(RecentLinesStore.getRecentLines(getContext()));
        if (recentLines.size() > 0) {
            String line = recentLines.get(0);
            // Sticky, so subscribers registering later still get this default selection.
            EventBus.getDefault().postSticky(new RouteEndpoints(line, getString(R.string.line_prefix, line)));
        } else if (event.getStrings() != null && event.getStrings().size() > 0) {
            String line = event.getStrings().get(0);
            EventBus.getDefault().postSticky(new RouteEndpoints(line, getString(R.string.line_prefix, line)));
        }
    }
}
