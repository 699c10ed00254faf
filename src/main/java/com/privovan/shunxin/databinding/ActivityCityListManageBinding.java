/*
 * Wraps the inflated activity_city_list_manage layout, whose root is a LinearLayout, and exposes
 * its thirteen id-tagged child views as final fields. These are four ShapeViews, an
 * M2PictureAdStyle, a SwipeMenuRecyclerView, three TextViews, three layouts and a TitleBar.
 * inflate creates the view tree and passes it to bind, which checks every id in a fixed order
 * before the private constructor stores them. The first missing id ends the search with a
 * NullPointerException that names it.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.TitleBar;
import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.privovan.shunxin.R;
import com.privovan.shunxin.ad.widget.M2PictureAdStyle;

public final class ActivityCityListManageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShapeView addCity;

    @NonNull
    public final M2PictureAdStyle adv;

    @NonNull
    public final ShapeView editCity;

    @NonNull
    public final ShapeView editOk;

    @NonNull
    public final TextView et;

    @NonNull
    public final LinearLayout llBottomBtn;

    @NonNull
    public final ShapeView location;

    @NonNull
    public final SwipeMenuRecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlLocation;

    @NonNull
    public final RelativeLayout rlLocationContent;

    @NonNull
    public final TitleBar title;

    @NonNull
    public final TextView tvLocationTitle;

    @NonNull
    public final TextView tvTips;

    /**
     * Private, so every instance comes from bind with all thirteen views already checked for null.
     */
    private ActivityCityListManageBinding(@NonNull LinearLayout rootView,
            @NonNull ShapeView addCity, @NonNull M2PictureAdStyle adv, @NonNull ShapeView editCity,
            @NonNull ShapeView editOk, @NonNull TextView et, @NonNull LinearLayout llBottomBtn,
            @NonNull ShapeView location, @NonNull SwipeMenuRecyclerView recyclerView,
            @NonNull RelativeLayout rlLocation, @NonNull RelativeLayout rlLocationContent,
            @NonNull TitleBar title, @NonNull TextView tvLocationTitle, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.addCity = addCity;
        this.adv = adv;
        this.editCity = editCity;
        this.editOk = editOk;
        this.et = et;
        this.llBottomBtn = llBottomBtn;
        this.location = location;
        this.recyclerView = recyclerView;
        this.rlLocation = rlLocation;
        this.rlLocationContent = rlLocationContent;
        this.title = title;
        this.tvLocationTitle = tvLocationTitle;
        this.tvTips = tvTips;
    }

    /**
     * Narrows the root to LinearLayout so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCityListManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the caller attaches getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCityListManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflated LinearLayout is returned rather than the parent.
        // The parent, when given, still supplies layout params.
        View root = inflater.inflate(R.layout.activity_city_list_manage, parent, false);
        // If this is true and parent is null, addView throws a NullPointerException before bind
        // runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCityListManageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each lookup sets id first, so a break carries the failing id to the error path after the
        // block.
        missingId: {
            // Only the first gap in this order is reported. With adv and tv_tips both missing, the
            // message names adv and says nothing of tv_tips.
            id = R.id.add_city;
            ShapeView addCity = rootView.findViewById(id);
            if (addCity == null) {
                break missingId;
            }

            id = R.id.adv;
            M2PictureAdStyle adv = rootView.findViewById(id);
            if (adv == null) {
                break missingId;
            }

            id = R.id.edit_city;
            ShapeView editCity = rootView.findViewById(id);
            if (editCity == null) {
                break missingId;
            }

            id = R.id.edit_ok;
            ShapeView editOk = rootView.findViewById(id);
            if (editOk == null) {
                break missingId;
            }

            id = R.id.et;
            // et is received as a TextView. The generic findViewById result is cast on assignment,
            // so a view of an incompatible class under this id throws ClassCastException here, not
            // the missing-view error.
            TextView et = rootView.findViewById(id);
            if (et == null) {
                break missingId;
            }

            id = R.id.ll_bottom_btn;
            LinearLayout llBottomBtn = rootView.findViewById(id);
            if (llBottomBtn == null) {
                break missingId;
            }

            id = R.id.location;
            ShapeView location = rootView.findViewById(id);
            if (location == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // A SwipeMenuRecyclerView is needed here, so a plain RecyclerView under recycler_view
            // would fail the cast on assignment.
            SwipeMenuRecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rl_location;
            RelativeLayout rlLocation = rootView.findViewById(id);
            if (rlLocation == null) {
                break missingId;
            }

            id = R.id.rl_location_content;
            RelativeLayout rlLocationContent = rootView.findViewById(id);
            if (rlLocationContent == null) {
                break missingId;
            }

            id = R.id.title;
            TitleBar title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_location_title;
            TextView tvLocationTitle = rootView.findViewById(id);
            if (tvLocationTitle == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = rootView.findViewById(id);
            if (tvTips == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed in is not a LinearLayout, even after
            // all thirteen children were found.
            return new ActivityCityListManageBinding((LinearLayout) rootView, addCity, adv, editCity,
                    editOk, et, llBottomBtn, location, recyclerView, rlLocation, rlLocationContent,
                    title, tvLocationTitle, tvTips);
        }
        // Converts the integer id into a "package:id/name" string for the message, for example one
        // ending in ":id/tv_tips". An id unknown to the resources throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
