/*
 * Wraps the top weather section layout, holding sixteen typed child views under a ConstraintLayout
 * root. These include text views for weather, temperature, cloud, sun and weight readings, shape
 * views for the air quality and typhoon badges, an ad banner, an alert view, a speak animation and
 * their containers. Either inflate overload creates the tree and forwards the root to bind, and
 * bind can also wrap an already inflated tree. bind needs all sixteen ids present, searching them
 * in field order and throwing on the first one missing, so any layout variant used with this class
 * must define every one.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.weather.xiangyu.widget.XyLunarTextView;
import com.privovan.shunxin.R;
import com.privovan.shunxin.ad.widget.AdvBannerMaterialView;
import com.privovan.shunxin.weather.widget.HighAlertView;

public final class LayoutWeatherTopBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdvBannerMaterialView advBanner;

  @NonNull
  public final TextView cloud;

  @NonNull
  public final TextView cloudLevel;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout llCloud;

  @NonNull
  public final RelativeLayout rlTemp;

  @NonNull
  public final LottieAnimationView speak;

  @NonNull
  public final TextView sun;

  @NonNull
  public final XyLunarTextView temp;

  @NonNull
  public final ShapeView tvAir;

  @NonNull
  public final TextView tvSun;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final ShapeView typhoon;

  @NonNull
  public final HighAlertView warns;

  @NonNull
  public final TextView weather;

  @NonNull
  public final TextView weight;

  private LayoutWeatherTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvBannerMaterialView advBanner, @NonNull TextView cloud,
      @NonNull TextView cloudLevel, @NonNull FrameLayout frame, @NonNull LinearLayout llCloud,
      @NonNull RelativeLayout rlTemp, @NonNull LottieAnimationView speak, @NonNull TextView sun,
      @NonNull XyLunarTextView temp, @NonNull ShapeView tvAir, @NonNull TextView tvSun,
      @NonNull TextView tvWeight, @NonNull ShapeView typhoon, @NonNull HighAlertView warns,
      @NonNull TextView weather, @NonNull TextView weight) {
    this.rootView = rootView;
    this.advBanner = advBanner;
    this.cloud = cloud;
    this.cloudLevel = cloudLevel;
    this.frame = frame;
    this.llCloud = llCloud;
    this.rlTemp = rlTemp;
    this.speak = speak;
    this.sun = sun;
    this.temp = temp;
    this.tvAir = tvAir;
    this.tvSun = tvSun;
    this.tvWeight = tvWeight;
    this.typhoon = typhoon;
    this.warns = warns;
    this.weather = weather;
    this.weight = weight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the returned root has no parent and must be added
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for it without
    // attaching. Attaching is done separately below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_weather_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while the root is already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherTopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each search so that, after a break, it identifies the missing view.
    // Lookups that succeeded before it are discarded.
    missingId: {
      id = R.id.adv_banner;
      // findViewById searches the root and all its descendants, so these children may sit at any
      // depth. If an id repeats, the first match found is used.
      AdvBannerMaterialView advBanner = rootView.findViewById(id);
      if (advBanner == null) {
        break missingId;
      }

      id = R.id.cloud;
      TextView cloud = rootView.findViewById(id);
      if (cloud == null) {
        break missingId;
      }

      id = R.id.cloud_level;
      TextView cloudLevel = rootView.findViewById(id);
      if (cloudLevel == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.ll_cloud;
      LinearLayout llCloud = rootView.findViewById(id);
      if (llCloud == null) {
        break missingId;
      }

      id = R.id.rl_temp;
      RelativeLayout rlTemp = rootView.findViewById(id);
      if (rlTemp == null) {
        break missingId;
      }

      id = R.id.speak;
      LottieAnimationView speak = rootView.findViewById(id);
      if (speak == null) {
        break missingId;
      }

      id = R.id.sun;
      TextView sun = rootView.findViewById(id);
      if (sun == null) {
        break missingId;
      }

      id = R.id.temp;
      XyLunarTextView temp = rootView.findViewById(id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.tv_air;
      ShapeView tvAir = rootView.findViewById(id);
      if (tvAir == null) {
        break missingId;
      }

      id = R.id.tv_sun;
      TextView tvSun = rootView.findViewById(id);
      if (tvSun == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = rootView.findViewById(id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.typhoon;
      ShapeView typhoon = rootView.findViewById(id);
      if (typhoon == null) {
        break missingId;
      }

      id = R.id.warns;
      HighAlertView warns = rootView.findViewById(id);
      if (warns == null) {
        break missingId;
      }

      id = R.id.weather;
      TextView weather = rootView.findViewById(id);
      if (weather == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast requires the inflated
      // root to be a ConstraintLayout.
      return new LayoutWeatherTopBinding((ConstraintLayout) rootView, advBanner, cloud, cloudLevel,
          frame, llCloud, rlTemp, speak, sun, temp, tvAir, tvSun, tvWeight, typhoon, warns, weather,
          weight);
    }
    // For example, if the layout lacks typhoon, the first twelve lookups pass, id is R.id.typhoon,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
