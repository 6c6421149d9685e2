package com.tallalio.transport.schedule;

import android.content.Context;

import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.model.display.time.TimeDisplayOptions;

public class TimeDisplayInfo extends TimeDisplayOptions {
	private Context context;
	public TimeDisplayInfo(Context context) {
		this.context = context;
	}

	/**
	 * The second time is hidden when show_ahead_time_only is true; the resource is read on each
	 * call.
	 */
	@Override
	public boolean isSecondVisible() {
		return !context.getResources().getBoolean(R.bool.show_ahead_time_only);
	}

}
