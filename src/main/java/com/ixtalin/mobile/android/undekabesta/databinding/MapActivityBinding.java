/*
 * Binds the map screen: a Mapbox MapView, two banner views, four image buttons, a top overlay, a
 * zoom control strip and an included connectivity bar. bind looks up each child below the
 * ConstraintLayout root in field order and stops at the first one missing. The included bar is not
 * stored as a plain view; the view found for it goes to ConnectivityNotifierBinding.bind, so this
 * screen's binding holds a nested binding whose root is that bar. Both inflate overloads end in
 * bind.
 */
package com.ixtalin.mobile.android.undekabesta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtalin.mobile.android.undekabesta.R;
import com.mapbox.maps.MapView;

public final class MapActivityBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView bottomBannerAd;

    public final WebView bottomwebview;

    public final ImageButton btnAppInfo;

    public final ImageButton btnCarnivalgroupsInfo;

    public final ImageButton btnCenterCamera;

    public final ImageButton btnCenterUser;

    /**
     * A nested binding; its getRoot gives the included LinearLayout, and its connectivityNotifier
     * field is that same view.
     */
    public final ConnectivityNotifierBinding connectivityWrapper;

    /**
     * Only found and held here; this class does not load a style or pass lifecycle calls to the
     * map.
     */
    public final MapView mapView;

    public final ImageView topOverlay;

    public final LinearLayout zoomControlsWrapper;

    private MapActivityBinding(ConstraintLayout rootView,
            ImageView bottomBannerAd,
            WebView bottomwebview,
            ImageButton btnAppInfo,
            ImageButton btnCarnivalgroupsInfo,
            ImageButton btnCenterCamera,
            ImageButton btnCenterUser,
            ConnectivityNotifierBinding connectivityWrapper,
            MapView mapView,
            ImageView topOverlay,
            LinearLayout zoomControlsWrapper) {
        this.rootView = rootView;
        this.bottomBannerAd = bottomBannerAd;
        this.bottomwebview = bottomwebview;
        this.btnAppInfo = btnAppInfo;
        this.btnCarnivalgroupsInfo = btnCarnivalgroupsInfo;
        this.btnCenterCamera = btnCenterCamera;
        this.btnCenterUser = btnCenterUser;
        this.connectivityWrapper = connectivityWrapper;
        this.mapView = mapView;
        this.topOverlay = topOverlay;
        this.zoomControlsWrapper = zoomControlsWrapper;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MapActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Reads map_activity; as in the other bindings, attachToParent true needs a non-null parent.
     */
    public static MapActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.map_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MapActivityBinding bind(View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Ten children are checked in order; with the first seven present and mapView absent, the
        // exception names mapView and topOverlay and the zoom strip are never searched.
        missingId: {
            ImageView bottomBannerAd = ViewBindings.findChildViewById(rootView, R.id.bottomBannerAd);
            if (bottomBannerAd == null) {
                id = R.id.bottomBannerAd;
                break missingId;
            }

            WebView bottomwebview = ViewBindings.findChildViewById(rootView, R.id.bottomwebview);
            if (bottomwebview == null) {
                id = R.id.bottomwebview;
                break missingId;
            }

            ImageButton btnAppInfo = ViewBindings.findChildViewById(rootView, R.id.btn_app_info);
            if (btnAppInfo == null) {
                id = R.id.btn_app_info;
                break missingId;
            }

            ImageButton btnCarnivalgroupsInfo = ViewBindings.findChildViewById(rootView, R.id.btn_carnivalgroups_info);
            if (btnCarnivalgroupsInfo == null) {
                id = R.id.btn_carnivalgroups_info;
                break missingId;
            }

            ImageButton btnCenterCamera = ViewBindings.findChildViewById(rootView, R.id.btn_centerCamera);
            if (btnCenterCamera == null) {
                id = R.id.btn_centerCamera;
                break missingId;
            }

            ImageButton btnCenterUser = ViewBindings.findChildViewById(rootView, R.id.btn_centerUser);
            if (btnCenterUser == null) {
                id = R.id.btn_centerUser;
                break missingId;
            }

            // Looked up as a plain View because its type is checked by the nested bind below, not
            // here.
            View connectivityWrapper = ViewBindings.findChildViewById(rootView, R.id.connectivity_wrapper);
            if (connectivityWrapper == null) {
                id = R.id.connectivity_wrapper;
                break missingId;
            }
            // Runs before mapView is searched, so an included root that is not a LinearLayout
            // throws ClassCastException even when later views are missing; the included view needs
            // no children of its own for this to succeed.
            ConnectivityNotifierBinding binding_connectivityWrapper = ConnectivityNotifierBinding.bind(connectivityWrapper);

            MapView mapView = ViewBindings.findChildViewById(rootView, R.id.mapView);
            if (mapView == null) {
                id = R.id.mapView;
                break missingId;
            }

            ImageView topOverlay = ViewBindings.findChildViewById(rootView, R.id.topOverlay);
            if (topOverlay == null) {
                id = R.id.topOverlay;
                break missingId;
            }

            LinearLayout zoomControlsWrapper = ViewBindings.findChildViewById(rootView, R.id.zoom_controls_wrapper);
            if (zoomControlsWrapper == null) {
                id = R.id.zoom_controls_wrapper;
                break missingId;
            }

            // The nested binding, not the raw included view, goes into the holder.
            return new MapActivityBinding((ConstraintLayout) rootView, bottomBannerAd, bottomwebview,
                    btnAppInfo, btnCarnivalgroupsInfo, btnCenterCamera, btnCenterUser,
                    binding_connectivityWrapper, mapView, topOverlay, zoomControlsWrapper);
        }
        // Names the first missing id among the ten direct lookups; the nested bind cannot reach
        // this path, since its view was already checked for null before the call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
