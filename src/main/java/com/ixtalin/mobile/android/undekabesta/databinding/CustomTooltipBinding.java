/*
 * Holds the tooltip layout's root and its image. bind treats the root ConstraintLayout as the
 * container, so only the image needs a child search, and a missing image ends in a
 * NullPointerException that names it.
 */
package com.ixtalin.mobile.android.undekabesta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtalin.mobile.android.undekabesta.R;

public final class CustomTooltipBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Same instance as rootView, obtained by casting the root rather than by an id lookup.
     */
    public final ConstraintLayout customTooltipContainer;

    public final ImageView tooltipImage;

    private CustomTooltipBinding(ConstraintLayout rootView,
            ConstraintLayout customTooltipContainer,
            ImageView tooltipImage) {
        this.rootView = rootView;
        this.customTooltipContainer = customTooltipContainer;
        this.tooltipImage = tooltipImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CustomTooltipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomTooltipBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the layout params here; with attachToParent true it must be
        // non-null, or addView throws.
        View root = inflater.inflate(R.layout.custom_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomTooltipBinding bind(View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException even when the image is present.
            ConstraintLayout customTooltipContainer = (ConstraintLayout) rootView;
            ImageView tooltipImage = ViewBindings.findChildViewById(rootView, R.id.tooltip_image);
            if (tooltipImage == null) {
                id = R.id.tooltip_image;
                break missingId;
            }

            return new CustomTooltipBinding((ConstraintLayout) rootView, customTooltipContainer,
                    tooltipImage);
        }
        // Reached only after the break above, when id holds tooltip_image; the message then ends
        // with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
