/*
 * Exercises the parsing and sorting rules directly, without an activity: RouteParser reads
 * timetable text and route XML, DayType.match reads day names, and RouteRepository sorts the line
 * names. The sort test registers the test itself on the default EventBus and hands the repository
 * a list of routes. It then reads the StringListEvent that the repository posts back into sorted,
 * which relies on the subscriber being called on the posting thread before onRoutesLoaded returns.
 */
package com.tallalio.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.parse.ParseObject;
import com.tallalio.transport.common.model.LineSchedule;
import com.tallalio.transport.common.model.RouteItem;
import com.tallalio.transport.common.model.RoutePoint;
import com.tallalio.transport.common.model.event.RoutesListEvent;
import com.tallalio.transport.common.model.event.StringListEvent;
import com.tallalio.transport.common.model.parser.RouteParser;
import com.tallalio.transport.common.repository.RouteRepository;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the jobs rest on: the timetable and route file formats, the day types and the order of
 * the lines.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsingTest {
    /**
     * Filled by onSorted from the event the repository posts, and read right after onRoutesLoaded.
     */
    private List<String> sorted;

    @Test
    public void timetableGivesItsDayTypeAndRowsOfTwoTimes() {
        // The file holds a line header, a "Zile" row with the day type, station names, a blank row
        // and a column header, and then the times. "23:30," has an empty second column and "06:00"
        // has none, so both give a null second stop.
        LineSchedule schedule = RouteParser.parseSchedule(file("Linia 10,\nZile,Luni - Vineri\nA,B\n,\nPlecari 1,Plecari 2\n05:00,05:15\n23:30,\n06:00\n"));
        assertEquals(LineSchedule.DayType.WEEKDAYS, schedule.getDayType());
        List<String> rows = new ArrayList<>();
        for (RouteItem item : schedule.getStops()) {
            rows.add(item.getFirstStop() + "/" + item.getSecondStop());
        }
        assertEquals(Arrays.asList("05:00/05:15", "23:30/null", "06:00/null"), rows);

        // "Sarbatori" is not a day type, so the whole schedule is null rather than a schedule
        // without one.
        assertNull(RouteParser.parseSchedule(file("x\nZile,Sarbatori\n\n\n\n05:00,05:15\n")));
        // A Zile row with three columns also gives null, even though "Sambata" alone matches.
        assertNull(RouteParser.parseSchedule(file("x\nZile,Sambata,extra\n")));
    }

    @Test
    public void dayTypesMatchTheWholeColumn() {
        // Quotes and the spaces around the dash do not stop the match.
        assertEquals(LineSchedule.DayType.WEEKDAYS, LineSchedule.DayType.match("\"Luni\"-\"Vineri\""));
        assertEquals(LineSchedule.DayType.WEEKDAYS, LineSchedule.DayType.match("Luni - Vineri"));
        assertEquals(LineSchedule.DayType.SATURDAY, LineSchedule.DayType.match("Sambata"));
        assertEquals(LineSchedule.DayType.SUNDAY, LineSchedule.DayType.match("Duminica"));
        // Two day names together match none, so the column must match as a whole and not by a
        // prefix.
        assertNull(LineSchedule.DayType.match("Sambata si Duminica"));
    }

    @Test
    public void routePointsSkipIncompletePointsAndKeepDirections() {
        String xml = "<traseu>"
                + "<l10 denst=\"A\" lat=\"46.7\" lng=\"23.5\" tip=\"d\"/>"
                + "<l10 denst=\"B\" lat=\"\" lng=\"23.5\" tip=\"d\"/>"
                + "<l10 denst=\"C\" lat=\"46.7\" lng=\"23.6\" tip=\"\"/>"
                + "<l10 denst=\"D\" lat=\"0\" lng=\"23.6\" tip=\"i\"/>"
                + "<l10 denst=\" E \" lat=\"46.8\" lng=\"23.6\" tip=\"i\"/>"
                + "<l2 denst=\"F\" lat=\"46.8\" lng=\"23.6\" tip=\"d\"/>"
                + "</traseu>";
        List<RoutePoint> points = RouteParser.parsePoints(file(xml), "10");
        assertEquals(2, points.size());
        assertEquals("A", points.get(0).getStation());
        assertEquals(RoutePoint.Direction.AHEAD, points.get(0).getDirection());
        assertEquals("E", points.get(1).getStation());
        assertEquals(RoutePoint.Direction.BACKWARD, points.get(1).getDirection());

        // l30 points are taken first, whatever the line's own tag.
        List<RoutePoint> l30 = RouteParser.parsePoints(file(xml.replace("<l2 ", "<l30 ")), "10");
        assertEquals(1, l30.size());
        assertEquals("F", l30.get(0).getStation());
        // Text that is not XML gives an empty list rather than an exception.
        assertEquals(0, RouteParser.parsePoints(file("not xml"), "10").size());
        // A point of another direction is kept without one, and still prints.
        RoutePoint other = RouteParser.parsePoints(file("<traseu><l10 denst=\"G\" lat=\"46.7\" lng=\"23.6\" tip=\"x\"/></traseu>"), "10").get(0);
        // The missing direction prints as 'null' in toString.
        assertEquals("RoutePoint{ lat=46.7, lng=23.6, station=G, direction='null'}", other.toString());
    }

    @Test
    public void linesAreSortedByTheirNumber() {
        List<ParseObject> routes = new ArrayList<>();
        // The expected order puts 10 after 2, so pure numbers compare by value. It puts N3 before
        // N12b, which a comparison by string would not.
        for (String line : Arrays.asList("N12b", "10", "Cora", "2", "1A2", "N3")) {
            ParseObject route = ParseObject.create("RatucRoute");
            route.put("linia", line);
            routes.add(route);
        }
        // The test subscribes only around the call, so the instance does not stay registered on
        // the default bus for later tests.
        EventBus.getDefault().register(this);
        RouteRepository.getInstance().onRoutesLoaded(new RoutesListEvent(routes));
        EventBus.getDefault().unregister(this);
        assertEquals(Arrays.asList("2", "10", "1A2", "Cora", "N3", "N12b"), sorted);
    }

    @Subscribe
    public void onSorted(StringListEvent event) {
        sorted = event.getStrings();
    }

    private static InputStream file(String text) {
        // The text is encoded as UTF-8 to match what the parser is given in the app.
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }
}
