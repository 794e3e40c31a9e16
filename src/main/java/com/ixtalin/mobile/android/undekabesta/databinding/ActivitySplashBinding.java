/*
 * Wraps the splash layout's view tree and keeps a typed reference to its one progress bar. Both
 * inflate overloads end in bind, which checks for the required child before it builds the
 * immutable holder.
 */
package com.ixtalin.mobile.android.undekabesta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtalin.mobile.android.undekabesta.R;

public final class ActivitySplashBinding implements ViewBinding {

    /**
     * Taken by casting the view given to bind, so a layout whose root is not a FrameLayout fails
     * with ClassCastException.
     */
    private final FrameLayout rootView;

    public final ProgressBar progressBarBarMenuHome;

    private ActivitySplashBinding(
            FrameLayout rootView,
            ProgressBar progressBarBarMenuHome) {
        this.rootView = rootView;
        this.progressBarBarMenuHome = progressBarBarMenuHome;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false, so the parent still supplies layout params; attaching
        // is done by hand below, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // The progress bar must sit below the root, because findChildViewById skips the root
            // view itself.
            ProgressBar progressBarBarMenuHome = ViewBindings.findChildViewById(rootView, R.id.progressBarBarMenuHome);
            if (progressBarBarMenuHome == null) {
                id = R.id.progressBarBarMenuHome;
                break missingId;
            }

            return new ActivitySplashBinding((FrameLayout) rootView, progressBarBarMenuHome);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
