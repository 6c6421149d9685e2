/*
 * Shows one route's timetable for a chosen day type and feeds a RecyclerView through
 * ScheduleAdapter. setRoute resets the day to today and empties the cache and the list. Each
 * addDaySchedule then stores one day's schedule in a map, and shows it right away if that day is
 * selected. The navigation listener switches days by pulling the cached schedule for the new day,
 * or null if that day has not arrived yet. After each shown schedule, the list scrolls to the
 * first stop that still has a time later than now.
 */
package com.tallalio.transport.schedule;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallalio.transport.adapters.ScheduleAdapter;
import com.tallalio.transport.cluj.R;
import com.tallalio.transport.common.model.LineSchedule;
import com.tallalio.transport.common.model.Route;
import com.tallalio.transport.common.model.RouteItem;
import com.tallalio.transport.common.util.TimeUtils;
import com.tallalio.transport.utils.SmsTicketSender;
import com.tallalio.transport.view.BottomNavigationView;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleViewModel extends BaseObservable {

	private Context context;
	private ScheduleAdapter adapter;
	private LinearLayoutManager layoutManager;
	private LineSchedule.DayType selectedDay;
	private Route route;
	private Map<LineSchedule.DayType, LineSchedule> schedulesByDay;
	private OnRouteSelectedListener routeSelectedListener;


	public ScheduleViewModel(Context context) {
		this.context = context;
		adapter = new ScheduleAdapter(context);
		layoutManager = new LinearLayoutManager(context);
		// Starts on the day type matching the device's current calendar day.
		selectedDay = getTodayDayType();
		schedulesByDay = new HashMap<>();
	}

	private LineSchedule.DayType getTodayDayType() {
		// Any day other than Saturday or Sunday counts as a weekday, so a Wednesday gives
		// WEEKDAYS.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		if (day == Calendar.SATURDAY) {
			return LineSchedule.DayType.SATURDAY;
		} else if (day == Calendar.SUNDAY) {
			return LineSchedule.DayType.SUNDAY;
		} else {
			return LineSchedule.DayType.WEEKDAYS;
		}

	}

	public List<DividerItemDecoration> getItemDecorations() {
		// A new divider decoration is built on every call.
		return Collections.<DividerItemDecoration>singletonList(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
	}

	public RecyclerView.LayoutManager getLayoutManager() {
		return layoutManager;
	}

	public BottomNavigationView.OnNavigationItemSelectedListener getNavigationListener() {
		// A new listener is built on each call, and it reads the view model's fields when it
		// fires.
		return new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public void onNavigationItemSelected(View view) {
				// A view id that matches none of the cases leaves the selection null.
				LineSchedule.DayType newSelection = null;
				switch (view.getId()) {
					case R.id.weekdays:
						newSelection = LineSchedule.DayType.WEEKDAYS;
						break;
					case R.id.saturday:
						newSelection = LineSchedule.DayType.SATURDAY;
						break;
					case R.id.sunday:
						newSelection = LineSchedule.DayType.SUNDAY;
						break;
				}

				// Loads the routes before storing the new day; a day not yet delivered by
				// addDaySchedule passes null and skips scrolling.
				if (selectedDay != newSelection) {
					updateSchedule(schedulesByDay.get(newSelection));

					selectedDay = newSelection;
					notifyPropertyChanged(15);
					notifyPropertyChanged(20);
				}
			}
		};
	}

	public boolean hasRoutes() {
		// Reflects whatever setRoute or the last updateSchedule left in the adapter.
		return adapter.getItemCount() > 0;
	}

	public int getSelectedDayId() {
		// Maps the selected day to the id of its navigation view.
		return getDayIdRes(selectedDay);
	}

	private int getDayLabelRes(LineSchedule.DayType day) {
		switch (day) {
			case WEEKDAYS:
				return R.string.weekdays;
			case SATURDAY:
				return R.string.saturday;
			case SUNDAY:
				return R.string.sunday;
		}
		// Returned only for a day type with no case above. A null day makes the switch throw a
		// NullPointerException first.
		return -1;
	}

	private int getDayIdRes(LineSchedule.DayType day) {
		switch (day) {
			case WEEKDAYS:
				return R.id.weekdays;
			case SATURDAY:
				return R.id.saturday;
			case SUNDAY:
				return R.id.sunday;
		}
		return -1;
	}

	public String getSelectedDayLabel() {
		return context.getString(getDayLabelRes(selectedDay));
	}

	public String getRouteName() {
		// Returns null until a route has been set.
		return route != null ? route.getEnd1() : null;
	}

	public boolean canBuyTickets(){
		PackageManager pm = context.getPackageManager();
		// All four checks must pass: telephony hardware, the show_buy_ticket resource flag, a set
		// route, and a line the ticket sender supports. The route null check comes before
		// route.getLine() in the short-circuit chain.
		if (pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
				&& context.getResources().getBoolean(R.bool.show_buy_ticket)
				&& (route != null) && SmsTicketSender.isSupportedLine(route.getLine())){
			return  true;
		} else{
			return false;
		}

	}

	public RecyclerView.Adapter<?> getAdapter() {
		return adapter;
	}

	public View.OnClickListener getRouteClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The route is read at click time, so the click reports the line of the most
				// recently set route.
				if (routeSelectedListener != null) {
					routeSelectedListener.onRouteSelected(route.getLine());
				}
			}
		};

	}

	public String getRouteDescription() {
		return route != null ? route.getEnd2() : null;
	}

	private void updateSchedule(LineSchedule schedule) {
		// A missing schedule hands null to the adapter and skips the scroll below.
		adapter.setItems(schedule != null ? schedule.getStops() : null);
		adapter.notifyDataSetChanged();
		notifyPropertyChanged(12);

		if (schedule != null) {
			scrollToFirstAvailable(schedule.getStops(), layoutManager);
		}
	}

	/**
	 * Resets the day to today and drops cached schedules, so every day must be added again through
	 * addDaySchedule.
	 */
	public void setRoute(Route route) {
		// The adapter is cleared so the old route's stops disappear until addDaySchedule supplies
		// the selected day's schedule.
		this.route = route;
		selectedDay = getTodayDayType();
		schedulesByDay.clear();
		adapter.clear();

		notifyPropertyChanged(22);
		notifyPropertyChanged(24);
		notifyPropertyChanged(15);
		notifyPropertyChanged(20);
		notifyPropertyChanged(12);
		notifyPropertyChanged(13);

	}

	public void addDaySchedule(LineSchedule schedule) {
		// A later schedule for the same day type replaces the earlier one. Schedules for days not
		// selected wait in the map until navigation picks them.
		schedulesByDay.put(schedule.getDayType(), schedule);
		if (schedule.getDayType() == selectedDay) {
			updateSchedule(schedule);
		}
	}

	public void setRouteSelectedListener(OnRouteSelectedListener listener) {
		this.routeSelectedListener = listener;
	}

	public interface OnRouteSelectedListener {
		void onRouteSelected(String line);
	}

	private void scrollToFirstAvailable(List<RouteItem> stops, LinearLayoutManager manager) {

		// determine the visible section for the stops
		boolean scrolled = false;
		// Scans stops in order and stops at the first one whose first or second time is still
		// ahead of now.
		for (int stop = 0; stop < stops.size(); stop++) {
			// find the first stop with valid time
			RouteItem item = stops.get(stop);
			if (TimeUtils.isAfterNow(item.getFirstStop()) || TimeUtils.isAfterNow(item.getSecondStop())) {
				// The offset is half the layout manager's height. With a height of 1000 px, the
				// matched stop's top lands 500 px from the top, near the middle.
				manager.scrollToPositionWithOffset(stop, manager.getHeight() / 2);
				scrolled = true;
				break;
			}
		}

		if (!scrolled) {
			// When every time has passed, the list jumps to its last stop.
			manager.scrollToPosition(stops.size() - 1);
		}
	}
}
