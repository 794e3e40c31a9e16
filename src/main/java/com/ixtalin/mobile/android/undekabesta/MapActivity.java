/*
 * Runs the parade map screen. It loads a street style with extruded buildings and registers hidden
 * head and tail marker layers, then loads the route GeoJSON asset chosen by the current parade
 * type on a background task. When the route arrives, it draws the route line, a
 * highlighted-segment source and start and end markers, stores the route points, and opens a
 * server-sent event stream. Each JSON message from the stream is snapped onto the route and moves,
 * shows or hides the marker whose source and layer id equal the lowercased name. Updates are
 * dropped until routePoints is set, and the stream is closed on pause, stop and destroy and
 * reopened on resume once the route exists. The screen also toggles the user's location icon,
 * reloads a banner ad page every five seconds, and wires up the info, review and permission
 * dialogs.
 */
package com.ixtalin.mobile.android.undekabesta;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.droidnet.DroidListener;
import com.droidnet.DroidNet;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.here.oksse.OkSse;
import com.here.oksse.ServerSentEvent;
import com.ixtalin.mobile.android.undekabesta.databinding.MapActivityBinding;
import com.ixtalin.mobile.android.undekabesta.ui.main.InfoDialog;
import com.ixtalin.mobile.android.undekabesta.ui.util.BaseActivity;
import com.ixtalin.mobile.android.undekabesta.ui.util.InfoType;
import com.ixtalin.mobile.android.undekabesta.util.AppUtils;
import com.ixtalin.mobile.android.undekabesta.util.AsyncTaskExecutorService;
import com.ixtalin.mobile.android.undekabesta.util.Parade;
import com.ixtalin.mobile.android.undekabesta.util.PointerInfo;
import com.mapbox.android.core.permissions.PermissionsListener;
import com.mapbox.android.core.permissions.PermissionsManager;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.CoordinateBounds;
import com.mapbox.maps.MapView;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.StyleContract;
import com.mapbox.maps.extension.style.StyleExtensionImpl;
import com.mapbox.maps.extension.style.expressions.generated.Expression;
import com.mapbox.maps.extension.style.layers.LayerUtils;
import com.mapbox.maps.extension.style.layers.generated.FillExtrusionLayer;
import com.mapbox.maps.extension.style.layers.generated.LineLayer;
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer;
import com.mapbox.maps.extension.style.layers.properties.generated.LineCap;
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin;
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility;
import com.mapbox.maps.extension.style.sources.SourceUtils;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.mapbox.maps.plugin.LocationPuck2D;
import com.mapbox.maps.plugin.animation.CameraAnimationsUtils;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.annotation.AnnotationConfig;
import com.mapbox.maps.plugin.annotation.AnnotationPlugin;
import com.mapbox.maps.plugin.annotation.AnnotationPluginImplKt;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManagerKt;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions;
import com.mapbox.maps.plugin.attribution.AttributionPluginImplKt;
import com.mapbox.maps.plugin.compass.CompassViewPluginKt;
import com.mapbox.maps.plugin.gestures.GesturesUtils;
import com.mapbox.maps.plugin.locationcomponent.DefaultLocationProvider;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentUtils;
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer;
import com.mapbox.maps.plugin.logo.LogoUtils;
import com.mapbox.maps.plugin.scalebar.ScaleBarUtils;
import com.mapbox.turf.TurfMeasurement;
import com.mapbox.turf.TurfMisc;
import com.sparklit.adbutler.AdButler;
import com.sparklit.adbutler.PlacementRequestConfig;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives connectivity changes through DroidListener and location permission results through
 * PermissionsListener. The stream thread and the UI thread both read the trackers map and the
 * current head and tail positions, and routePoints acts as the gate that tells the rest of the
 * class whether the route has loaded.
 */
public class MapActivity extends BaseActivity implements DroidListener, PermissionsListener {

    private final static String TAG = MapActivity.class.getName();


    /**
     * Passed together with a 320 by 100 size to build placementRequestConfig in
     * startBannerAdsRotation.
     */
    public final static int ADBUTLER_ACCOUNT_ID = 170934;
    public final static int ADBUTLER_ZONE_ID = 282955;

    public static final String PARADE_MAIN_LINE_SOURCE = "paradeMainLineSource";
    /**
     * Used both as the id of paradeLengthLineGeoJsonSource and as the source name of the
     * parade-length line layer, so the two stay bound through this string.
     */
    public static final String PARADE_LENGTH_LINE_SOURCE = "paradeLengthLineSource";

    public static final String FREE_MARKER_SOURCE = "freeMarkerSource";
    public static final String HEAD_MARKER_SOURCE = "headMarkerSource";
    public static final String END_MARKER_SOURCE = "endMarkerSource";
    /**
     * Image ids registered in the style when it loads; symbol layers refer to these names, so each
     * image must be added under the same string that the layer's iconImage uses.
     */
    private static final String MARKER_KABES = "head_carnival";
    private static final String MARKER_END = "end_pointer";
    /**
     * Icon given to every marker layer created for a name that first appears on the event stream.
     */
    private static final String MARKER_FREE = "middle_pointer";
    /**
     * Icons for the fixed route start and end markers, added to the style in initializeStartMarker
     * and initializeEndPointMarker.
     */
    private static final String MARKER_ROUTE_START = "marker_route_start";
    private static final String MARKER_ROUTE_END = "marker_route_end";

    /**
     * Source ids for the route start and end markers; adding a second source with the same id to
     * one style would clash, so each is added only once, from drawRouteLine.
     */
    public static final String START_MARKER_SOURCE = "startMarkerSource";
    public static final String END_POINT_MARKER_SOURCE = "endPointMarkerSource";

    private MapActivityBinding binding;

    private DroidNet mDroidNet;

    private MapView mapView;
    private PermissionsManager permissionsManager;
    private MapboxMap mapboxMap;
    /**
     * Stays null until the loadStyle callback runs. updateMarker and the stream's new-marker
     * runnable read it directly, which they can only do once the style is loaded.
     */
    private Style mapStyle;

    /**
     * Owns the user location icon annotation; the center-user button clears it with deleteAll when
     * location display is switched off.
     */
    private PointAnnotationManager pointAnnotationManager;
    private PointAnnotationOptions userLocationAnnotationPointOptions;
    /**
     * Null until the first location fix after enabling, and reset to null on disable, so the next
     * fix creates a fresh annotation instead of updating a deleted one.
     */
    private PointAnnotation userLocationAnnotationPoint;

    private ValueAnimator animator;

    /**
     * Registered on the default location provider in enableLocationComponent and unregistered by
     * the center-user button; the same instance must be passed to both calls.
     */
    private LocationConsumer locationConsumer;

    private ReviewInfo reviewInfo;
    private ReviewManager reviewManager;

    private AdButler adbutler;
    private PlacementRequestConfig placementRequestConfig;

    private GeoJsonSource startMarkerGeoJsonSource;
    private GeoJsonSource endPointMarkerGeoJsonSource;

    /**
     * Keyed by lowercase marker name. "head" and "tail" are put here in onCreate, and other names
     * are added from the stream on the UI thread, while updateMarker reads the map on the stream
     * thread.
     */
    private Map<String, PointerInfo> trackers;
    private Map<String, PointerInfo> pointOfInterests;

    /**
     * Created in onCreate with no feature. drawRouteLine adds it to the style, and drawParadeLine
     * replaces its feature with the slice between head and tail.
     */
    private GeoJsonSource paradeLengthLineGeoJsonSource;
    /**
     * karnavalRoute, karnavalRouteLength and routePoints are set together by the loader's
     * onPostExecute. A null routePoints means the route has not loaded yet, so updateMarker
     * returns early and onResume does not open the stream.
     */
    private LineString karnavalRoute;
    private double karnavalRouteLength = 0.0d;
    private List<Point> routePoints;

    /**
     * Coordinates are given longitude first, as Point.fromLngLat expects.
     */
    private static final Point BOUND_CORNER_NW = Point.fromLngLat(-68.96859, 12.10436);
    private static final Point BOUND_CORNER_SE = Point.fromLngLat(-68.92956, 12.16702);
    private static final CoordinateBounds RESTRICTED_BOUNDS_AREA = new CoordinateBounds(BOUND_CORNER_SE, BOUND_CORNER_NW);

    private double distanceMarched = 0.0d;

    /**
     * Together these define the camera spin: one spin at three seconds per 360 degrees gives an
     * animator running from 0 to 360 over 3000 ms.
     */
    private static final int DESIRED_NUM_OF_SPINS = 1;
    private static final int DESIRED_SECONDS_PER_ONE_FULL_360_SPIN = 3;

    /**
     * Created in startBannerAdsRotation, so it is null until the style has loaded;
     * stopRepeatingTask checks for that.
     */
    private Handler mHandler;
    private int mInterval = 5000; // 5 seconds by default, can be changed later
    /**
     * Each run reloads the ad and then re-posts itself on mHandler after mInterval ms, which forms
     * a loop that lasts until stopRepeatingTask removes the pending callback. startRepeatingTask
     * makes the first run synchronously.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                rotateAd();
            } finally {
                // 100% guarantee that this always happens, even if
                // your update method throws an exception
                mHandler.postDelayed(mStatusChecker, mInterval);
            }
        }
    };


    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 255;


    /**
     * Interpolates longitude and latitude linearly in degrees, not along a great circle. For
     * example, a start of (-69.0, 12.0), an end of (-68.9, 12.2) and a fraction of 0.25 give
     * (-69.0 + 0.1 × 0.25, 12.0 + 0.2 × 0.25) = (-68.975, 12.05).
     */
    private static final TypeEvaluator<Point> latLngEvaluator = new TypeEvaluator<Point>() {
        @Override public Point evaluate(float fraction, Point startValue, Point endValue) {
            return Point.fromLngLat(startValue.longitude()
                    + (endValue.longitude() - startValue.longitude()) * fraction,
                startValue.latitude()
                    + (endValue.latitude() - startValue.latitude()) * fraction
            );
        }
    };


    /**
     * The current event stream; closed in onPause, onStop and onDestroy and replaced by each call
     * to initializeSSE.
     */
    private ServerSentEvent sse;

    /**
     * Read once when the class loads, from a JVM system property, with the built-in value used
     * when the property is not set.
     */
    public static final String UKT_API_URL = System.getProperty("ukt.api.url", "https://api.parade-tracker.example/v1/positions");

    /**
     * The cast requires an animator whose animated values are Points, such as one built with
     * latLngEvaluator. The listener also relies on the "head" tracker, which onCreate always puts
     * into the map.
     */
    private final ValueAnimator.AnimatorUpdateListener animatorUpdateListener =
        new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animator) {

                // The animator allows us to create a series of points that represent the tracking
                // between two real coordinate points.
                Point nextPoint = (Point) animator.getAnimatedValue();

                PointerInfo injectedGeoJsonSourceTracker = trackers.get("head");
                GeoJsonSource geoJsonSource = injectedGeoJsonSourceTracker.getGeoJsonSource();

                // Incrementally update the GeoJsonSource with the animator's new "next" point.
                geoJsonSource.feature(
                    Feature.fromGeometry(
                        Point.fromLngLat(nextPoint.longitude(), nextPoint.latitude())
                    ));
            }
        };

    /**
     * Lets only the first head report center the camera; later head reports move the marker
     * without moving the camera.
     */
    private Boolean hasFirstHeadMarkerUpdatePassed = false;

    /**
     * All four positions start at the same point. currentHeadPosition sets the initial camera and
     * is the target of the center-camera button, and head and tail together bound the parade
     * segment, which drawParadeLine skips while the two still share a latitude or a longitude.
     */
    private Point currentHeadPosition = Point.fromLngLat(-68.94663333892822, 12.158083790360088);
    private Point currentUserLocation = Point.fromLngLat(-68.94663333892822, 12.158083790360088);
    private Point currentEndPosition = Point.fromLngLat(-68.94663333892822, 12.158083790360088);
    private Point currentFreePosition = Point.fromLngLat(-68.94663333892822, 12.158083790360088);

    private Point testTail = Point.fromLngLat(-68.9529, 12.1279);

    /**
     * Set when the user denies the permission request, and cleared in onResume once the permission
     * has been granted from outside the app.
     */
    private boolean permissionRequestDenied = false;

    /**
     * Becomes true in the location consumer on the first fix, not when the button is pressed. The
     * center-user button reads it to choose between turning location display on and off.
     */
    private boolean showingLocation = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before the head and tail trackers are stored below and before any stream
        // message can arrive.
        trackers = new ConcurrentHashMap<>();

        // This contains the MapView in XML
        binding = MapActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mapView = binding.mapView;
        // Needs binding, so it can only run after the layout has been inflated.
        initButtons();

        //In App Reviews
        reviewManager = ReviewManagerFactory.create(this);

        paradeLengthLineGeoJsonSource = new GeoJsonSource.Builder(PARADE_LENGTH_LINE_SOURCE).build();

        /*
         Annotation manager for user location marker
         */
        AnnotationPlugin annotationApi = AnnotationPluginImplKt.getAnnotations(mapView);
        AnnotationConfig annotationConfig = new AnnotationConfig();
        // This manager draws only the user's location icon; the parade markers use style sources
        // and layers instead.
        pointAnnotationManager = PointAnnotationManagerKt.createPointAnnotationManager(annotationApi, annotationConfig);

        /*
         For User Current Location Icon represented as a Ball
         */
        LocationPuck2D locationIcon = new LocationPuck2D();
        LocationComponentUtils.getLocationComponent(mapView).setLocationPuck(locationIcon);
        LocationComponentUtils.getLocationComponent(mapView).setPulsingColor(getResources().getColor(R.color.orange));
        LocationComponentUtils.getLocationComponent(mapView).setPulsingMaxRadius(100.0f);

        // A template for the user icon. Its point is overwritten with the first real fix before
        // the annotation is created.
        userLocationAnnotationPointOptions = new PointAnnotationOptions()
            .withPoint(Point.fromLngLat(currentUserLocation.longitude(), currentUserLocation.latitude()))
            .withIconImage(BitmapFactory.decodeResource(this.getResources(), R.drawable.location_icon))
            .withIconSize(2.0);

        // The offset is given in pixels as [x, y] with positive y pointing down, so the icon is
        // lifted 10 px above the location.
        List<Double> markerIconOffset = new ArrayList<Double>() {{
            add(0.0d);
            add(-10.0d);
        }};

        userLocationAnnotationPointOptions.withIconOffset(markerIconOffset);

        /*
         Map Markers and their PointerInfo holders
         */
        /* HEAD injectedGeoJsonSourceTracker Declaration */
        Feature headLocation = Feature.fromGeometry(
            Point.fromLngLat(currentHeadPosition.longitude(), currentHeadPosition.latitude()));
        // The source and the layer are both named "head", matching the tracker key, because
        // updateMarker looks up sources and layers by the lowercase name alone.
        GeoJsonSource headMarkerInjectedGeoJsonSource =
            new GeoJsonSource.Builder("head").feature(headLocation).build();
        SymbolLayer headMarkerInjectedSymbolLayer =
            new SymbolLayer("head", "head");
        headMarkerInjectedSymbolLayer.iconImage(MARKER_KABES);
        List<Double> headMarkerIconOffset = new ArrayList<Double>() {{
            add(0.0d);
            add(-68.0d);
        }};
        headMarkerInjectedSymbolLayer.iconOffset(headMarkerIconOffset);
        headMarkerInjectedSymbolLayer.iconIgnorePlacement(Boolean.TRUE);
        headMarkerInjectedSymbolLayer.iconAllowOverlap(Boolean.TRUE);
        // Stays hidden until a stream message for this name arrives with visible set to true.
        headMarkerInjectedSymbolLayer.visibility(Visibility.NONE);

        PointerInfo injectedGeoJsonSourceTracker =
            new PointerInfo(headMarkerInjectedGeoJsonSource, headMarkerInjectedSymbolLayer);
        trackers.put("head", injectedGeoJsonSourceTracker);


        /* END POINT injectedGeoJsonSourceTracker Declaration */
        Feature endPointLocation = Feature.fromGeometry(
            Point.fromLngLat(currentEndPosition.longitude(), currentEndPosition.latitude()));
        // Built the same way as the head marker but under the id "tail", half size, and lifted 90
        // px.
        GeoJsonSource endPointMarkerInjectedGeoJsonSource =
            new GeoJsonSource.Builder("tail").feature(endPointLocation).build();
        SymbolLayer endPointMarkerInjectedSymbolLayer =
            new SymbolLayer("tail", "tail");
        endPointMarkerInjectedSymbolLayer.iconImage(MARKER_END);
        endPointMarkerInjectedSymbolLayer.iconSize(0.5d);
        List<Double> endPointIconOffset = new ArrayList<Double>() {{
            add(0.0d);
            add(-90.0d);
        }};
        endPointMarkerInjectedSymbolLayer.iconOffset(endPointIconOffset);
        endPointMarkerInjectedSymbolLayer.iconIgnorePlacement(Boolean.TRUE);
        endPointMarkerInjectedSymbolLayer.iconAllowOverlap(Boolean.TRUE);
        endPointMarkerInjectedSymbolLayer.visibility(Visibility.NONE);

        PointerInfo markerInjectedGeoJsonSourceTracker = new PointerInfo(endPointMarkerInjectedGeoJsonSource, endPointMarkerInjectedSymbolLayer);
        trackers.put("tail", markerInjectedGeoJsonSourceTracker);


        /*
         MAP STYLES
         */
        mapboxMap = mapView.getMapboxMap();
        // The steps inside this callback have an order. The 3D building layer is added before the
        // route is drawn, because the route line is placed above "3d-buildings". The tail layer is
        // added before the head layer, so the head draws on top. The start and end route markers
        // are positioned relative to "head", which is added near the end of this callback.
        mapboxMap.loadStyle(
            createStyle(),
            style -> {
                mapStyle = style;
                // Fetched again from the view inside the callback; this is the same map object the
                // location, camera and marker code uses afterwards.
                mapboxMap = mapView.getMapboxMap();

                LogoUtils.getLogo(mapView).setEnabled(false);
                ScaleBarUtils.getScaleBar(mapView).setEnabled(false);

                /*
                 * CAMERA HEAD POSITION
                 */
                CameraOptions.Builder optionsBuilder = new CameraOptions.Builder();
                CameraOptions options = optionsBuilder
                    .center(currentHeadPosition)
                    .pitch(45.0)
                    .zoom(13.0)
                    .build();


                // The first view is centered on the default head position, since no stream report
                // has arrived yet.
                mapboxMap.setCamera(options);

                add3DBuildings(mapStyle);

                /*
                 * INTERACTABILITY
                 */
                GesturesUtils.getGestures(mapView).getSettings().setPinchToZoomEnabled(true);
                ScaleBarUtils.getScaleBar(mapView).getSettings().setEnabled(true);
                AttributionPluginImplKt.getAttribution(mapView).setEnabled(false);
                CompassViewPluginKt.getCompass(mapView).setEnabled(true);
                CompassViewPluginKt.getCompass(mapView).setMarginTop(AppUtils.convertToPx(getApplicationContext(), 140.0f));
                CompassViewPluginKt.getCompass(mapView).setMarginRight(16.0f);
                CompassViewPluginKt.getCompass(mapView).setMarginBottom(0.0f);
                CompassViewPluginKt.getCompass(mapView).setMarginLeft(0.0f);



                // Starts the background asset read; its result reaches drawRouteLine and
                // initializeSSE through the loader's onPostExecute.
                loadKarnavalRoute();


                /*
                 Carnival Head Marker
                 */
                style.addImage(MARKER_KABES, BitmapFactory.decodeResource(this.getResources(),
                    AppUtils.getCurrentParade().getHeadIconResourceId()));

                /*
                 Point of Interest Markers
                 */
                style.addImage(MARKER_END, BitmapFactory.decodeResource(this.getResources(),
                    AppUtils.getCurrentParade().getEndIconResourceId()));

                // Registered here so that layers created later for new stream names find their
                // icon already in the style.
                style.addImage(MARKER_FREE, BitmapFactory.decodeResource(this.getResources(),
                    AppUtils.getCurrentParade().getMidIconResourceId()));

                SourceUtils.addSource(mapStyle, trackers.get("tail").getGeoJsonSource());
                LayerUtils.addLayer(mapStyle, trackers.get("tail").getSymbolLayer());

                SourceUtils.addSource(mapStyle, trackers.get("head").getGeoJsonSource());
                LayerUtils.addLayer(mapStyle, trackers.get("head").getSymbolLayer());
                // Ad rotation starts only after the style has loaded, and it creates mHandler on
                // the thread running this callback.
                startBannerAdsRotation();
                // Only requests the permission; it does not turn on the location display.
                firstTimeLocationComponentCheck();
            }
        );


        /*
         Network Check and Permissions
         */
        mDroidNet = DroidNet.getInstance();
        // Removed again in onDestroy; until then, connectivity changes toggle the offline
        // notifier.
        mDroidNet.addInternetConnectivityListener(this);


        /*
         UI Permissions Overlay
         */
        permissionsManager = new PermissionsManager(this);

    }

    /**
     * Uses the public streets style URI. The 3D building layer depends on this style providing a
     * "composite" source with a "building" source layer.
     */
    private StyleContract.StyleExtension createStyle() {
        return new StyleExtensionImpl.Builder("mapbox://styles/mapbox/streets-v11")
            .build();
    }

    /**
     * Extrudes features from the style's building data that have an extrude property equal to the
     * string "true". Height and base come from each feature's height and min_height, and the layer
     * is drawn only from zoom 15 up. Its id, "3d-buildings", is the anchor that drawRouteLine
     * places the route line above.
     */
    private void add3DBuildings(Style style) {
        FillExtrusionLayer building3dLayer = new FillExtrusionLayer("3d-buildings", "composite");
        building3dLayer.sourceLayer("building");
        building3dLayer.filter(
            Expression.eq(
                Expression.get("extrude"),
                Expression.literal("true")
            )
        );
        building3dLayer.minZoom(15.0);
        building3dLayer.fillExtrusionColor(Color.parseColor("#aaaaaa"));
        building3dLayer.fillExtrusionHeight(Expression.get("height"));
        building3dLayer.fillExtrusionBase(Expression.get("min_height"));
        building3dLayer.fillExtrusionOpacity(0.60);
        building3dLayer.fillExtrusionAmbientOcclusionIntensity(0.3);
        building3dLayer.fillExtrusionAmbientOcclusionRadius(3.0);

        LayerUtils.addLayer(style, building3dLayer);
    }

    /**
     * Requests the location permissions if the user has not granted them yet.
     */
    @SuppressLint("MissingPermission")
    private void firstTimeLocationComponentCheck() {
        if (!PermissionsManager.areLocationPermissionsGranted(this)) {
            // The answer comes back through onRequestPermissionsResult to onPermissionResult,
            // which only shows a toast and records a denial; the user still switches location
            // display on with the center-user button.
            permissionsManager.requestLocationPermissions(this);
        }
    }

    /**
     * Registers a location consumer on the map's location provider, or requests the permissions if missing.
     *
     * @param loadedMapStyle style used for initialization
     */
    @SuppressLint("MissingPermission")
    private void enableLocationComponent(@NonNull Style loadedMapStyle) {
        // Check if permissions are enabled and if not request
        if (PermissionsManager.areLocationPermissionsGranted(this)) {

            // Consume the Location information and store it change Puck position
            locationConsumer = new LocationConsumer() {
                // Only the first point of each update is used; an empty array or a null first
                // entry leaves everything unchanged.
                @Override public void onLocationUpdated(@NonNull Point[] points, @NonNull Function1<? super ValueAnimator, Unit> function1) {

                    Point userLocation = null;
                    if (points.length > 0 && points[0] != null) {
                        userLocation = points[0];
                    }

                    if (userLocation != null) {
                        currentUserLocation = userLocation;

                        // The first fix creates the annotation from the template options, and
                        // later fixes move the same annotation and push it back through update.
                        if (userLocationAnnotationPoint == null) {
                            userLocationAnnotationPointOptions.withPoint(userLocation);
                            userLocationAnnotationPoint = pointAnnotationManager.create(userLocationAnnotationPointOptions);
                        } else {
                            userLocationAnnotationPoint.setPoint(userLocation);
                            pointAnnotationManager.update(userLocationAnnotationPoint);
                        }

                        // Centers the camera only on the first fix after enabling; later fixes
                        // move the icon without moving the camera.
                        if (!showingLocation) {
                            centerCameraAround(currentUserLocation.latitude(), currentUserLocation.longitude());
                            showingLocation = true;
                        }
                    }

                }

                @Override public void onBearingUpdated(@NonNull double[] doubles, @NonNull Function1<? super ValueAnimator, Unit> function1) {

                }

                @Override public void onPuckBearingAnimatorDefaultOptionsUpdated(@NonNull Function1<? super ValueAnimator, Unit> function1) {

                }

                @Override
                public void onPuckLocationAnimatorDefaultOptionsUpdated(@NonNull Function1<? super ValueAnimator, Unit> function1) {

                }
            };

            // Register the consumer with the default location provider
            try {
                ((DefaultLocationProvider) LocationComponentUtils.getLocationComponent(mapView).getLocationProvider()).registerLocationConsumer(locationConsumer);
            } catch (Exception e) {
                // The cast assumes the map uses the default location provider. Any failure here,
                // including a failed cast, is rethrown unchecked.
                throw new RuntimeException(e);
            }

        } else {
            // Reached when this is called without the permission; the result again arrives at
            // onPermissionResult.
            permissionsManager.requestLocationPermissions(this);
        }
    }

    @Override
    public void onExplanationNeeded(List<String> permissionsToExplain) {
        // Needed for details, but we just stub it out
    }

    /**
     * Forwards the result to the Mapbox permissions manager, which then calls onPermissionResult
     * on this listener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (granted) {
            Toast.makeText(this, "Thank you.", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "You need to allow it for us to show your location on the map.", Toast.LENGTH_LONG).show();
            // The flag lets onResume notice a later grant made in system settings and enable
            // location then.
            permissionRequestDenied = true;
        }
    }

    /*
     Karnaval Route Path from GeoJSON File
     */
    private void loadKarnavalRoute() {
        String geoJsonFileName;

        Parade currentParade = AppUtils.getCurrentParade();

        // Maps the parade type to an asset name. For example, HUBENIL reads "hubenil.geojson", and
        // any type without a case here falls back to "main.geojson".
        switch (currentParade.getType()) {
            case BANDABOU:
                geoJsonFileName = "bandabou.geojson";
                break;
            case HUBENIL:
                geoJsonFileName = "hubenil.geojson";
                break;
            case KABAI:
                geoJsonFileName = "kabai.geojson";
                break;
            default:
                geoJsonFileName = "main.geojson";
                break;
        }

        // Runs the read off the UI thread; nothing on the map changes until onPostExecute delivers
        // a non-null collection.
        new KarnavalRouteLoader(this, geoJsonFileName).execute();
    }

    /**
     * DroidNet callback; it only toggles the offline notifier and does not touch the event stream.
     */
    @Override public void onInternetConnectivityChanged(boolean isConnected) {

        if (isConnected) {
            netIsOn();
        } else {
            netIsOff();
        }

    }

    private void netIsOn() {
        // Guards against a layout that has no notifier view.
        if (binding.connectivityWrapper.connectivityNotifier != null) {
            binding.connectivityWrapper.connectivityNotifier.setVisibility(View.GONE);
        }
    }

    private void netIsOff() {
        if (binding.connectivityWrapper.connectivityNotifier != null) {
            binding.connectivityWrapper.connectivityNotifier.setVisibility(View.VISIBLE);
        }
    }


    @Override public void onResume() {
        super.onResume();

        // Location is enabled here only after an earlier denial that has since been reversed, and
        // only once.
        if (permissionRequestDenied && PermissionsManager.areLocationPermissionsGranted(this)) {
            permissionRequestDenied = false;
            // getStyle waits for the style if it is still loading, so enableLocationComponent
            // receives a loaded style.
            mapboxMap.getStyle(new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(@NonNull Style style) {
                    enableLocationComponent(style);
                }
            });
        }

        // Reopens the stream that onPause closed. On the first launch routePoints is still null
        // here, so the loader's onPostExecute opens the stream instead.
        if (routePoints != null) {
            initializeSSE();
        }
    }

    @Override protected void onStart() {
        super.onStart();
        // Forwards the lifecycle call to the MapView, which needs it to run.
        mapView.onStart();
    }

    @Override protected void onStop() {
        super.onStop();

        if (mapView != null) {
            mapView.onStop();
        }

        // Closing is also done in onPause and onDestroy; each close acts on whatever stream the
        // field holds at that moment.
        if (sse != null) {
            sse.close();
        }
    }

    /**
     * Paired with onResume: the stream is closed while the screen is paused and a new one is
     * opened when it resumes.
     */
    @Override public void onPause() {
        super.onPause();

        if (sse != null) {
            sse.close();
        }
    }

    @Override public void onLowMemory() {
        super.onLowMemory();
        // Forwards the low-memory signal so the map can release what it can.
        mapView.onLowMemory();
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        //disable Internet Connectivity Listener
        mDroidNet.removeInternetConnectivityChangeListener(this);

        // The connectivity listener is removed before the map is torn down, so no callback reaches
        // a destroyed view.
        mapView.onDestroy();

        if (sse != null) {
            sse.close();
        }

        /* Stops the Ad rotations on the banner ad (on UI) */
        stopRepeatingTask();
    }

    /**
     * Only delegates, so nothing of the route, trackers or positions is saved; a recreated
     * activity rebuilds them from the asset and the stream.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Draws the route line, the parade length line and the start and end markers once the style is loaded.
     *
     * @param featureCollection mapbox object
     */
    @SuppressWarnings("WeakerAccess")
    private void drawRouteLine(@NonNull final FeatureCollection featureCollection) {
        // Does nothing if the map is not available; getStyle defers the drawing until the style
        // has loaded.
        if (mapboxMap != null) {
            mapboxMap.getStyle(new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(Style style) {
                    // An empty collection draws nothing and adds no markers.
                    if (featureCollection.features() != null &&
                        featureCollection.features().size() > 0) {

                        // The whole collection goes into "line-source", so every feature in the
                        // asset is drawn as part of the route.
                        SourceUtils.addSource(
                            style,
                            new GeoJsonSource.Builder("line-source").featureCollection(featureCollection).build()
                        );

                        LineLayer routeLineLayer = new LineLayer("parade-main-line-layer", "line-source");
                        routeLineLayer
                            .lineColor(Color.parseColor("#FF9671"))
                            .lineCap(LineCap.SQUARE)
                            .lineOpacity(0.65f)
                            .lineWidth(7.0)
                            .lineJoin(LineJoin.MITER);
                        // Placed above the building extrusions so the route is not hidden behind
                        // buildings.
                        LayerUtils.addLayerAbove(style, routeLineLayer, "3d-buildings");

                        /* Parade Length trail (shortened line) */
                        SourceUtils.addSource(style, paradeLengthLineGeoJsonSource);
                        LineLayer paradeLengthLineLayer = new LineLayer("parade-length-line-layer", PARADE_LENGTH_LINE_SOURCE);
                        paradeLengthLineLayer
                            .lineColor(Color.parseColor("#ff4e0d"))
                            .lineCap(LineCap.ROUND)
                            .lineOpacity(1f)
                            .lineWidth(9.0)
                            .lineJoin(LineJoin.ROUND);
                        // Drawn above the full route and wider (9 instead of 7) and fully opaque,
                        // so the parade's current stretch stands out over the faded route.
                        LayerUtils.addLayerAbove(style, paradeLengthLineLayer, "parade-main-line-layer");


                        /*
                         * Add start and end point markers
                         */
                        LineString feature = (LineString) featureCollection.features().get(0).geometry();

                        // The start is the first coordinate and the end is the last coordinate of
                        // the first feature's line.
                        Point start = (feature != null) ? feature.coordinates().get(0) : null;
                        Point end = (feature != null) ? feature.coordinates().get(feature.coordinates().size() - 1) : null;


                        mapStyle.getStyleLayers();

                        // The start marker layer goes below "head" and the end marker layer above
                        // it; both calls need the "head" layer to exist in the style already.
                        initializeStartMarker(style, start);

                        /* End point */
                        initializeEndPointMarker(style, end);
                    }
                }
            });
        }
    }

    /**
     * Called by the loader; drawParadeLine slices this line.
     */
    private void setRoute(LineString karnavalRoute) {
        this.karnavalRoute = karnavalRoute;
    }

    /**
     * Called by the loader with the route length in metres.
     */
    private void setRouteLength(double karnavalRouteLength) {
        this.karnavalRouteLength = karnavalRouteLength;
    }

    /**
     * Called by the loader; once this is non-null, updateMarker stops dropping messages and
     * onResume reopens the stream.
     */
    private void setRoutePoints(List<Point> routePoints) {
        this.routePoints = routePoints;
    }

    private void initializeIxtalinMarker(Style style, Point start) {
    }

    /**
     * Adds the icon image, a one-point source and a symbol layer for the route start. Adding a
     * source or layer with an id that is already in the style would clash, so this runs once per
     * style.
     */
    private void initializeStartMarker(Style style, Point start) {
        /* Start point */
        style.addImage(MARKER_ROUTE_START, BitmapFactory.decodeResource(this.getResources(),
            R.drawable.marker_route_start));

        SourceUtils.addSource(
            style,
            new GeoJsonSource.Builder(START_MARKER_SOURCE)
                .feature(Feature.fromGeometry(Point.fromLngLat(start.longitude(), start.latitude())))
                .build()
        );

        SymbolLayer startMarkerLayer = new SymbolLayer("startMarkerLayer", START_MARKER_SOURCE);
        startMarkerLayer.iconImage(MARKER_ROUTE_START);
        startMarkerLayer.iconSize(0.75d);
        // Shifts the icon 25 px right and 53 px up from the route's first point.
        List<Double> startMarkerIconOffset = new ArrayList<Double>() {{
            add(25.0d);
            add(-53.0d);
        }};
        startMarkerLayer.iconOffset(startMarkerIconOffset);
        startMarkerLayer.iconIgnorePlacement(Boolean.TRUE);
        startMarkerLayer.iconAllowOverlap(Boolean.TRUE);
        // Kept under the head marker so the moving head stays visible when it passes the start.
        LayerUtils.addLayerBelow(style, startMarkerLayer, "head");
    }

    /**
     * Mirrors initializeStartMarker for the route's last point, using the same offset, but places
     * the layer above "head".
     */
    private void initializeEndPointMarker(Style style, Point end) {
        style.addImage(MARKER_ROUTE_END, BitmapFactory.decodeResource(this.getResources(),
            R.drawable.marker_route_end));

        SourceUtils.addSource(
            style,
            new GeoJsonSource.Builder(END_POINT_MARKER_SOURCE)
                .feature(Feature.fromGeometry(Point.fromLngLat(end.longitude(), end.latitude())))
                .build()
        );

        SymbolLayer endPointMarkerLayer = new SymbolLayer("endPointMarkerLayer", END_POINT_MARKER_SOURCE);
        endPointMarkerLayer.iconImage(MARKER_ROUTE_END);
        endPointMarkerLayer.iconSize(0.75d);

        List<Double> endPointMarkerIconOffset = new ArrayList<Double>() {{
            add(25.0d);
            add(-53.0d);
        }};
        endPointMarkerLayer.iconOffset(endPointMarkerIconOffset);

        endPointMarkerLayer.iconIgnorePlacement(Boolean.TRUE);
        endPointMarkerLayer.iconAllowOverlap(Boolean.TRUE);

        LayerUtils.addLayerAbove(style, endPointMarkerLayer, "head");
    }

    /**
     * Each call opens a new stream. The field is set as soon as the stream starts, so the
     * lifecycle methods can close it even before it has opened.
     */
    private void initializeSSE() {
        // A fresh request and client are built on every call, and the new stream then replaces the
        // previous one in sse.
        Request.Builder builder = new Request.Builder().url(UKT_API_URL);

        Request request = builder.build();
        OkSse oksse = new OkSse();
        // The listener runs off the UI thread, which is why every map or style change below is
        // posted with runOnUiThread.
        sse = oksse.newServerSentEvent(request, new ServerSentEvent.Listener() {
            @Override
            public void onOpen(ServerSentEvent sse, Response response) {
                // Also stored when the stream opens, so sse points to the instance the callbacks
                // report.
                MapActivity.this.sse = sse;
                Log.i(TAG, "onOpen");
            }

            @Override
            public void onMessage(ServerSentEvent sse, String id, String event, String message) {
                Log.i(TAG, message);

                try {

                    // Each message must be a JSON object with id, latitude, longitude,
                    // relativeLocation and visible. For example,
                    // {"id":3,"latitude":12.12,"longitude":-68.95,"relativeLocation":"Head","visible":true}
                    // updates the "head" marker. A missing key, or a visible field that is not a
                    // boolean, throws JSONException and that message is skipped.
                    JSONObject messageJSON = new JSONObject(message);

                    Integer kabesId = (Integer) messageJSON.get("id");
                    Double lat = (Double) messageJSON.get("latitude");
                    Double lng = (Double) messageJSON.get("longitude");
                    String relativeLocation = messageJSON.getString("relativeLocation");
                    Boolean visible = messageJSON.getBoolean("visible");

                    // Names are matched case-insensitively through toLowerCase. A name not yet in
                    // trackers gets a new hidden marker built on the UI thread, using the middle
                    // icon and an id equal to the lowercase name.
                    if (trackers.get(relativeLocation.toLowerCase()) == null) {
                        MapActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                trackers.put(relativeLocation.toLowerCase(),
                                    new PointerInfo(
                                        new GeoJsonSource.Builder(relativeLocation.toLowerCase())
                                            .feature(Feature.fromGeometry(Point.fromLngLat(lng, lat)))
                                            .build(),
                                        new SymbolLayer(relativeLocation.toLowerCase(), relativeLocation.toLowerCase())
                                            .iconImage(MARKER_FREE)
                                            .iconOffset(new ArrayList<Double>() {{
                                                add(1.0d);
                                                add(0.0d);
                                            }})

                                            .iconIgnorePlacement(Boolean.TRUE)
                                            .iconAllowOverlap(Boolean.TRUE)
                                            .visibility(Visibility.NONE)
                                    )
                                );

                                // The source and layer are added only when their id is not already
                                // in the style, so a name whose tracker was created twice does not
                                // add a second source or layer.
                                if (SourceUtils.getSource(mapStyle, trackers.get(relativeLocation.toLowerCase()).getGeoJsonSource().getSourceId()) == null) {
                                    SourceUtils.addSource(mapStyle, trackers.get(relativeLocation.toLowerCase()).getGeoJsonSource());
                                }

                                if (LayerUtils.getLayer(mapStyle, trackers.get(relativeLocation.toLowerCase()).getSymbolLayer().getLayerId()) == null) {
                                    LayerUtils.addLayer(mapStyle, trackers.get(relativeLocation.toLowerCase()).getSymbolLayer());
                                }

                                // The first report of a new name is applied once its marker exists.
                                updateMarker(relativeLocation, kabesId, lat, lng, visible);
                            }
                        });
                    } else {
                        // A known name is updated straight from the stream thread; updateMarker
                        // posts its own map changes to the UI thread.
                        updateMarker(relativeLocation, kabesId, lat, lng, visible);
                    }

                } catch (JSONException e) {
                    // A malformed message is logged and dropped; the stream stays open for the
                    // next one.
                    e.printStackTrace();
                }
            }

            @Override
            public void onComment(ServerSentEvent sse, String comment) {
                Log.i(TAG, "onComment");
            }

            // Returning true accepts the retry time sent by the server.
            @Override
            public boolean onRetryTime(ServerSentEvent sse, long milliseconds) {
                return true;
            }

            // Returning true asks the library to reconnect after an error rather than give up.
            @Override
            public boolean onRetryError(ServerSentEvent sse, Throwable throwable, Response response) {
                return true;
            }

            @Override
            public void onClosed(ServerSentEvent sse) {
                Log.i(TAG, "onClosed");
            }

            @Override
            public Request onPreRetry(ServerSentEvent sse, Request originalRequest) {
                // Reconnects with the same request, unchanged.
                return originalRequest;
            }
        });
    }

    /**
     * The first reload runs synchronously on the caller's thread; after that, mStatusChecker
     * reschedules itself on mHandler.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Removing the pending callback ends the loop; it is safe to call before the ads started,
     * because of the null check.
     */
    void stopRepeatingTask() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mStatusChecker);
        }
    }

    /**
     * Reloads the whole ad page into the web view on each tick, so the page's script runs again
     * and can show a new ad every interval. JavaScript must be enabled for that script to run.
     */
    private void rotateAd() {
        binding.bottomwebview.requestFocus();
        binding.bottomwebview.getSettings().setLightTouchEnabled(true);
        binding.bottomwebview.getSettings().setJavaScriptEnabled(true);
        binding.bottomwebview.getSettings().setGeolocationEnabled(true);
        binding.bottomwebview.getSettings().setJavaScriptEnabled(true);

        String htmlData = "<!-- Bottom Ad On Maps Page [async] --> " +
            "<style>.image{text-align:center;}</style>\n" +
            "<script type=\"text/javascript\">if (!window.AdButler){(function(){var s = document.createElement(\"script\"); s.async = true; s.type = \"text/javascript\";s.src = 'https://servedbyadbutler.com/app.js';var n = document.getElementsByTagName(\"script\")[0]; n.parentNode.insertBefore(s, n);}());}</script>\n" +
            "<script type=\"text/javascript\">\n" +
            "var AdButler = AdButler || {}; AdButler.ads = AdButler.ads || [];\n" +
            "var abkw = window.abkw || '';\n" +
            "var plc282955 = window.plc282955 || 0;\n" +
            "document.write('<'+'div class=\"image\" id=\"placement_282955_'+plc282955+'\"></'+'div>');\n" +
            "AdButler.ads.push({handler: function(opt){ AdButler.register(170934, 282955, [320,100], 'placement_282955_'+opt.place, opt); }, opt: { place: plc282955++, keywords: abkw, domain: 'servedbyadbutler.com', click:'CLICK_MACRO_PLACEHOLDER' }});\n" +
            "</script>" +
            "";
        // The background is set to fully transparent so that only the ad content shows over the
        // layout.
        binding.bottomwebview.loadData(htmlData, "text/html", "UTF-8");
        binding.bottomwebview.setBackgroundColor(0x00000000);
    }

    /**
     * Handler() binds to the looper of the calling thread, which is the thread running the
     * style-load callback.
     */
    private void startBannerAdsRotation() {
        mHandler = new Handler();

        placementRequestConfig = new PlacementRequestConfig.Builder(ADBUTLER_ACCOUNT_ID, ADBUTLER_ZONE_ID, 320, 100).build();
        adbutler = new AdButler();

        // Shows the first ad immediately, then every mInterval ms.
        startRepeatingTask();
    }

    /**
     * Runs on the event-stream thread, or on the UI thread for the first report of a new name.
     * Messages are dropped until the route is loaded, because snapping needs routePoints. Map and
     * style changes are posted to the UI thread below.
     */
    private void updateMarker(String kabes, Integer kabesId, Double lat, Double lng, Boolean visible) {
        // mapboxMap can be null only before onCreate assigns it; routePoints is null until the
        // route asset has loaded.
        if (mapboxMap == null || routePoints == null) {
            return;
        }

        // Projects the reported position onto the nearest point of the route, measured in metres.
        // A report a few metres beside the road is drawn on the route line instead.
        Point convertedPointOnPolyline = (Point) TurfMisc.nearestPointOnLine(
            Point.fromLngLat(lng, lat),
            routePoints,
            "metres"
        ).geometry();

        GeoJsonSource injectedGeoJsonSource = null;

        // The head and tail keep their raw reported position, not the snapped one. drawParadeLine
        // passes these to lineSlice, which finds the nearest route points itself.
        if (kabes.equalsIgnoreCase("head")) {
            currentHeadPosition = Point.fromLngLat(lng, lat);

            injectedGeoJsonSource = (GeoJsonSource) SourceUtils.getSource(mapStyle, kabes.toLowerCase());

            // Only the first head report after launch recenters the camera, on the snapped point;
            // the flag is set on this thread straight after posting.
            if (!hasFirstHeadMarkerUpdatePassed) {
                MapActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        centerCameraAround(convertedPointOnPolyline.latitude(), convertedPointOnPolyline.longitude());
                    }
                });
                hasFirstHeadMarkerUpdatePassed = true;
            }


        } else if (kabes.equalsIgnoreCase("tail")) {
            // The tail gets the same handling as the head, but without moving the camera.
            currentEndPosition = Point.fromLngLat(lng, lat);
            injectedGeoJsonSource = (GeoJsonSource) SourceUtils.getSource(mapStyle, kabes.toLowerCase());
        } else if (trackers.get(kabes.toLowerCase()) != null) {
            if (kabes.equalsIgnoreCase("head") || kabes.equalsIgnoreCase("tail")) {
                return;
            }


            injectedGeoJsonSource = (GeoJsonSource) SourceUtils.getSource(mapStyle, kabes.toLowerCase());
        } else {
            // Names with no tracker are dropped.
            return;
        }

        // Copied into a final local so the UI runnable can read it.
        final GeoJsonSource finalInjectedGeoJsonSource = injectedGeoJsonSource;
        MapActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                mapboxMap.getStyle(new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(@NonNull Style style) {
                        // Shows or hides the layer whose id is the lowercase name, according to
                        // this message's visible flag; the lookup finds nothing if the layer is
                        // not in the style.
                        if (LayerUtils.getLayer(mapStyle, kabes.toLowerCase()) != null) {
                            if (visible) {
                                LayerUtils.getLayer(mapStyle, kabes.toLowerCase()).visibility(Visibility.VISIBLE);
                            } else {
                                LayerUtils.getLayer(mapStyle, kabes.toLowerCase()).visibility(Visibility.NONE);
                            }
                        }
                    }
                });

                /* Draw Parade spread line */
                if (visible) {
                    drawParadeLine(currentHeadPosition, currentEndPosition);
                }

                // The source can be null if the style has no source with this name, in which case
                // only the visibility and the segment change.
                if (finalInjectedGeoJsonSource != null) {
                    moveMarker(finalInjectedGeoJsonSource, convertedPointOnPolyline);
                }
            }
        });
    }

    /**
     * Replaces the source's single feature with the new point, which moves the symbol drawn from
     * that source.
     */
    private void moveMarker(GeoJsonSource injectedGeoJsonSource, Point convertedPointOnPolyline) {
        if (injectedGeoJsonSource != null) {
            injectedGeoJsonSource.feature(Feature.fromGeometry(
                Point.fromLngLat(convertedPointOnPolyline.longitude(), convertedPointOnPolyline.latitude())
            ));
        }
    }

    /**
     * Skips drawing when head and tail share either their latitude or their longitude; both must
     * differ. For example, a head at (-68.95, 12.13) and a tail at (-68.95, 12.14) share a
     * longitude, so the segment stays as it was. Otherwise, lineSlice returns the part of
     * karnavalRoute between the route points nearest each end.
     */
    private void drawParadeLine(Point currentHeadPosition, Point currentEndPosition) {
        if (currentHeadPosition.latitude() != currentEndPosition.latitude() &&
            currentHeadPosition.longitude() != currentEndPosition.longitude()) {

            LineString lineSlice = TurfMisc.lineSlice(
                Point.fromLngLat(currentHeadPosition.longitude(), currentHeadPosition.latitude()),
                Point.fromLngLat(currentEndPosition.longitude(), currentEndPosition.latitude()),
                karnavalRoute
            );

            paradeLengthLineGeoJsonSource.feature(Feature.fromGeometry(lineSlice));

        }
    }

    /**
     * Takes latitude first but builds the Point longitude first. It eases over one second to the
     * same pitch and zoom as the first view, and any failure is only printed.
     */
    private void centerCameraAround(Double lat, Double lng) {
        try {
            CameraAnimationsUtils.easeTo(
                mapView.getMapboxMap(),
                new CameraOptions.Builder()
                    .center(Point.fromLngLat(lng, lat))
                    .pitch(45.0)
                    .zoom(13.0)
                    .build(),
                new MapAnimationOptions.Builder()
                    .duration(1000)
                    .build()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Inner Class which extends BaseAsyncGeoJsonLoader
    private static class KarnavalRouteLoader extends BaseAsyncGeoJsonLoader {
        /**
         * Adds nothing to the base loader; it only passes on the activity and the file name.
         */
        KarnavalRouteLoader(MapActivity activity, String fileName) {
            super(activity, fileName);
        }

    }

    /**
     * Holds the activity only through a WeakReference; when get() returns null, both stages return
     * without doing anything.
     */
    private static class BaseAsyncGeoJsonLoader extends AsyncTaskExecutorService<Void, Void, FeatureCollection> {
        private WeakReference<MapActivity> weakReference;
        private String geoJsonFileName;

        BaseAsyncGeoJsonLoader(MapActivity activity, String geoJsonFileName) {
            weakReference = new WeakReference<>(activity);
            this.geoJsonFileName = geoJsonFileName;
        }

        @Override
        protected FeatureCollection doInBackground(Void voids) {
            FeatureCollection featureCollection = null;
            try {
                MapActivity activity = weakReference.get();
                if (activity != null) {
                    featureCollection = FeatureCollection.fromJson(convertStreamToString(activity.getAssets().open(geoJsonFileName)));
                } else {
                    return null;
                }
            } catch (Exception exception) {
                // An unreadable asset leaves the collection null
            }
            return featureCollection;
        }

        @Override
        protected void onPostExecute(FeatureCollection featureCollection) {
            MapActivity activity = weakReference.get();
            if (activity != null && featureCollection != null) {
                // The drawing is queued through getStyle before the route fields are set, so it
                // does not depend on them.
                activity.drawRouteLine(featureCollection);

                // The first feature must be a LineString; its coordinates are used as the snapping
                // points.
                LineString feature = (LineString) featureCollection.features().get(0).geometry();

                if (feature != null && feature.coordinates() != null) {

                    activity.setRoute(feature);
                    activity.setRoutePoints(feature.coordinates());
                    // Length of the whole route line, measured by Turf in metres.
                    activity.setRouteLength(TurfMeasurement.length(feature, "metres"));

                    //SSE won't begin without routePoints
                    activity.initializeSSE();
                }
            }
        }

        /**
         * Exposes the activity reference held by the loader.
         */
        public WeakReference<MapActivity> getWeakReference() {
            return weakReference;
        }

        /**
         * The delimiter "\\A" matches only at the start of input, so the whole stream comes back
         * as one token. An empty stream yields "", and try-with-resources closes the scanner and
         * the stream it wraps.
         */
        static String convertStreamToString(InputStream is) {
            try (Scanner scanner = new Scanner(is).useDelimiter("\\A")) {
                return scanner.hasNext() ? scanner.next() : "";
            }
        }
    }

    /* Location Permissions Test Request */
    public class PermissionMissingDialogFragment extends DialogFragment {
        /**
         * Builds an alert with an Enable button and a Cancel button. This is an inner, non-static
         * fragment, so each instance holds a reference to the enclosing activity.
         */
        @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Enable the Location permission to use this functionality")
                .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //not used, dialog box will just self close
                    }
                });

            //Create the AlertDialog object and return it
            return builder.create();
        }
    }


    public void initButtons() {

        binding.btnAppInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap starts a new transaction and shows a new InfoDialog of the chosen type.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                InfoDialog infoDialog = InfoDialog.instance(InfoType.APP_INFO);
                infoDialog.show(ft, InfoDialog.TAG);
            }
        });

        binding.btnCarnivalgroupsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                InfoDialog infoDialog = InfoDialog.instance(InfoType.CARNIVAL_GROUPS_INFO);
                infoDialog.show(ft, InfoDialog.TAG);
            }
        });

        binding.btnCenterCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Centers on the last raw head report, or on the default head position if none has
                // arrived yet.
                try {

                    // Center Camera around head
                    centerCameraAround(currentHeadPosition.latitude(), currentHeadPosition.longitude());

                    //In-App Reviews API
                    Task<ReviewInfo> reviewInfoTask = reviewManager.requestReviewFlow();

                    // Every tap asks for a review flow. On success the flow is launched; on
                    // failure the error code is read and the tap still goes ahead.
                    reviewInfoTask.addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            // We can get the ReviewInfo object
                            reviewInfo = task.getResult();

                            reviewManager.launchReviewFlow(MapActivity.this, reviewInfo);

                        } else {
                            // There was some problem, continue regardless of the result.
                            ((ReviewException) task.getException()).getErrorCode();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        binding.btnCenterUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // Both fine and coarse location must be granted; otherwise the user is sent to
                    // the permission prompt.
                    if (ContextCompat.checkSelfPermission(MapActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MapActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        // The enable branch turns on the puck and its pulsing and registers the
                        // consumer. The button stays in its active image until a tap takes the
                        // disable branch.
                        if (!showingLocation) {

                            LocationComponentUtils.getLocationComponent(mapView).setEnabled(true);
                            LocationComponentUtils.getLocationComponent(mapView).setPulsingEnabled(true);
                            enableLocationComponent(mapStyle);

                            binding.btnCenterUser.setImageResource(R.drawable.location_button_active);
                        } else {
                            // Disabling unregisters the same consumer, removes the icon annotation
                            // and clears showingLocation, so the next enable creates a new icon
                            // and recenters the camera on the first fix.
                            LocationComponentUtils.getLocationComponent(mapView).setEnabled(false);
                            LocationComponentUtils.getLocationComponent(mapView).setPulsingEnabled(false);

                            ((DefaultLocationProvider) LocationComponentUtils.getLocationComponent(mapView).getLocationProvider()).unRegisterLocationConsumer(locationConsumer);
                            pointAnnotationManager.deleteAll();
                            userLocationAnnotationPoint = null;

                            showingLocation = false;

                            binding.btnCenterUser.setImageResource(R.drawable.location_button);
                        }
                    } else {
                        // Shown when either permission is missing, including after the user has
                        // denied the system prompt.
                        promptForLocationPermission(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * OK opens this app's details page in system settings, where the permission can be changed;
     * Cancel only dismisses. The title, logo and background are applied to the created dialog
     * before it is shown.
     */
    private void promptForLocationPermission(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //send user back to the settings to set permission
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", "com.ixtalin.mobile.android.undekabesta", null));
                    // The settings screen opens in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            })
            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    //not used, dialog box will just self close
                }
            });


        // Create the AlertDialog object and show it
        AlertDialog alert = builder.create();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(v.getContext(), R.color.purple)));
        alert.getWindow().setLogo(R.drawable.app_logo_splash);
        alert.setTitle("Location Permissions");
        alert.setMessage("Please give permission for us to use your location.");
        alert.show();
    }

    /**
     * Cancels any running spin first, so only one animator drives the bearing at a time.
     */
    private void startMapCameraSpinningAnimation(final Point mapCameraTargetLocation) {

        if (animator != null) {
            animator.cancel();
        }

        // Runs from 0 to 360 × DESIRED_NUM_OF_SPINS degrees over
        // DESIRED_SECONDS_PER_ONE_FULL_360_SPIN × 1000 ms at a constant rate, after a one-second
        // delay. For example, 1.5 s into the run the bearing is 180.
        animator = ValueAnimator.ofFloat(0, (float) 360 * DESIRED_NUM_OF_SPINS);
        animator.setDuration(DESIRED_SECONDS_PER_ONE_FULL_360_SPIN * 1_000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(1000);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat produces Float values
                Double bearing = (double) (float) animation.getAnimatedValue();

                // Each frame asks the camera to ease to the current bearing over four seconds
                // around the fixed target, and each request takes over from the previous one.
                CameraAnimationsUtils.easeTo(
                    mapView.getMapboxMap(),
                    new CameraOptions.Builder()
                        .center(Point.fromLngLat(mapCameraTargetLocation.longitude(), mapCameraTargetLocation.latitude()))
                        .bearing(bearing)
                        .build(),
                    new MapAnimationOptions.Builder()
                        .duration(4000)
                        .build()
                );
            }
        });

        animator.start();

    }


    /**
     * Copies the decoded resource into a mutable ARGB_8888 bitmap, because Canvas can only draw
     * into a mutable bitmap. It then writes bold black 20 px text starting at x 0 with its
     * baseline at half the height, using integer division: a 64 px high image gets its baseline at
     * y 32.
     */
    public BitmapDrawable writeOnDrawable(int drawableId, String text) {
        Bitmap newBitmap = BitmapFactory.decodeResource(this.getResources(), drawableId).copy(Bitmap.Config.ARGB_8888, true);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(20);
        paint.setFakeBoldText(true);

        Canvas canvas = new Canvas(newBitmap);
        canvas.drawText(text, 0, (newBitmap.getHeight() / 2), paint);

        return new BitmapDrawable(newBitmap);
    }


}
