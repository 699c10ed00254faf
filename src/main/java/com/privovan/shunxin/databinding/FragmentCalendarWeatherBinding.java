/*
 * Binds the calendar tab's frame. The root FrameLayout is itself the container, so calendarFrame
 * and getRoot are the same view.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.privovan.shunxin.R;

/**
 * Typed handles to the views of the fragment_calendar_weather layout (the calendar tab's frame).
 */
public final class FragmentCalendarWeatherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout calendarFrame;

  private FragmentCalendarWeatherBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // No lookup is needed: the container is the root, so there is nothing to find and no
    // missing-view check.
    this.calendarFrame = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the root rather than the parent. Adding the
    // view to the parent afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarWeatherBinding bind(@NonNull View rootView) {
    return new FragmentCalendarWeatherBinding((FrameLayout) rootView);
  }
}
