/*
 * Turns downloaded route files into model objects. parsePoints reads XML with the DOM parser and
 * turns each matching element into a RoutePoint, skipping incomplete ones. parseSchedule reads a
 * comma-separated timetable line by line, taking the day type from the second line and stop rows
 * from the sixth line onward. Both print I/O failures rather than throw them.
 */
package com.tallalio.transport.common.model.parser;

import android.text.TextUtils;

import com.tallalio.transport.common.model.LineSchedule;
import com.tallalio.transport.common.model.RouteItem;
import com.tallalio.transport.common.model.RoutePoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RouteParser {
    public static List<RoutePoint> parsePoints(InputStream inputStream, String lineName) {
        List<RoutePoint> points = new LinkedList<>();

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Keep external entities and DTDs out of the parsed route files
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (ParserConfigurationException ignored) {
                // Features not supported by this parser
            }
            DocumentBuilder dBuilder = factory.newDocumentBuilder();
            Document doc = dBuilder.parse(inputStream);
            doc.getDocumentElement().normalize();
            // Elements named l30 take priority. The tag built from lineName is used only when the
            // document has none, so lineName "24" gives "l24".
            NodeList nList = doc.getElementsByTagName("l30");
            if (nList.getLength() == 0) {
                nList = doc.getElementsByTagName("l" + lineName);
            }

            for (int i = 0; i < nList.getLength(); i++) {
                Element eElement = (Element) nList.item(i);
                RoutePoint point = new RoutePoint();
                point.setStation(eElement.getAttribute("denst").trim());
                String lat = eElement.getAttribute("lat").trim();
                // getAttribute returns an empty string for a missing attribute, so trim plus
                // isEmpty catches both absent and blank values and skips the element.
                if (TextUtils.isEmpty(lat)) {
                    continue;
                }
                // Non-numeric text makes Double.parseDouble throw NumberFormatException. That
                // exception is not among the caught types, so it reaches the caller.
                point.setLat(Double.parseDouble(lat));
                String lng = eElement.getAttribute("lng").trim();
                if (TextUtils.isEmpty(lng)) {
                    continue;
                }
                point.setLng(Double.parseDouble(lng));
                String tip = eElement.getAttribute("tip").trim();
                if (TextUtils.isEmpty(tip)) {
                    continue;
                }
                // An unknown tip code still keeps the point, with direction null.
                point.setDirection(tip);
                // Zero counts as no coordinate, so lat 46.7 with lng 0 is dropped.
                if ((point.getLat() != 0) && (point.getLng() != 0)) {
                    points.add(point);
                }
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // After a failure, the points gathered so far are returned, possibly an empty list, so
            // the result is never null.
            e.printStackTrace();
        }

        return points;
    }

    public static LineSchedule parseSchedule(InputStream inputStream) {
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        // idx counts the lines read from 0, so idx 1 is the second line and idx 5 the sixth.
        // Indexes 0, 2, 3 and 4 are ignored.
        int idx = 0;

        LineSchedule.DayType dayType = null;
        List<RouteItem> parts = new LinkedList<>();
        try {
            while ((line = br.readLine()) != null) {
                if (idx == 1) {
                    final String[] split = line.split(",");
                    // Only a two-field line sets the day type: "Header, Sambata" trims to
                    // "Sambata", which gives SATURDAY. Any other field count leaves dayType
                    // unchanged.
                    if (split.length == 2) {
                        dayType = LineSchedule.DayType.match(split[1].trim());
                    }
                } else if (idx >= 5) {
                    // Use comma as separator
                    String[] split = line.split(",");

                    // A blank line splits into one empty field and becomes the row ("", null). A
                    // line made only of commas splits into an empty array, and there split[0]
                    // throws ArrayIndexOutOfBoundsException.
                    final String p1 = split[0].trim();
                    // Fields after the second are ignored, and a one-field line such as "6:10"
                    // gives ("6:10", null).
                    final String p2 = split.length > 1 ? split[1].trim() : null;
                    parts.add(new RouteItem(p1, p2));
                }
                idx++;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A timetable cut short by a read error is not returned as if complete.
            return null;
        }
        // If the second line named no known day type, the result is null even when rows were read.
        if (dayType == null) {
            return null;
        } else {
            return new LineSchedule(dayType, parts);
        }
    }

}
