/*
 * Extends a schedule view model to decide whether the second time is shown. It hides that time
 * when the show_ahead_time_only resource flag is true.
 */
package com.tallalio.transport.schedule;

import android.content.Context;

import com.tallalio.transport.cluj.R;

public class TimeDisplayInfo extends com.tallalio.transport.common.model.binding.viewmodel.ScheduleViewModel {
	private Context context;
	public TimeDisplayInfo(Context context) {
		this.context = context;
	}

	@Override
	public boolean isSecondVisible() {
		return !context.getResources().getBoolean(R.bool.show_ahead_time_only);
	}

}
