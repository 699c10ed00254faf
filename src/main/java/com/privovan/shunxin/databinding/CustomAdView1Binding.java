/*
 * Inflates custom_ad_view_1 with no parent and keeps only its root FrameLayout; getRoot returns
 * that same view.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.privovan.shunxin.R;

/** Typed handle to the custom_ad_view_1 layout: its root alone. */
public final class CustomAdView1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CustomAdView1Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAdView1Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params on the root tag are dropped until the view is added
    // somewhere.
    return new CustomAdView1Binding((FrameLayout) inflater.inflate(R.layout.custom_ad_view_1, null, false));
  }
}
