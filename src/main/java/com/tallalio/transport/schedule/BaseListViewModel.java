package com.tallalio.transport.schedule;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.adapters.RouteAdapter;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.model.NamedPlace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * View model for displaying a list of {@link NamedPlace} objects
 * It uses a RecyclerView adapter for displaying the items
 */
public class BaseListViewModel extends BaseObservable {

	protected List<String> lines;
	protected RouteAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	protected Context context;

	/**
	 * The adapter and layout manager are created once here and kept for the life of the model.
	 */
	BaseListViewModel(Context context) {
		this.context = context;
		adapter = new RouteAdapter(context);
		layoutManager = new LinearLayoutManager(context);
	}

	/**
	 * Keeps the given list itself, so a later addLine appends into the caller's list.
	 */
	public void setLines(List<String> lines) {
		this.lines = lines;
		refresh();
	}

	public RecyclerView.Adapter<?> getAdapter() {
		return adapter;
	}

	/**
	 * Each call builds a new divider, so binding this twice draws two dividers.
	 */
	public List<RecyclerView.ItemDecoration> getItemDecorations() {
		return Collections.<RecyclerView.ItemDecoration>singletonList(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
	}

	public RecyclerView.LayoutManager getLayoutManager() {
		return layoutManager;
	}

	/**
	 * Rebuilds the whole list and redraws everything; null lines show an empty list.
	 */
	protected void refresh() {
		List<NamedPlace> places = new ArrayList<>();
		if (lines != null) {
			addItems(lines, places);
		}
		adapter.setItems(places);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Starts a list on first use, then redraws all items, not just the new one.
	 */
	public void addLine(String line) {
		if (lines == null) {
			lines = new ArrayList<String>();
		}
		lines.add(line);
		refresh();
	}

	/**
	 * Appends without clearing items; each line is formatted with line_prefix in the default
	 * locale.
	 */
	protected void addItems(List<String> lines, List<NamedPlace> items) {
		String format = context.getString(R.string.line_prefix);
		for (String line : lines) {
			items.add(new NamedPlace(line, String.format(Locale.getDefault(), format, line)));
		}
	}
}
