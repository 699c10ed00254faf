/*
 * Wraps the inflated activity_almanac layout, whose root is a LinearLayout, and exposes its five
 * id-tagged child views as final fields. inflate always goes through bind, which looks the ids up
 * in a fixed order and throws as soon as one is missing. The private constructor therefore runs
 * only with all five views present.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weather.xiangyu.widget.calendar.XyAlmanacTitleView;
import com.weather.xiangyu.widget.calendar.XyAlmanacYiJiView;
import com.weather.xiangyu.widget.calendar.XyCalendarToolBar;
import com.weather.xiangyu.widget.calendar.XyWuXingItemView;
import com.privovan.shunxin.R;
import com.privovan.shunxin.ad.widget.B2PictureAdMaterialView;

public final class ActivityAlmanacBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final B2PictureAdMaterialView advMaterialView;

    @NonNull
    public final XyAlmanacTitleView dataTitle;

    @NonNull
    public final XyCalendarToolBar toolbar;

    @NonNull
    public final XyWuXingItemView wuxing;

    @NonNull
    public final XyAlmanacYiJiView yiji;

    /**
     * Private, so instances come only from bind after all five lookups have succeeded.
     */
    private ActivityAlmanacBinding(@NonNull LinearLayout rootView,
            @NonNull B2PictureAdMaterialView advMaterialView,
            @NonNull XyAlmanacTitleView dataTitle, @NonNull XyCalendarToolBar toolbar,
            @NonNull XyWuXingItemView wuxing, @NonNull XyAlmanacYiJiView yiji) {
        this.rootView = rootView;
        this.advMaterialView = advMaterialView;
        this.dataTitle = dataTitle;
        this.toolbar = toolbar;
        this.wuxing = wuxing;
        this.yiji = yiji;
    }

    /**
     * Returns the root typed as LinearLayout rather than the plain View that ViewBinding declares.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlmanacBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller places getRoot() into a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlmanacBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's own LinearLayout. Attaching
        // is done by addView below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_almanac, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlmanacBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The checks run adv_material_view, data_title, toolbar, wuxing, then yiji. With
            // toolbar and yiji both missing, the message names toolbar.
            id = R.id.adv_material_view;
            B2PictureAdMaterialView advMaterialView = rootView.findViewById(id);
            if (advMaterialView == null) {
                break missingId;
            }

            id = R.id.data_title;
            XyAlmanacTitleView dataTitle = rootView.findViewById(id);
            if (dataTitle == null) {
                break missingId;
            }

            id = R.id.toolbar;
            XyCalendarToolBar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.wuxing;
            XyWuXingItemView wuxing = rootView.findViewById(id);
            if (wuxing == null) {
                break missingId;
            }

            id = R.id.yiji;
            XyAlmanacYiJiView yiji = rootView.findViewById(id);
            if (yiji == null) {
                break missingId;
            }

            // Throws ClassCastException when rootView is not a LinearLayout.
            return new ActivityAlmanacBinding((LinearLayout) rootView, advMaterialView, dataTitle,
                    toolbar, wuxing, yiji);
        }
        // Maps the failed id back to its resource name for the message, for example one ending in
        // ":id/yiji" when only yiji is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
