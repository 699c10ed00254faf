/*
 * Inflates the listen page's RelativeLayout and looks up the title bar, pager and speak animation
 * once in the private constructor. inflate is the only entry point; callers then drive the pager
 * and animation through these fields.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.melrivik.thirdlibrary.widget.TitleBar;
import com.privovan.shunxin.R;

/** Typed handles to the views of the fragment_listen_weather layout: title bar, day pages and speak button. */
public final class FragmentListenWeatherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;
  @NonNull
  public final TitleBar title;
  @NonNull
  public final ViewPager vpListen;
  @NonNull
  public final LottieAnimationView speak;

  private FragmentListenWeatherBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    // Plain findViewById under the root, so each lookup searches the whole inflated tree, not only
    // its direct children.
    this.title = rootView.findViewById(R.id.title);
    this.vpListen = rootView.findViewById(R.id.vp_listen);
    this.speak = rootView.findViewById(R.id.speak);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListenWeatherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_listen_weather, parent, false);
    // Attaching requires a non-null parent. With false, the caller adds the root itself, for
    // example by returning it from onCreateView.
    if (attachToParent) parent.addView(root);
    return new FragmentListenWeatherBinding((RelativeLayout) root);
  }
}
