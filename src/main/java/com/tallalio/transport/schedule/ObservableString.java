/*
 * Wraps one string for data binding and announces a property change each time it is set.
 */
package com.tallalio.transport.schedule;

import androidx.databinding.BaseObservable;

public class ObservableString extends BaseObservable {
	private String text;

	public void setText(String text) {
		this.text = text;

		notifyPropertyChanged(8);
	}

	public String getText() {
		return text;
	}
}
