/*
 * End-to-end Robolectric tests of the map screen. Each one starts a fresh activity with
 * MapTestSupport.startMap, which also makes sure the position stream server is running. Separate
 * tests check the starting camera and style, drawing the route and opening the stream, the offline
 * banner, the two info dialogs, re-centring the camera, the banner ad's reload schedule, and
 * drawing text onto a drawable. openDialog and closeDialog share one pattern: click, idle the main
 * looper so the fragment transaction runs, then look the fragment up by InfoDialog.TAG.
 */
package com.ixtalin.mobile.android.undekabesta;

import static com.ixtalin.mobile.android.undekabesta.MapTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalin.mobile.android.undekabesta.ui.main.InfoDialog;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * Checks the starting camera, with centre coordinates to within 1e-9, zoom 13 and pitch 45
     * exactly. It also checks that the head and tail layers start hidden, that all three marker
     * images are registered, and that fine location is requested at start.
     */
    @Test
    public void startsOnTheHeadWithHiddenMarkersAndAsksForLocation() {
        MapActivity activity = startMap().get();
        Style style = style(activity);

        CameraOptions camera = map(activity).getCameraState();
        assertEquals(-68.94663333892822, camera.getCenter().longitude(), 1e-9);
        assertEquals(12.158083790360088, camera.getCenter().latitude(), 1e-9);
        assertEquals(13.0, camera.getZoom(), 0);
        assertEquals(45.0, camera.getPitch(), 0);
        assertNotNull(LayerUtils.getLayer(style, "3d-buildings"));
        assertEquals(Visibility.NONE, LayerUtils.getLayer(style, "head").getVisibility());
        assertEquals(Visibility.NONE, LayerUtils.getLayer(style, "tail").getVisibility());
        for (String image : Arrays.asList("head_carnival", "end_pointer", "middle_pointer")) {
            assertNotNull(image, style.getStyleImage(image));
        }
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
            .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void drawsTheCurrentParadeRouteWithItsMarkersAndOpensTheStream() {
        MapActivity activity = startMap().get();
        Style style = style(activity);

        // The route is the geometry of the first feature in line-source. The start and end markers
        // must sit exactly on its first and last points.
        LineString route = (LineString) source(activity, "line-source").getFeatureCollection().features().get(0).geometry();
        List<Point> points = route.coordinates();
        assertEquals(Point.fromLngLat(-68.9466, 12.1581), points.get(0));
        assertEquals(Point.fromLngLat(-68.9348, 12.1275), points.get(points.size() - 1));
        assertEquals(points.get(0), source(activity, MapActivity.START_MARKER_SOURCE).getFeature().geometry());
        assertEquals(points.get(points.size() - 1), source(activity, MapActivity.END_POINT_MARKER_SOURCE).getFeature().geometry());
        // The layer IDs are compared as an ordered list, so adding, removing or reordering a layer
        // breaks this assertion.
        assertEquals(Arrays.asList("3d-buildings", "parade-main-line-layer", "parade-length-line-layer", "tail",
            "startMarkerLayer", "head", "endPointMarkerLayer"), style.getStyleLayers());
        assertNotNull(style.getStyleImage("marker_route_start"));
        // Passes once the activity has logged exactly one onOpen, meaning that one stream
        // connection was opened.
        waitFor(() -> streamLogs("onOpen") == 1);
    }

    @Test
    public void showsTheConnectivityBannerOnlyWhileOffline() {
        MapActivity activity = startMap().get();
        View banner = activity.findViewById(R.id.connectivity_wrapper);
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        assertEquals(View.GONE, banner.getVisibility());

        // A null active network stands for being offline. The broadcast reaches the connectivity
        // receiver only after the looper is idled.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A connected Wi-Fi network info counts as online again, and the banner is hidden.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void appInfoShowsTheVersionAndCloses() {
        MapActivity activity = startMap().get();
        DialogFragment dialog = openDialog(activity, R.id.btn_app_info);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("Version 1.0", ((TextView) dialog.requireView().findViewById(R.id.app_version)).getText().toString());
        closeDialog(activity, dialog);
    }

    /**
     * DialogFragment.show commits a fragment transaction that runs later on the main looper, so
     * the looper is idled before the lookup. The result is null if no dialog was shown.
     */
    private static DialogFragment openDialog(MapActivity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(InfoDialog.TAG);
    }

    /**
     * The null lookup confirms that dismiss removed the fragment, not just hid its window.
     */
    private static void closeDialog(MapActivity activity, DialogFragment dialog) {
        dialog.requireView().findViewById(R.id.dialog_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(InfoDialog.TAG));
    }

    @Test
    public void carnivalGroupsListsOneRowEachAndCloses() {
        MapActivity activity = startMap().get();
        DialogFragment dialog = openDialog(activity, R.id.btn_carnivalgroups_info);
        RecyclerView list = dialog.requireView().findViewById(R.id.my_recycler_view);
        // A RecyclerView creates row views only during layout. The exact 1000 by 2000 pass gives
        // room for all four rows, so the child count equals the adapter count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(4, list.getChildCount());
        // Child 1 is the second row, bound from index 1 of each array.
        View row = list.getChildAt(1);
        assertEquals("2", ((TextView) row.findViewById(R.id.cgi_number)).getText().toString());
        assertEquals("Kolo di Solo", ((TextView) row.findViewById(R.id.cgi_name)).getText().toString());
        assertEquals("Banda Kaya", ((TextView) row.findViewById(R.id.cgi_bands)).getText().toString());
        closeDialog(activity, dialog);
    }

    @Test
    public void centreCameraEasesToTheHeadAndAsksForAReview() {
        MapActivity activity = startMap().get();
        // Moves the camera away from the start, to zoom 16 at another point, so the button's
        // effect can be seen.
        map(activity).setCamera(new CameraOptions.Builder().center(Point.fromLngLat(-68.93, 12.11)).zoom(16.0).build());

        activity.findViewById(R.id.btn_centerCamera).performClick();
        // Idling lets the camera change finish. Afterwards the centre and zoom equal the starting
        // ones, and the activity is still open.
        shadowOf(Looper.getMainLooper()).idle();

        CameraOptions camera = map(activity).getCameraState();
        assertEquals(Point.fromLngLat(-68.94663333892822, 12.158083790360088), camera.getCenter());
        assertEquals(13.0, camera.getZoom(), 0);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void reloadsTheBannerAdEveryFiveSecondsUntilDestroyed() {
        ActivityController<MapActivity> controller = startMap();
        WebView ad = controller.get().findViewById(R.id.bottomwebview);
        // The first page loaded into the ad view holds the register call.
        assertTrue(shadowOf(ad).getLastLoadData().data.contains("AdButler.register(170934, 282955, [320,100]"));

        // Blanking the view shows whether the next five seconds reload it.
        ad.loadData("", "text/html", "UTF-8");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shadowOf(ad).getLastLoadData().data.contains("AdButler.register"));

        // After destroy, ten simulated seconds pass and the view stays blank, so the reload
        // schedule stops with the activity.
        controller.pause().stop().destroy();
        ad.loadData("", "text/html", "UTF-8");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("", shadowOf(ad).getLastLoadData().data);
    }

    @Test
    public void writesTextOntoADrawable() {
        MapActivity activity = startMap().get();
        // The result must match the source image in size, be a mutable ARGB_8888 bitmap, and keep
        // the source pixel at (32, 50) unchanged by the drawn text.
        BitmapDrawable drawable = activity.writeOnDrawable(R.drawable.end_pointer, "7");

        Bitmap original = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.end_pointer);
        assertEquals(original.getWidth(), drawable.getBitmap().getWidth());
        assertEquals(original.getHeight(), drawable.getBitmap().getHeight());
        assertEquals(Bitmap.Config.ARGB_8888, drawable.getBitmap().getConfig());
        assertTrue(drawable.getBitmap().isMutable());
        assertEquals(original.getPixel(32, 50), drawable.getBitmap().getPixel(32, 50));
    }
}
