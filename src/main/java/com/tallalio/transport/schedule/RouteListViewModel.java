package com.tallalio.transport.schedule;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.model.IndexedPlace;
import com.tallalio.transport.common.model.NamedPlace;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * View model for displaying a list of {@link NamedPlace} objects
 * It uses a RecyclerView adapter for displaying the items
 */
public class RouteListViewModel extends BaseListViewModel {

	private List<String> recentLines;
	/**
	 * Built from the same adapter, so it sees the ranges set in refresh.
	 */
	private StickyRecyclerHeadersDecoration headerDecoration;


	public RouteListViewModel(Context context) {
		super(context);
		headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
	}

	public void setRecentLines(List<String> recentLines) {
		this.recentLines = recentLines;
		refresh();
	}

	/**
	 * The header decoration comes before the divider, so it is added to the RecyclerView first.
	 */
	@Override
	public List<RecyclerView.ItemDecoration> getItemDecorations() {
		List<RecyclerView.ItemDecoration> decorations = new ArrayList<>();
		decorations.add(headerDecoration);
		decorations.addAll(super.getItemDecorations());
		return decorations;
	}

	/**
	 * Recents come first, then all lines, in one list split by two ranges.
	 */
	@Override
	protected void refresh() {
		List<NamedPlace> places = new ArrayList<>();
		int recentCount = 0;
		if (recentLines != null) {
			recentCount = recentLines.size();
			addItems(recentLines, places);
		}
		if (lines != null) {
			addItems(lines, places);
		}

		// With 3 recents and 10 lines, ranges are 0..2 and 3..12; no recents gives the empty
		// range 0..-1.
		List<IndexedPlace> ranges = new ArrayList<>();
		ranges.add(new IndexedPlace(context.getString(R.string.recents), 0, recentCount - 1));
		ranges.add(new IndexedPlace(context.getString(R.string.all), recentCount, places.size() - 1));

		adapter.setItems(places);
		adapter.setRanges(ranges);
		adapter.notifyDataSetChanged();

		// Runs only after the adapter holds the new items and ranges.
		headerDecoration.invalidateHeaders();
		layoutManager.scrollToPosition(0);

	}
}
