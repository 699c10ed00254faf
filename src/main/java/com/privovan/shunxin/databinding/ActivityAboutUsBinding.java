/*
 * Wraps an already inflated about-us view. bind casts the root to LinearLayout and looks up tv_icp
 * once; the binding then hands out those two references.
 */
package com.privovan.shunxin.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

/**
 * View binding for activity_about_us, with a LinearLayout root: the ICP line.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView tvIcp;

    private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIcp) {
        this.rootView = rootView;
        this.tvIcp = tvIcp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the layout's outer element is not a LinearLayout.
        return new ActivityAboutUsBinding((LinearLayout) rootView, rootView.findViewById(R.id.tv_icp));
    }
}
