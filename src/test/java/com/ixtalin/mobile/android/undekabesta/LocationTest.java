/*
 * Robolectric tests of the map's my-location button and of the location permission flow.
 * grantLocation grants both location permissions to the application; fix feeds a GPS fix through
 * the shadow LocationManager and then drains the main looper, so the activity's updates are
 * applied before the test asserts. userMarkers reads the annotations of the map view's first
 * annotation manager, where the user's marker lives. The tests cover three paths: turning tracking
 * on and off, the settings prompt shown when permission is missing, and what happens after a
 * permission result.
 */
package com.ixtalin.mobile.android.undekabesta;

import static com.ixtalin.mobile.android.undekabesta.MapTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageButton;

import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.plugin.annotation.AnnotationPluginImplKt;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    /**
     * Fine and coarse are granted together and reported together as the permissions array of the
     * simulated results.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
    }

    /**
     * After the simulated location, idle runs whatever the update posted to the main looper, so
     * assertions see the marker and camera it produced.
     */
    private static void fix(MapActivity activity, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * get(0) assumes the first annotation manager holds the user marker, and it throws if the map
     * has no manager.
     */
    private static List<PointAnnotation> userMarkers(MapActivity activity) {
        return AnnotationPluginImplKt.getAnnotations((MapView) activity.findViewById(R.id.mapView))
            .getManagers().get(0).getAnnotations();
    }

    @Test
    public void myLocationTurnsOnFollowsEachFixAndTurnsOff() {
        grantLocation();
        MapActivity activity = startMap().get();
        ImageButton button = activity.findViewById(R.id.btn_centerUser);
        MapView mapView = activity.findViewById(R.id.mapView);

        // The first click turns the location component on and swaps in the active icon.
        button.performClick();
        assertTrue(LocationComponentUtils.getLocationComponent(mapView).isEnabled());
        assertEquals(R.drawable.location_button_active, shadowOf(button.getDrawable()).getCreatedFromResId());

        // The first fix places the marker and centres the camera on it, at longitude -68.9350 and
        // latitude 12.1100.
        fix(activity, 12.1100, -68.9350);
        assertEquals(Point.fromLngLat(-68.9350, 12.1100), userMarkers(activity).get(0).getPoint());
        assertEquals(Point.fromLngLat(-68.9350, 12.1100), map(activity).getCameraState().getCenter());
        // A second fix moves the single marker to the new point but leaves the camera on the first
        // fix, so only the first fix centres the camera.
        fix(activity, 12.1200, -68.9360);
        assertEquals(1, userMarkers(activity).size());
        assertEquals(Point.fromLngLat(-68.9360, 12.1200), userMarkers(activity).get(0).getPoint());
        assertEquals(Point.fromLngLat(-68.9350, 12.1100), map(activity).getCameraState().getCenter());

        // The second click turns the component off, removes the marker and restores the plain
        // icon. A fix after that adds no marker.
        button.performClick();
        assertFalse(LocationComponentUtils.getLocationComponent(mapView).isEnabled());
        assertTrue(userMarkers(activity).isEmpty());
        assertEquals(R.drawable.location_button, shadowOf(button.getDrawable()).getCreatedFromResId());
        fix(activity, 12.1300, -68.9370);
        assertTrue(userMarkers(activity).isEmpty());
    }

    @Test
    public void myLocationWithoutPermissionOffersTheAppSettings() {
        // No permission is granted here, so the click shows the permission dialog instead of
        // turning tracking on.
        MapActivity activity = startMap().get();
        // Clears the activities already started during setup, so the next started activity is the
        // one launched by the dialog's button.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.btn_centerUser).performClick();

        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Location Permissions", shadowOf(prompt).getTitle().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The intent opens this app's own details page, named by a package: URI, and location
        // stays off.
        assertEquals("package:com.ixtalin.mobile.android.undekabesta", settings.getDataString());
        assertFalse(LocationComponentUtils.getLocationComponent((MapView) activity.findViewById(R.id.mapView)).isEnabled());
    }

    @Test
    public void permissionResultsAreToldAndALaterGrantTurnsLocationOnAtResume() {
        ActivityController<MapActivity> controller = startMap();
        MapActivity activity = controller.get();
        // startMap's setup has already asked for location. The results below reuse that request's
        // code so that the activity matches them to its request.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;

        // Denying both permissions only shows the explanatory toast.
        activity.onRequestPermissionsResult(requestCode, LOCATION,
            new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("You need to allow it for us to show your location on the map.", ShadowToast.getTextOfLatestToast());

        // The grant is made before the result is delivered, so the permission check during the
        // resume below sees it.
        grantLocation();
        activity.onRequestPermissionsResult(requestCode, LOCATION,
            new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Thank you.", ShadowToast.getTextOfLatestToast());
        // Granting alone does not start tracking. The pause and resume let onResume turn location
        // on, and the next fix then shows a marker.
        controller.pause().resume();
        fix(activity, 12.1100, -68.9350);
        assertEquals(Point.fromLngLat(-68.9350, 12.1100), userMarkers(activity).get(0).getPoint());

        // A later resume registers no second consumer, so turning location off stops every fix.
        controller.pause().resume();
        activity.findViewById(R.id.btn_centerUser).performClick();
        fix(activity, 12.1200, -68.9360);
        assertTrue(userMarkers(activity).isEmpty());
    }
}
