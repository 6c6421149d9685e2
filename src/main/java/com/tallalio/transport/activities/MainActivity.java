/*
 * Runs the main screen. onCreate binds the layout to an ObservableString used as the title, wires
 * the drawer toggle and the navigation menu, and registers with the default EventBus until
 * onDestroy. A RouteEndpoints event reaches onLineSelected, which moves the line to the front of
 * the stored recent lines, keeps at most three, and sets the title from the same event. Its
 * priority of 1 lets it run before default-priority subscribers of that event. The four pages get
 * an adapter only when the inflated variant has a viewPager. The about menu item opens
 * AboutActivity.
 */
package com.tallalio.transport.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.navigation.NavigationView;
import com.tallalio.transport.binding2.AbstractDrawerBinding;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.model.event.RouteEndpoints;
import com.tallalio.transport.common.repository.RecentLinesStore;
import com.tallalio.transport.fragments.MapFragment;
import com.tallalio.transport.fragments.NewsFragment;
import com.tallalio.transport.fragments.RouteFragment;
import com.tallalio.transport.fragments.ScheduleFragment;
import com.tallalio.transport.schedule.ObservableString;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: the chosen line as title, and the lines, schedule, map and news pages, in a
 * pager or side by side, as the layout for the screen has them.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Any fourth distinct line pushes the oldest one out of the stored list.
     */
    private static final int RECENT_LINES_MAX = 3;

    /**
     * Bound as the layout's model, so setText in onLineSelected updates the shown title directly.
     * The action bar's own title is switched off so that only this bound text appears.
     */
    private final ObservableString title = new ObservableString();
    /**
     * Kept so that onNavigationItemSelected can close the drawer.
     */
    private AbstractDrawerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity);
        binding.setModel(title);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toggle ties the drawer to the toolbar's navigation button. syncState, after the
        // toggle is added as a listener, makes the icon match the drawer's current open or closed
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawer, binding.toolbar, R.string.open, R.string.close);
        binding.drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigation = findViewById(R.id.navigation);
        navigation.setNavigationItemSelectedListener(this);
        // viewPager is null in a layout variant without a pager, and then no adapter is created.
        if (binding.viewPager != null) {
            // Every page stays live, as in the layouts that show them side by side.
            binding.viewPager.setOffscreenPageLimit(3);
            binding.viewPager.setAdapter(new PagesAdapter());
        }
        // Registered last, after the title model is bound. The subscriber is sticky, so a
        // RouteEndpoints posted before this activity existed is delivered during register and
        // already needs title.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; without it, the default bus would keep a reference
        // to this destroyed activity and keep calling it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The chosen line goes first in the recent lines, once, and its label becomes the title.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN, priority = 1)
    public void onLineSelected(RouteEndpoints event) {
        List<String> recentLines = new ArrayList<>(RecentLinesStore.getRecentLines(this));
        recentLines.remove(event.getEnd1());
        recentLines.add(0, event.getEnd1());
        // min covers lists shorter than three; a single line gives subList(0, 1). A fourth line,
        // as in [X, 10, 35, 2], is cut to [X, 10, 35].
        RecentLinesStore.saveRecentLines(this, recentLines.subList(0, Math.min(RECENT_LINES_MAX, recentLines.size())));
        // The recents keep end1 while the title takes end2, so the two values can differ.
        title.setText(event.getEnd2());
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every item closes the drawer and is reported handled by returning true; only the about
        // item starts another screen.
        binding.drawer.closeDrawers();
        if (item.getItemId() == R.id.about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
        return true;
    }

    /**
     * Passes the activity's fragment manager to FragmentPagerAdapter. That adapter keeps each
     * fragment it has made and calls getItem only for a position that has none yet.
     */
    private class PagesAdapter extends FragmentPagerAdapter {
        PagesAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            // With the offscreen limit of 3 set in onCreate, no page of these four is ever
            // dropped: from page 0, pages 1 to 3 are all within reach.
            return 4;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new RouteFragment();
                case 1:
                    return new ScheduleFragment();
                case 2:
                    return new MapFragment();
                // Any position past 2 yields the news page; with a count of 4, that is only
                // position 3.
                default:
                    return new NewsFragment();
            }
        }
    }
}
