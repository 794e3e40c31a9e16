/*
 * Binds one row of the carnival group list, keeping the row's ConstraintLayout root and the four
 * children for bands, name, name wrapper and number. The inflate overloads build the row from its
 * layout and pass it to bind, which resolves the children and stops at the first one it cannot
 * find. Every field is final, so one holder stays tied to one inflated row.
 */
package com.ixtalin.mobile.android.undekabesta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtalin.mobile.android.undekabesta.R;

public final class CarnivalgroupListRowLayoutBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Looked up first in bind, so a row that lacks both this view and cgi_name reports cgi_bands.
     */
    public final TextView cgiBands;

    public final TextView cgiName;

    public final LinearLayout cgiNameWrapper;

    public final TextView cgiNumber;

    private CarnivalgroupListRowLayoutBinding(
            ConstraintLayout rootView,
            TextView cgiBands,
            TextView cgiName,
            LinearLayout cgiNameWrapper,
            TextView cgiNumber) {
        this.rootView = rootView;
        this.cgiBands = cgiBands;
        this.cgiName = cgiName;
        this.cgiNameWrapper = cgiNameWrapper;
        this.cgiNumber = cgiNumber;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent the root gets no parent-derived layout params; inside a list, the
     * three-argument form with the list as parent and false keeps them.
     */
    public static CarnivalgroupListRowLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CarnivalgroupListRowLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.carnivalgroup_list_row_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CarnivalgroupListRowLayoutBinding bind(View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // findChildViewById searches only below the root, so an id placed on the root layout
            // itself would not be found here.
            TextView cgiBands = ViewBindings.findChildViewById(rootView, R.id.cgi_bands);
            if (cgiBands == null) {
                id = R.id.cgi_bands;
                break missingId;
            }

            TextView cgiName = ViewBindings.findChildViewById(rootView, R.id.cgi_name);
            if (cgiName == null) {
                id = R.id.cgi_name;
                break missingId;
            }

            LinearLayout cgiNameWrapper = ViewBindings.findChildViewById(rootView, R.id.cgi_name_wrapper);
            if (cgiNameWrapper == null) {
                id = R.id.cgi_name_wrapper;
                break missingId;
            }

            TextView cgiNumber = ViewBindings.findChildViewById(rootView, R.id.cgi_number);
            if (cgiNumber == null) {
                id = R.id.cgi_number;
                break missingId;
            }

            // Reached only when all four lookups returned non-null; the cast assumes that the
            // layout's root is a ConstraintLayout.
            return new CarnivalgroupListRowLayoutBinding((ConstraintLayout) rootView, cgiBands, cgiName,
                    cgiNameWrapper, cgiNumber);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
