/*
 * Data-binding view model for one timetable row with two stop times. setSchedule must run with a
 * non-null row before any stop getter is used, because those getters read schedule directly.
 */
package com.tallalio.transport.common.model.binding.viewmodel;

import androidx.databinding.BaseObservable;

import com.tallalio.transport.common.BR;
import com.tallalio.transport.common.model.RouteItem;
import com.tallalio.transport.common.util.TimeUtils;

public class ScheduleViewModel extends BaseObservable {

    private boolean firstEmpty;
    private boolean secondEmpty;
    private RouteItem schedule;

    public void setSchedule(RouteItem schedule) {
        this.schedule = schedule;
        // Both flags come from TimeUtils.isAfterNow at set time only. They stay fixed as the clock
        // advances until setSchedule is called again.
        this.firstEmpty = TimeUtils.isAfterNow(schedule.getFirstStop());
        this.secondEmpty = TimeUtils.isAfterNow(schedule.getSecondStop());
        notifyPropertyChanged(BR.firstEmpty);
        notifyPropertyChanged(BR.firstStop);
        notifyPropertyChanged(BR.secondEmpty);
        notifyPropertyChanged(BR.secondStop);
    }

    public boolean isFirstEmpty() {
        return firstEmpty;
    }


    public String getFirstStop() {
        return schedule.getFirstStop();
    }

    public boolean isSecondEmpty() {
        return secondEmpty;
    }

    public String getSecondStop() {
        return schedule.getSecondStop();
    }

    public boolean isFirstVisible() {
        return true;
    }

    public boolean isSecondVisible() {
        return true;
    }
}
