/*
 * Wraps an info bar view inflated elsewhere. bind checks that rl_info_top_bar exists under the
 * root and builds the binding only after that check passes.
 */
package com.privovan.shunxin.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.privovan.shunxin.R;

/**
 * Typed handles to the views of the info_top_bar_layout layout (the info bar over the weather pages).
 */
public final class InfoTopBarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final RelativeLayout rlInfoTopBar;

  private InfoTopBarLayoutBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout rlInfoTopBar) {
    this.rootView = rootView;
    this.rlInfoTopBar = rlInfoTopBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoTopBarLayoutBinding bind(@NonNull View rootView) {
    RelativeLayout rlInfoTopBar = rootView.findViewById(R.id.rl_info_top_bar);
    // Fails at bind time rather than at first use, and puts the id's resource name in the message.
    if (rlInfoTopBar == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.rl_info_top_bar)));
    }
    // The root is cast to FrameLayout, so the layout's outer element must be one.
    return new InfoTopBarLayoutBinding((FrameLayout) rootView, rlInfoTopBar);
  }
}
