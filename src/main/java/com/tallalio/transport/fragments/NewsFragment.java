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
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.news_fragment, container, false);
    }

    /**
     * Paired with registration in U(), so news and error events only arrive between U() and T().
     */
    @Override
    public void T() {
        super.T();
        EventBus.e().d(this);
    }

    @Override
    public void U() {
        super.U();
        // The sticky news list is delivered again at every registration, so the adapter is
        // refilled each time.
        EventBus.e().c(this);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        // The adapter is made here so a(View, Bundle) can attach it and news can fill it.
        newsAdapter = new NewsAdapter(n());
        // News is requested once for each creation, not each time the fragment registers.
        NewsRepository.getInstance().loadNews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsError(EmptyLineEvent errorEvent) {
        Toast.makeText(n(), R.string.dialog_message_network_error, Toast.LENGTH_LONG).show();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewsReceived(LinesListEvent newsList) {
        newsAdapter.setItems(newsList.getLines());
        newsAdapter.c();
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(n()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(n(),
                LinearLayoutManager.VERTICAL);

        recyclerView.a(itemDecoration);
        recyclerView.setAdapter(newsAdapter);
    }
}
