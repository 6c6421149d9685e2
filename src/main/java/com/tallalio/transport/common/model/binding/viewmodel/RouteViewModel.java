/*
 * Data-binding wrapper that exposes the endpoints and line of a News item. Every getter returns
 * null until setRoute is called, and setRoute calls notifyChange so all bound properties refresh.
 */
package com.tallalio.transport.common.model.binding.viewmodel;

import androidx.databinding.BaseObservable;

import com.tallalio.transport.common.model.News;

public class RouteViewModel extends BaseObservable {

    private News route;

    public void setRoute(News route) {
        this.route = route;
        notifyChange();
    }

    public String getEnd1() {
        return route != null ? route.getEnd1() : null;
    }

    public String getEnd2() {
        return route != null ? route.getEnd2() : null;
    }

    public String getLine() {
        return route != null ? route.getLine() : null;
    }
}
