/*
 * Holds references to the city picker's views, found once in bind from a view inflated elsewhere.
 * These are the search text, province grid, hot-city list, title bar and several text views. The
 * constructor is private, so bind is the only way to build one. Every field is final, so the
 * references stay fixed for the binding's lifetime.
 */
package com.privovan.shunxin.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.TitleBar;
import com.privovan.shunxin.R;

/**
 * View binding for activity_city_select, with a LinearLayout root.
 */
public final class ActivityCitySelectBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView et;
    @NonNull public final GridView gvProvince;
    @NonNull public final RecyclerView rvHot;
    @NonNull public final TitleBar title;
    @NonNull public final TextView tvLocationHint;
    @NonNull public final TextView tvSymbolL;
    @NonNull public final TextView tvSymbolR;
    @NonNull public final TextView tvTips;

    private ActivityCitySelectBinding(@NonNull LinearLayout rootView, @NonNull TextView et,
            @NonNull GridView gvProvince, @NonNull RecyclerView rvHot, @NonNull TitleBar title,
            @NonNull TextView tvLocationHint, @NonNull TextView tvSymbolL, @NonNull TextView tvSymbolR,
            @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.et = et;
        this.gvProvince = gvProvince;
        this.rvHot = rvHot;
        this.title = title;
        this.tvLocationHint = tvLocationHint;
        this.tvSymbolL = tvSymbolL;
        this.tvSymbolR = tvSymbolR;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view passed to bind, ready for setContentView.
        return rootView;
    }

    @NonNull
    public static ActivityCitySelectBinding bind(@NonNull View rootView) {
        // Every id is looked up under the root in one pass. The root cast requires the layout's
        // outer element to be a LinearLayout, or it throws ClassCastException.
        return new ActivityCitySelectBinding((LinearLayout) rootView, rootView.findViewById(R.id.et),
                rootView.findViewById(R.id.gv_province), rootView.findViewById(R.id.rv_hot),
                rootView.findViewById(R.id.title), rootView.findViewById(R.id.tv_location_hint),
                rootView.findViewById(R.id.tv_symbol_l), rootView.findViewById(R.id.tv_symbol_r),
                rootView.findViewById(R.id.tv_tips));
    }
}
