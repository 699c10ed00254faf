/*
 * Wraps the inflated activity_air_rank layout and exposes its fourteen id-tagged child views as
 * final fields, so callers look each view up only once. Both inflate overloads inflate the layout
 * and pass the root to bind. bind resolves every child id in a fixed order and calls the private
 * constructor only when all fourteen are found, so a binding never holds a null view. The layout's
 * root must be a RelativeLayout, because bind casts it to that type.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.TitleBar;
import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.privovan.shunxin.R;

public final class ActivityAirRankBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ShapeView airBad;

    @NonNull
    public final ShapeView airBest;

    @NonNull
    public final ImageView imageSort;

    @NonNull
    public final LinearLayout left;

    @NonNull
    public final TextView leftAqi;

    @NonNull
    public final TextView leftName;

    @NonNull
    public final LinearLayout llListTitle;

    @NonNull
    public final ListView lv;

    @NonNull
    public final LinearLayout right;

    @NonNull
    public final TextView rightAqi;

    @NonNull
    public final TextView rightName;

    @NonNull
    public final LinearLayout rlRankTop;

    @NonNull
    public final LinearLayout sort;

    @NonNull
    public final TitleBar title;

    /**
     * Private, so bind is the only way to create an instance, and it passes in views it has
     * already checked for null.
     */
    private ActivityAirRankBinding(@NonNull RelativeLayout rootView, @NonNull ShapeView airBad,
            @NonNull ShapeView airBest, @NonNull ImageView imageSort, @NonNull LinearLayout left,
            @NonNull TextView leftAqi, @NonNull TextView leftName, @NonNull LinearLayout llListTitle,
            @NonNull ListView lv, @NonNull LinearLayout right, @NonNull TextView rightAqi,
            @NonNull TextView rightName, @NonNull LinearLayout rlRankTop, @NonNull LinearLayout sort,
            @NonNull TitleBar title) {
        this.rootView = rootView;
        this.airBad = airBad;
        this.airBest = airBest;
        this.imageSort = imageSort;
        this.left = left;
        this.leftAqi = leftAqi;
        this.leftName = leftName;
        this.llListTitle = llListTitle;
        this.lv = lv;
        this.right = right;
        this.rightAqi = rightAqi;
        this.rightName = rightName;
        this.rlRankTop = rlRankTop;
        this.sort = sort;
        this.title = title;
    }

    /**
     * Narrows the ViewBinding return type from View to RelativeLayout, so callers can use the
     * root's layout methods without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAirRankBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no layout params from a parent and the
        // caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAirRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attaching is requested. The parent
        // still supplies layout params, and the view is added by hand below. This keeps root as
        // the layout's own RelativeLayout, because LayoutInflater returns the parent when it
        // attaches the view itself.
        View root = inflater.inflate(R.layout.activity_air_rank, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAirRankBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // id is reassigned before each lookup, so after any break it still holds the id that
        // failed. Reaching the return inside the block means every lookup succeeded.
        missingId: {
            // The order decides only what is reported. If air_best and lv are both absent, the
            // search stops at air_best, and the message names it rather than lv.
            id = R.id.air_bad;
            // findViewById is generic, so the result is cast to the declared type on assignment. A
            // view of an unrelated class under this id throws ClassCastException here rather than
            // breaking out.
            ShapeView airBad = rootView.findViewById(id);
            if (airBad == null) {
                break missingId;
            }

            id = R.id.air_best;
            ShapeView airBest = rootView.findViewById(id);
            if (airBest == null) {
                break missingId;
            }

            id = R.id.image_sort;
            ImageView imageSort = rootView.findViewById(id);
            if (imageSort == null) {
                break missingId;
            }

            id = R.id.left;
            LinearLayout left = rootView.findViewById(id);
            if (left == null) {
                break missingId;
            }

            id = R.id.left_aqi;
            TextView leftAqi = rootView.findViewById(id);
            if (leftAqi == null) {
                break missingId;
            }

            id = R.id.left_name;
            TextView leftName = rootView.findViewById(id);
            if (leftName == null) {
                break missingId;
            }

            id = R.id.ll_list_title;
            LinearLayout llListTitle = rootView.findViewById(id);
            if (llListTitle == null) {
                break missingId;
            }

            id = R.id.lv;
            ListView lv = rootView.findViewById(id);
            if (lv == null) {
                break missingId;
            }

            id = R.id.right;
            LinearLayout right = rootView.findViewById(id);
            if (right == null) {
                break missingId;
            }

            id = R.id.right_aqi;
            TextView rightAqi = rootView.findViewById(id);
            if (rightAqi == null) {
                break missingId;
            }

            id = R.id.right_name;
            TextView rightName = rootView.findViewById(id);
            if (rightName == null) {
                break missingId;
            }

            id = R.id.rl_rank_top;
            LinearLayout rlRankTop = rootView.findViewById(id);
            if (rlRankTop == null) {
                break missingId;
            }

            id = R.id.sort;
            LinearLayout sort = rootView.findViewById(id);
            if (sort == null) {
                break missingId;
            }

            id = R.id.title;
            TitleBar title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the supplied root is not a RelativeLayout, even when
            // every child was found.
            return new ActivityAirRankBinding((RelativeLayout) rootView, airBad, airBest, imageSort,
                    left, leftAqi, leftName, llListTitle, lv, right, rightAqi, rightName, rlRankTop,
                    sort, title);
        }
        // getResourceName returns a "package:type/entry" string, for example one ending in
        // ":id/air_best". It throws Resources.NotFoundException if the id has no resource entry.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as an unchecked NullPointerException, so a layout that does
        // not match this class fails at inflate or bind time rather than on later field use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
