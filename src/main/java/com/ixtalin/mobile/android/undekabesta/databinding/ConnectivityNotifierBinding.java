/*
 * Wraps a layout whose root is itself the notifier bar, so no child lookup is needed. bind only
 * casts the given view and stores it twice, once as the root and once as the named field.
 */
package com.ixtalin.mobile.android.undekabesta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ixtalin.mobile.android.undekabesta.R;

public final class ConnectivityNotifierBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Same object as rootView; both getRoot and this field give back the LinearLayout passed to
     * bind.
     */
    public final LinearLayout connectivityNotifier;

    private ConnectivityNotifierBinding(LinearLayout rootView,
            LinearLayout connectivityNotifier) {
        this.rootView = rootView;
        this.connectivityNotifier = connectivityNotifier;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ConnectivityNotifierBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConnectivityNotifierBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.connectivity_notifier, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConnectivityNotifierBinding bind(View rootView) {
        // An explicit check, since no lookup would otherwise run into the null; a root that is not
        // a LinearLayout still fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout rootView_ = (LinearLayout) rootView;
        return new ConnectivityNotifierBinding(rootView_, rootView_);
    }
}
