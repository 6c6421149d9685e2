/*
 * Fills an ItemCountViewModel while the repository checks every line for one station. The model
 * gets the station as its title and the repository's line count as its total. The model is bound
 * and the screen registers with EventBus before checkStopOnLines starts, so no result event
 * arrives while nothing is subscribed. Each MessageEvent adds a line and advances the count, and
 * each EmptyRefreshEvent only advances it. A RouteEndpoints event closes the screen.
 */
package com.tallalio.transport.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.tallalio.transport.binding2.AbstractPageToolbarBinding;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.model.event.EmptyRefreshEvent;
import com.tallalio.transport.common.model.event.MessageEvent;
import com.tallalio.transport.common.model.event.RouteEndpoints;
import com.tallalio.transport.common.repository.RouteRepository;
import com.tallalio.transport.schedule.ItemCountViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lines that stop at the station passed as extra "station", listed as each line's route is
 * checked; choosing one returns to the main screen.
 */
public class RoutesScreen extends AppCompatActivity {

    /**
     * Created in onCreate and changed only by the event handlers below, which all run on the main
     * thread.
     */
    private ItemCountViewModel settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbstractPageToolbarBinding binding = DataBindingUtil.setContentView(this, R.layout.routes_screen);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String station = getIntent().getStringExtra("station");
        settings = new ItemCountViewModel(this);
        settings.setTitle(station);
        // The total is read before checking starts; the handlers raise the count by one per event.
        settings.setTotal(RouteRepository.getInstance().getLineCount());
        binding.setSettings(settings);
        EventBus.getDefault().register(this);
        RouteRepository.getInstance().checkStopOnLines(station);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineFound(MessageEvent event) {
        // A found line is both listed and counted, whereas a line without the stop is only
        // counted, in onLineChecked.
        settings.addLine(event.getMessage());
        settings.increment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineChecked(EmptyRefreshEvent event) {
        settings.increment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLineSelected(RouteEndpoints event) {
        // This screen only closes itself. The chosen line is handled by the event's other
        // subscribers, such as MainActivity's onLineSelected.
        finish();
    }
}
