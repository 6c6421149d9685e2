/*
 * Binds one NamedPlace to a view. The displayed station name is the place's code, and a click
 * posts a RouteEndpoints event holding the name and code to the default EventBus.
 */
package com.tallalio.transport.common.model.binding.viewmodel;

import android.view.View;

import androidx.databinding.BaseObservable;

import com.tallalio.transport.common.BR;
import com.tallalio.transport.common.model.NamedPlace;
import com.tallalio.transport.common.model.event.RouteEndpoints;

import org.greenrobot.eventbus.EventBus;

public class StopView extends BaseObservable {

    private NamedPlace stop;

    public View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stop is read at click time, so the listener follows later setStop calls. If stop
                // is still null, this throws NullPointerException.
                EventBus.getDefault().post(new RouteEndpoints(stop.getName(), stop.getCode()));
            }
        };
    }

    public String getStationName() {
        return stop != null ? stop.getCode() : null;
    }

    public void setStop(NamedPlace stop) {
        this.stop = stop;
        notifyPropertyChanged(BR.stationName);
    }
}
