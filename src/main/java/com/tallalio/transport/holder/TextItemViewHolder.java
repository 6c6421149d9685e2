/*
 * Holds a single-line list row that shows an IndexedPlace. The label view is looked up once when
 * the holder is built and is then reused on every bind.
 */
package com.tallalio.transport.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.common.model.IndexedPlace;

/**
 * RecyclerView view holder for an {@link IndexedPlace}
 */
public class TextItemViewHolder extends RecyclerView.ViewHolder {

	private TextView label;

	public TextItemViewHolder(View v) {
		super(v);
		// The row layout must contain a view with the platform id text1, or the label stays null.
		label = v.findViewById(android.R.id.text1);
	}

	public void bind(IndexedPlace place) {
		label.setText(place.getCode());
	}

}
