/*
 * Wires a bottom navigation view to data binding. The first method installs a selection listener,
 * and the second selects an item only when the given value is positive.
 */
package com.tallalio.transport.binding;

import com.tallalio.transport.view.BottomNavigationView;

public class NavigationBindings {

	public static void setNavigationListener(BottomNavigationView navigationView, BottomNavigationView.OnNavigationItemSelectedListener listener) {
		navigationView.setOnNavigationItemSelectedListener(listener);
	}

	public static void setSelectedItem(BottomNavigationView navigationView, Integer selectedItem) {
		// The value is unboxed for the comparison, so it must not be null. Zero and negative
		// values leave the current selection unchanged.
		if (selectedItem > 0){
			navigationView.setSelected(selectedItem);
		}
	}
}
