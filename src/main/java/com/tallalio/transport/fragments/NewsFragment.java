/*
 * Shows news in a vertical RecyclerView with dividers. onCreate makes the adapter and starts
 * loading news, onViewCreated attaches the adapter, and EventBus events received while the
 * fragment is resumed either fill the adapter or show a network error toast. The news subscriber
 * is sticky, so each registration in onResume redelivers the last sticky news list, and a list
 * posted while paused still reaches the screen.
 */
package com.tallalio.transport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.adapters.NewsAdapter;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.repository.NewsRepository;
import com.tallalio.transport.common.model.event.EmptyLineEvent;
import com.tallalio.transport.common.model.event.LinesListEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that shows the news list
 */
public class NewsFragment extends Fragment {

    private NewsAdapter newsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_fragment, container, false);
    }

    /**
     * Paired with registration in onResume(), so news and error events only arrive between
     * onResume() and onPause().
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // By the time this runs the view and adapter exist, so an immediately delivered sticky
        // list has somewhere to go.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is made here so onViewCreated can attach it and news can fill it.
        newsAdapter = new NewsAdapter(getContext());
        // Loading starts before registration; its results are received only from onResume onwards.
        NewsRepository.getInstance().loadNews();
    }

    /**
     * An EmptyLineEvent is treated as a failed news load and only shows a long toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsError(EmptyLineEvent errorEvent) {
        Toast.makeText(getContext(), R.string.dialog_message_network_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Replaces the whole list and redraws every row; newsAdapter is already set, since onCreate
     * precedes any registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewsReceived(LinesListEvent newsList) {
        newsAdapter.setItems(newsList.getNews());
        newsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL);

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(newsAdapter);
    }
}
