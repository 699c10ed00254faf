/*
 * Wraps the inflated activity_bebug layout, whose root is a CoordinatorLayout, and exposes a
 * Button, a NestedScrollView and eight TextViews as final fields. inflate always hands the root to
 * bind, which finds each id in a fixed order and throws on the first one that is missing, naming
 * it. Two R classes supply the ids. The unqualified R is the imported com.melrivik.xiangyu.R,
 * while the layout and some ids are written with the full com.privovan.shunxin.R name.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melrivik.xiangyu.R;

public final class ActivityBebugBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button btnAd;

    @NonNull
    public final TextView layoutAd;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tv4;

    @NonNull
    public final TextView tv5;

    @NonNull
    public final TextView tv6;

    @NonNull
    public final TextView tvBack;

    /**
     * Private, so a binding exists only after bind has found all ten child views.
     */
    private ActivityBebugBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnAd,
            @NonNull TextView layoutAd, @NonNull NestedScrollView scroll, @NonNull TextView tv1,
            @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
            @NonNull TextView tv5, @NonNull TextView tv6, @NonNull TextView tvBack) {
        this.rootView = rootView;
        this.btnAd = btnAd;
        this.layoutAd = layoutAd;
        this.scroll = scroll;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tv6 = tv6;
        this.tvBack = tvBack;
    }

    /**
     * Returns the root typed as CoordinatorLayout instead of plain View.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBebugBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, leaving the caller to add getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout comes from com.privovan.shunxin.R. The view is inflated without attaching and
        // is added manually below, so root stays the CoordinatorLayout and is never the parent.
        View root = inflater.inflate(com.privovan.shunxin.R.layout.activity_bebug, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException in addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBebugBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // btn_ad and tv1 to tv5 come from the imported R. layout_ad, scroll, tv6 and tvBack
            // come from com.privovan.shunxin.R. findViewById compares only the integer, so each
            // lookup succeeds when that value equals an id set in the inflated layout.
            id = R.id.btn_ad;
            Button btnAd = rootView.findViewById(id);
            if (btnAd == null) {
                break missingId;
            }

            id = com.privovan.shunxin.R.id.layout_ad;
            // The assignment casts the generic findViewById result, so a view under layout_ad that
            // is not a TextView throws ClassCastException here.
            TextView layoutAd = rootView.findViewById(id);
            if (layoutAd == null) {
                break missingId;
            }

            id = com.privovan.shunxin.R.id.scroll;
            NestedScrollView scroll = rootView.findViewById(id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv3;
            TextView tv3 = rootView.findViewById(id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv4;
            TextView tv4 = rootView.findViewById(id);
            if (tv4 == null) {
                break missingId;
            }

            id = R.id.tv5;
            TextView tv5 = rootView.findViewById(id);
            if (tv5 == null) {
                break missingId;
            }

            id = com.privovan.shunxin.R.id.tv6;
            TextView tv6 = rootView.findViewById(id);
            if (tv6 == null) {
                break missingId;
            }

            id = com.privovan.shunxin.R.id.tvBack;
            TextView tvBack = rootView.findViewById(id);
            if (tvBack == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a CoordinatorLayout.
            return new ActivityBebugBinding((CoordinatorLayout) rootView, btnAd, layoutAd, scroll,
                    tv1, tv2, tv3, tv4, tv5, tv6, tvBack);
        }
        // getResourceName resolves the integer through the app's resources, whichever R class the
        // id was taken from. A missing tv6 gives a message ending in ":id/tv6". An id with no
        // resource entry throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
