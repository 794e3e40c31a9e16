/*
 * Shared setup for the map tests. startMap makes sure the parade position server is listening,
 * builds MapActivity through its full lifecycle, and waits until the map style and the route
 * source exist. The accessors read the map, style and GeoJSON sources from the activity's map
 * view. post sends a report to the same URL the activity streams from, and waitFor drives the main
 * looper while polling a condition.
 */
package com.ixtalin.mobile.android.undekabesta;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;

import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import paradeserver.ParadePositionServer;

/** Starts the map as the app does, with its stream served on localhost (port from the build). */
final class MapTestSupport {
    /**
     * Set once the server is started or found already bound, so later calls skip the start.
     */
    private static boolean serverStarted;

    private MapTestSupport() {
    }

    static ActivityController<MapActivity> startMap() {
        startServer();
        // setup runs create, start, post-create and resume. The style loads asynchronously, hence
        // the wait.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        waitFor(() -> style(controller.get()) != null && source(controller.get(), "line-source") != null);
        return controller;
    }

    /**
     * synchronized makes the check and the set of serverStarted one step. The flag is also set
     * after a BindException, so a later call does not try to bind again.
     */
    static synchronized void startServer() {
        if (!serverStarted) {
            try {
                ParadePositionServer.start(Integer.getInteger("ukt.port"));
            } catch (BindException alreadyRunning) {
                // another test class of this run started it
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            serverStarted = true;
        }
    }

    static MapboxMap map(MapActivity activity) {
        return ((MapView) activity.findViewById(R.id.mapView)).getMapboxMap();
    }

    static Style style(MapActivity activity) {
        // The one-element array lets the lambda store the style. It is filled only if getStyle
        // calls back before returning; otherwise the method returns null, which startMap's wait
        // relies on.
        Style[] style = new Style[1];
        map(activity).getStyle(loaded -> style[0] = loaded);
        return style[0];
    }

    static GeoJsonSource source(MapActivity activity, String id) {
        return (GeoJsonSource) SourceUtils.getSource(style(activity), id);
    }

    /**
     * Counts log entries under MapActivity's class name whose message equals the given text
     * exactly.
     */
    static int streamLogs(String message) {
        return (int) ShadowLog.getLogsForTag(MapActivity.class.getName()).stream()
            .filter(log -> log.msg.equals(message)).count();
    }

    /** Posts a tracker's report to the parade position server. */
    static void post(String report) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(MapActivity.UKT_API_URL).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(report.getBytes(StandardCharsets.UTF_8));
        }
        // Asking for the response code makes the request go out and waits for the server's answer.
        // The code itself is ignored.
        connection.getResponseCode();
        connection.disconnect();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) {
        // 500 rounds with a 20 ms sleep each give about ten seconds, plus the time the idling
        // takes. An interrupt restores the flag, and the loop carries on.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }
}
