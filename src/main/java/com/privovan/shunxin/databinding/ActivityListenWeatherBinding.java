/*
 * Inflates activity_listen_weather with no parent. The root FrameLayout itself is the fragment
 * container, and its layout params stay unresolved until it is attached.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.privovan.shunxin.R;

/** Typed handles to the views of the activity_listen_weather layout: the listen screen's fragment container. */
public final class ActivityListenWeatherBinding implements ViewBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityListenWeatherBinding(@NonNull FrameLayout fragmentContainer) {
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Root and container are the same view, so getRoot and fragmentContainer return one object.
    return fragmentContainer;
  }

  @NonNull
  public static ActivityListenWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return new ActivityListenWeatherBinding((FrameLayout) inflater.inflate(R.layout.activity_listen_weather, null, false));
  }
}
