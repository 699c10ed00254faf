/*
 * Binds the life index card. bind checks for the recycler list and casts the root, while inflate
 * builds the card detached first and attaches it only on request. Both paths end in bind, so the
 * list is always present on a returned binding.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView;
import com.privovan.shunxin.R;

/**
 * Typed handles to the views of the layout_xy_home_weather_life_view layout (the life index card).
 */
public final class LayoutXyHomeWeatherLifeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final SmartRecycleView life;

  private LayoutXyHomeWeatherLifeViewBinding(@NonNull LinearLayout rootView, @NonNull SmartRecycleView life) {
    this.rootView = rootView;
    this.life = life;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutXyHomeWeatherLifeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build LayoutParams for the
    // parent's type while still returning the card's own root.
    View root = inflater.inflate(R.layout.layout_xy_home_weather_life_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutXyHomeWeatherLifeViewBinding bind(@NonNull View rootView) {
    SmartRecycleView life = rootView.findViewById(R.id.life);
    // The list is checked before the root is cast, so a layout missing it fails with
    // NullPointerException before any ClassCastException for a wrong root type.
    if (life == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.life)));
    }
    return new LayoutXyHomeWeatherLifeViewBinding((LinearLayout) rootView, life);
  }
}
