/*
 * Static helpers that apply values to a RecyclerView. They set its adapter and its layout manager,
 * and they add every item decoration in a given list in the list's order.
 */
package com.tallalio.transport.binding;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewBindings {

	public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
		recyclerView.setAdapter(adapter);
	}

	public static void setLayoutManager(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
		recyclerView.setLayoutManager(layoutManager);
	}

	public static <T extends RecyclerView.ItemDecoration> void addItemDecorations(RecyclerView recyclerView, List<T> decorations) {
		// Decorations are added on top of any already present. Calling this twice with the same
		// list attaches each decoration again.
		for (T decoration : decorations) {
			recyclerView.addItemDecoration(decoration);
		}
	}
}
