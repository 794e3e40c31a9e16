/*
 * Binds the launcher screen, whose LinearLayout root also serves as the splash container and holds
 * an image and a web view for a full-screen ad. bind casts the root once for the container, then
 * finds the image and the web view in that order, and throws a NullPointerException naming the
 * first one missing.
 */
package com.ixtalin.mobile.android.undekabesta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtalin.mobile.android.undekabesta.R;

public final class LauncherLayoutBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Same object as rootView; it has no id lookup of its own.
     */
    public final LinearLayout splashContainer;

    public final ImageView uktFullscreenAd;

    /**
     * Held only as a reference; this holder applies no web settings or content to it.
     */
    public final WebView webviewFullscreenAd;

    private LauncherLayoutBinding(LinearLayout rootView,
            LinearLayout splashContainer,
            ImageView uktFullscreenAd,
            WebView webviewFullscreenAd) {
        this.rootView = rootView;
        this.splashContainer = splashContainer;
        this.uktFullscreenAd = uktFullscreenAd;
        this.webviewFullscreenAd = webviewFullscreenAd;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LauncherLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LauncherLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.launcher_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LauncherLayoutBinding bind(View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // The cast comes before the lookups, so a wrong root type shows up as
            // ClassCastException rather than as a missing-view message.
            LinearLayout splashContainer = (LinearLayout) rootView;
            ImageView uktFullscreenAd = ViewBindings.findChildViewById(rootView, R.id.ukt_fullscreen_ad);
            if (uktFullscreenAd == null) {
                id = R.id.ukt_fullscreen_ad;
                break missingId;
            }

            // Searched only once the ad image has been found; with the image present and this view
            // absent, the message names webview_fullscreen_ad.
            WebView webviewFullscreenAd = ViewBindings.findChildViewById(rootView, R.id.webview_fullscreen_ad);
            if (webviewFullscreenAd == null) {
                id = R.id.webview_fullscreen_ad;
                break missingId;
            }

            return new LauncherLayoutBinding((LinearLayout) rootView, splashContainer, uktFullscreenAd,
                    webviewFullscreenAd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
