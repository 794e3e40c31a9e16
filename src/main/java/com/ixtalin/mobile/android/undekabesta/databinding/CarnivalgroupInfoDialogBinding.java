/*
 * Holds typed references to the carnival group info dialog's views: two images, a title, a top
 * strip, a close button and a list. Either inflate overload ends in bind, which looks up each
 * required child in field order and builds the holder only when all six are found. A missing child
 * stops the lookup at that point and becomes a NullPointerException naming the absent id, so the
 * views after it are never searched for.
 */
package com.ixtalin.mobile.android.undekabesta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtalin.mobile.android.undekabesta.R;

public final class CarnivalgroupInfoDialogBinding implements ViewBinding {

    /**
     * Cast from the view passed to bind rather than found by id, because the child search skips
     * the root.
     */
    private final ConstraintLayout rootView;

    public final ImageView aLogo;

    public final ImageView aLogoTop;

    public final TextView aTitle;

    public final LinearLayout aTop;

    public final ImageButton dialogClose;

    /**
     * Only the view reference is held; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView myRecyclerView;

    private CarnivalgroupInfoDialogBinding(
            ConstraintLayout rootView,
            ImageView aLogo,
            ImageView aLogoTop,
            TextView aTitle,
            LinearLayout aTop,
            ImageButton dialogClose,
            RecyclerView myRecyclerView) {
        this.rootView = rootView;
        this.aLogo = aLogo;
        this.aLogoTop = aLogoTop;
        this.aTitle = aTitle;
        this.aTop = aTop;
        this.dialogClose = dialogClose;
        this.myRecyclerView = myRecyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CarnivalgroupInfoDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CarnivalgroupInfoDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent lets inflation build layout params for it while attach stays false;
        // addView below attaches the view only when asked.
        View root = inflater.inflate(R.layout.carnivalgroup_info_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CarnivalgroupInfoDialogBinding bind(View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // The checks run in a fixed order, so with a_logo and a_logo_top present but a_title
        // absent, the block exits with id set to a_title, and aTop, dialogClose and the list are
        // never searched.
        missingId: {
            ImageView aLogo = ViewBindings.findChildViewById(rootView, R.id.a_logo);
            if (aLogo == null) {
                id = R.id.a_logo;
                break missingId;
            }

            ImageView aLogoTop = ViewBindings.findChildViewById(rootView, R.id.a_logo_top);
            if (aLogoTop == null) {
                id = R.id.a_logo_top;
                break missingId;
            }

            TextView aTitle = ViewBindings.findChildViewById(rootView, R.id.a_title);
            if (aTitle == null) {
                id = R.id.a_title;
                break missingId;
            }

            LinearLayout aTop = ViewBindings.findChildViewById(rootView, R.id.a_top);
            if (aTop == null) {
                id = R.id.a_top;
                break missingId;
            }

            ImageButton dialogClose = ViewBindings.findChildViewById(rootView, R.id.dialog_close);
            if (dialogClose == null) {
                id = R.id.dialog_close;
                break missingId;
            }

            RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, R.id.my_recycler_view);
            if (myRecyclerView == null) {
                id = R.id.my_recycler_view;
                break missingId;
            }

            return new CarnivalgroupInfoDialogBinding((ConstraintLayout) rootView, aLogo, aLogoTop,
                    aTitle, aTop, dialogClose, myRecyclerView);
        }
        // getResourceName gives the full package:id/name form, which is appended to the message;
        // an id with no resource entry would make this call throw Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
