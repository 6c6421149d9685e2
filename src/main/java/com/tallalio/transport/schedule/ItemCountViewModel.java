package com.tallalio.transport.schedule;

import android.content.Context;

/**
 * View model for displaying a list of {@link NamedPlace} objects
 * It uses a RecyclerView adapter for displaying the items
 */
public class ItemCountViewModel extends BaseListViewModel {

	private String title;
	private int total;
	private int count;

	public ItemCountViewModel(Context context) {
		super(context);
	}

	public void setTitle(String title) {
		this.title = title;
		// Uses the same id 8 as ObservableString.setText.
		notifyPropertyChanged(8);
	}

	public int getCount() {
		return count;
	}

	public int getTotal() {
		return total;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Count only grows here; this class never resets it.
	 */
	public void increment() {
		count++;
		notifyPropertyChanged(16);
	}

	public void setTotal(int total) {
		this.total = total;
		notifyPropertyChanged(18);
	}
}
