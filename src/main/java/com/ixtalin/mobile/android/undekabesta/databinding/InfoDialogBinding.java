/*
 * Keeps the info dialog's LinearLayout root together with the version text and the close button.
 * Inflating always ends in bind, which resolves the version text first and then the close button,
 * and reports the first one it finds missing.
 */
package com.ixtalin.mobile.android.undekabesta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtalin.mobile.android.undekabesta.R;

public final class InfoDialogBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Only the TextView is bound; this holder sets no text on it.
     */
    public final TextView appVersion;

    /**
     * Shares the dialog_close id with the carnival group dialog; each binding searches only its
     * own tree, so the ids do not clash.
     */
    public final ImageButton dialogClose;

    private InfoDialogBinding(LinearLayout rootView,
            TextView appVersion,
            ImageButton dialogClose) {
        this.rootView = rootView;
        this.appVersion = appVersion;
        this.dialogClose = dialogClose;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static InfoDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InfoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.info_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InfoDialogBinding bind(View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // If both views are absent, only app_version is reported, because the block exits on
            // the first miss.
            TextView appVersion = ViewBindings.findChildViewById(rootView, R.id.app_version);
            if (appVersion == null) {
                id = R.id.app_version;
                break missingId;
            }

            ImageButton dialogClose = ViewBindings.findChildViewById(rootView, R.id.dialog_close);
            if (dialogClose == null) {
                id = R.id.dialog_close;
                break missingId;
            }

            // The root is cast to LinearLayout; a child whose actual class does not match its
            // variable type throws ClassCastException where it is assigned above.
            return new InfoDialogBinding((LinearLayout) rootView, appVersion, dialogClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
