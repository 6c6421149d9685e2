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
     * Created in c(Bundle) before the view is built, so the binding never receives a null model.
     */
    private RouteListViewModel routeFeed;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AbstractListBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.route_fragment, container, false);
        dataBinding.setList(routeFeed);
        return dataBinding.d();
    }

    @Override
    public void P() {
        super.P();
        EventBus.e().d(this);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // Subscribes before asking the repository to refresh routes.
        EventBus.e().c(this);
        RouteRepository.getInstance().refreshRoutes();
        routeFeed = new RouteListViewModel(n());
        routeFeed.setRecentStations(RecentLinesStore.getRecentLines(n()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineSelected(RouteEndpoints event) {
        // Refreshes the recent list after each selection, since that list may now be in a
        // different order.
        routeFeed.setRecentStations(RecentLinesStore.getRecentLines(n()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoutesReceived(StringListEvent event) {
        // The first recent line is selected over the first received line. Nothing is selected when
        // both are empty or the list is null.
        routeFeed.setStations(event.getStrings());

        List<String> recentLines = new LinkedList<>(RecentLinesStore.getRecentLines(n()));
        if (recentLines.size() > 0) {
            String line = recentLines.get(0);
            EventBus.e().b(new RouteEndpoints(line, a(R.string.line_prefix, line)));
        } else if (event.getStrings() != null && event.getStrings().size() > 0) {
            String line = event.getStrings().get(0);
            EventBus.e().b(new RouteEndpoints(line, a(R.string.line_prefix, line)));
        }
    }
}
