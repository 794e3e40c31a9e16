/*
 * Tests how reports on the parade position stream change the map. Before each test the map is
 * started and the test waits for one onOpen; after it, the activity is destroyed so the stream
 * closes. Each test posts JSON reports with report and post, then waits until the map reflects
 * them. Expected marker positions come from snapped, which projects the reported point onto the
 * route with Turf, and markers and layers are read from sources and layers named after the
 * report's relativeLocation.
 */
package com.ixtalin.mobile.android.undekabesta;

import static com.ixtalin.mobile.android.undekabesta.MapTestSupport.*;
import static org.junit.Assert.*;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;
import com.mapbox.turf.TurfMisc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ParadeStreamTest {
    private ActivityController<MapActivity> controller;
    private MapActivity activity;

    @Before
    public void openStream() {
        controller = startMap();
        activity = controller.get();
        waitFor(() -> streamLogs("onOpen") == 1);
    }

    @After
    public void closeStream() {
        controller.pause().stop().destroy();
    }

    /**
     * The name is put in unescaped. report("head", 12.1550, -68.9400, true) gives
     * {"id":1,"latitude":12.155,"longitude":-68.94,"relativeLocation":"head","visible":true}.
     */
    private static String report(String name, double latitude, double longitude, boolean visible) {
        return "{\"id\":1,\"latitude\":" + latitude + ",\"longitude\":" + longitude
            + ",\"relativeLocation\":\"" + name + "\",\"visible\":" + visible + "}";
    }

    private Point markerAt(String name) {
        Feature feature = source(activity, name).getFeature();
        // Null when the source exists but has no feature yet. A missing source throws here
        // instead.
        return feature == null ? null : (Point) feature.geometry();
    }

    /** The nearest point of the route to the reported position. */
    private Point snapped(double latitude, double longitude) {
        LineString route = (LineString) source(activity, "line-source").getFeatureCollection().features().get(0).geometry();
        // Uses the route's coordinates straight from line-source, so the expected point follows
        // whatever route the activity drew.
        return (Point) TurfMisc.nearestPointOnLine(Point.fromLngLat(longitude, latitude), route.coordinates(), "metres").geometry();
    }

    private Visibility visibility(String name) {
        return LayerUtils.getLayer(style(activity), name).getVisibility();
    }

    @Test
    public void headAndTailReportsMoveTheirMarkersOntoTheRouteAndDrawTheParade() throws Exception {
        // The head marker is moved onto the route rather than left at the raw position, and the
        // first head report also centres the camera there.
        post(report("head", 12.1550, -68.9400, true));
        waitFor(() -> visibility("head") == Visibility.VISIBLE);
        Point head = snapped(12.1550, -68.9400);
        assertEquals(head, markerAt("head"));
        assertNotEquals(Point.fromLngLat(-68.9400, 12.1550), head);
        assertEquals(head, map(activity).getCameraState().getCenter());

        post(report("tail", 12.1300, -68.9300, true));
        waitFor(() -> visibility("tail") == Visibility.VISIBLE);
        assertEquals(snapped(12.1300, -68.9300), markerAt("tail"));
        // The parade line runs from the head to the tail. Its first point matches the head's
        // longitude and its last point matches the tail's latitude, each to within 1e-6.
        LineString parade = (LineString) source(activity, MapActivity.PARADE_LENGTH_LINE_SOURCE).getFeature().geometry();
        assertEquals(head.longitude(), parade.coordinates().get(0).longitude(), 1e-6);
        assertEquals(snapped(12.1300, -68.9300).latitude(), parade.coordinates().get(parade.coordinates().size() - 1).latitude(), 1e-6);

        // A report with visible false hides the tail layer.
        post(report("tail", 12.1300, -68.9300, false));
        waitFor(() -> visibility("tail") == Visibility.NONE);
    }

    @Test
    public void aLaterHeadReportLeavesTheCameraAndANewNameGetsItsOwnMarker() throws Exception {
        post(report("head", 12.1550, -68.9400, true));
        waitFor(() -> visibility("head") == Visibility.VISIBLE);
        Point firstCentre = map(activity).getCameraState().getCenter();
        // A body that is not a position must not stop the next report from being applied.
        post("not a position");
        // "Head" updates the existing head marker, since names are matched in lower case; no
        // source named "Head" is created, and the camera stays on the first head report.
        post(report("Head", 12.1400, -68.9380, true));
        waitFor(() -> markerAt("head").latitude() < 12.15);
        assertEquals(firstCentre, map(activity).getCameraState().getCenter());
        assertNull(source(activity, "Head"));

        // "Float1" creates a new source and layer named float1, which a later report in a
        // different case hides.
        post(report("Float1", 12.1450, -68.9500, true));
        waitFor(() -> source(activity, "float1") != null && visibility("float1") == Visibility.VISIBLE);
        assertEquals(snapped(12.1450, -68.9500), markerAt("float1"));
        post(report("float1", 12.1450, -68.9500, false));
        waitFor(() -> visibility("float1") == Visibility.NONE);
    }

    @Test
    public void theParadeLineIsDrawnOnlyWhenHeadAndTailDifferInBothCoordinates() throws Exception {
        // A head report alone draws the first parade line.
        post(report("head", 12.1500, -68.9420, true));
        waitFor(() -> source(activity, MapActivity.PARADE_LENGTH_LINE_SOURCE).getFeature() != null);
        Feature headToStart = source(activity, MapActivity.PARADE_LENGTH_LINE_SOURCE).getFeature();

        // This tail has the same latitude as the head, so the line feature stays the very same
        // object.
        post(report("tail", 12.1500, -68.9380, true));
        waitFor(() -> visibility("tail") == Visibility.VISIBLE);
        assertSame(headToStart, source(activity, MapActivity.PARADE_LENGTH_LINE_SOURCE).getFeature());

        // A tail that differs in latitude too makes a new line feature.
        post(report("tail", 12.1300, -68.9380, true));
        waitFor(() -> source(activity, MapActivity.PARADE_LENGTH_LINE_SOURCE).getFeature() != headToStart);
    }

    @Test
    public void theStreamClosesOnPauseAndOpensAgainOnResume() throws Exception {
        // While paused the stream is closed, so the report posted then never reaches the map, and
        // head stays hidden after resume.
        controller.pause();
        waitFor(() -> streamLogs("onClosed") == 1);
        post(report("head", 12.1550, -68.9400, true));

        controller.resume();
        waitFor(() -> streamLogs("onOpen") == 2);
        assertEquals(Visibility.NONE, visibility("head"));
        post(report("head", 12.1550, -68.9400, true));
        waitFor(() -> visibility("head") == Visibility.VISIBLE);

        // A pause before the new stream has opened closes that stream too.
        controller.pause().resume().pause();
        // Three closes: the first pause, the pause after the reopen, and the final pause.
        assertEquals(3, streamLogs("onClosed"));
        // Returns the activity to resumed before closeStream pauses it.
        controller.resume();
    }
}
