/*
 * Gives the shared news adapter its row views. Each new holder inflates news_item, gets a
 * RouteViewModel from the parent's createBinder, and sets it as the binding's item. Binding and
 * model then stay together in the NewsViewHolder.
 */
package com.tallalio.transport.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tallalio.transport.binding2.AbstractDetailBinding;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.adapter.holder.NewsViewHolder;
import com.tallalio.transport.common.model.binding.viewmodel.RouteViewModel;

/**
 * News rows: the line, then the two texts of the news item.
 */
public class NewsAdapter extends com.tallalio.transport.common.adapter.NewsAdapter {

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        AbstractDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.news_item, parent, false);
        RouteViewModel binder = createBinder();
        binding.setItem(binder);
        return new NewsViewHolder(binding, binder);
    }
}
