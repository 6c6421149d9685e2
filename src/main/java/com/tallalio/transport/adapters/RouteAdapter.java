/*
 * Adds row views and sticky section headers to the shared line adapter. onCreateViewHolder binds
 * each line_item to a StopView from createBinder. setRanges supplies the sections. The header
 * library groups rows by the id from getHeaderId and fills a header through
 * onBindHeaderViewHolder, which looks up the range with the same id.
 */
package com.tallalio.transport.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.tallalio.transport.binding2.AbstractActionBinding;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.adapter.LineAdapter;
import com.tallalio.transport.common.adapter.holder.LineViewHolder;
import com.tallalio.transport.common.model.IndexedPlace;
import com.tallalio.transport.common.model.binding.viewmodel.StopView;
import com.tallalio.transport.holder.TextItemViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * Line rows, grouped under sticky headers: each range gives the first and last row of one section.
 */
public class RouteAdapter extends LineAdapter implements StickyRecyclerHeadersAdapter<TextItemViewHolder> {
    /**
     * Null until setRanges is called, and while it is null getHeaderId gives every row -1.
     */
    private List<IndexedPlace> ranges;

    public RouteAdapter(Context context) {
        super(context);
    }

    @Override
    public LineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractActionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.line_item, parent, false);
        StopView binder = createBinder();
        binding.setAction(binder);
        return new LineViewHolder(binding, binder);
    }

    /**
     * The list reference is kept as given. Setting it does not notify the list view, so headers
     * change only when the rows are next drawn.
     */
    public void setRanges(List<IndexedPlace> ranges) {
        this.ranges = ranges;
    }

    /**
     * The index of the range that holds the row; -1, no header, when none does.
     */
    @Override
    public long getHeaderId(int position) {
        // Ranges are searched in order with inclusive ends, and the first match wins: with ranges
        // 0–3 and 4–9, position 3 gets id 0 and position 4 gets id 1.
        for (int i = 0; ranges != null && i < ranges.size(); i++) {
            if (position >= ranges.get(i).getIndexStart() && position <= ranges.get(i).getIndexEnd()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public TextItemViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new TextItemViewHolder(LayoutInflater.from(context).inflate(R.layout.header_item, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(TextItemViewHolder holder, int position) {
        // The header id is also the index into ranges, so the header shows the range that holds
        // the row.
        holder.bind(ranges.get((int) getHeaderId(position)));
    }
}
