/*
 * Gives typed access to the item_fif_weather_vp layout, whose root is a NestedScrollView. bind
 * walks the expected child IDs in order and stops at the first absent one. For the included
 * temp_include layout, it hands the found view to LayoutLunarTextviewIncludeBinding.bind and keeps
 * that nested binding instead of the raw view. The constructor is private, so each instance comes
 * from bind with every view already found.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView;
import com.privovan.shunxin.R;
import com.privovan.shunxin.ad.widget.B2PictureAdMaterialView;
import com.privovan.shunxin.weather.widget.weather.BaseRealtimeAirCardView;

public final class ItemFifWeatherVpBinding implements ViewBinding {
  /**
   * Outermost view; scrollview below is the same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final B2PictureAdMaterialView advMaterialView;

  @NonNull
  public final BaseRealtimeAirCardView airLayout;

  @NonNull
  public final SmartRecycleView gvWeather;

  @NonNull
  public final LinearLayout llTemp;

  @NonNull
  public final LinearLayout llWeatherDetail;

  @NonNull
  public final RelativeLayout rlTemp;

  /**
   * Filled from the root itself rather than by a lookup, so it equals getRoot().
   */
  @NonNull
  public final NestedScrollView scrollview;

  /**
   * A nested binding over the included layout, so its children are reached through tempInclude's
   * own fields rather than through this class.
   */
  @NonNull
  public final LayoutLunarTextviewIncludeBinding tempInclude;

  @NonNull
  public final TextView weather;

  @NonNull
  public final ImageView weatherIcon;

  private ItemFifWeatherVpBinding(@NonNull NestedScrollView rootView,
      @NonNull B2PictureAdMaterialView advMaterialView, @NonNull BaseRealtimeAirCardView airLayout,
      @NonNull SmartRecycleView gvWeather, @NonNull LinearLayout llTemp,
      @NonNull LinearLayout llWeatherDetail, @NonNull RelativeLayout rlTemp,
      @NonNull NestedScrollView scrollview,
      @NonNull LayoutLunarTextviewIncludeBinding tempInclude, @NonNull TextView weather,
      @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.advMaterialView = advMaterialView;
    this.airLayout = airLayout;
    this.gvWeather = gvWeather;
    this.llTemp = llTemp;
    this.llWeatherDetail = llWeatherDetail;
    this.rlTemp = rlTemp;
    this.scrollview = scrollview;
    this.tempInclude = tempInclude;
    this.weather = weather;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFifWeatherVpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFifWeatherVpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only gives layout params, since attachToRoot is false. Adding is done next by hand,
    // so bind receives the item root, not the parent.
    View root = inflater.inflate(R.layout.item_fif_weather_vp, parent, false);
    // A null parent with attachToParent true ends in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFifWeatherVpBinding bind(@NonNull View rootView) {
    // Last ID tried; when a lookup fails and the block is left, this is the ID reported.
    int id;
    // Any failed lookup jumps past the return to the exception. Views are checked in the order
    // written, so only the first missing one is named.
    missingId: {
      id = R.id.adv_material_view;
      B2PictureAdMaterialView advMaterialView = rootView.findViewById(id);
      if (advMaterialView == null) {
        break missingId;
      }

      id = R.id.air_layout;
      BaseRealtimeAirCardView airLayout = rootView.findViewById(id);
      if (airLayout == null) {
        break missingId;
      }

      id = R.id.gv_weather;
      SmartRecycleView gvWeather = rootView.findViewById(id);
      if (gvWeather == null) {
        break missingId;
      }

      id = R.id.ll_temp;
      LinearLayout llTemp = rootView.findViewById(id);
      if (llTemp == null) {
        break missingId;
      }

      id = R.id.ll_weather_detail;
      LinearLayout llWeatherDetail = rootView.findViewById(id);
      if (llWeatherDetail == null) {
        break missingId;
      }

      id = R.id.rl_temp;
      RelativeLayout rlTemp = rootView.findViewById(id);
      if (rlTemp == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView.
      NestedScrollView scrollview = (NestedScrollView) rootView;

      id = R.id.temp_include;
      View tempInclude = rootView.findViewById(id);
      if (tempInclude == null) {
        break missingId;
      }
      // Runs only after the include view is found. Whatever the nested bind does with its own
      // children happens before the remaining lookups here.
      LayoutLunarTextviewIncludeBinding binding_tempInclude = LayoutLunarTextviewIncludeBinding.bind(tempInclude);

      id = R.id.weather;
      TextView weather = rootView.findViewById(id);
      if (weather == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = rootView.findViewById(id);
      if (weatherIcon == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object as scrollview.
      return new ItemFifWeatherVpBinding((NestedScrollView) rootView, advMaterialView, airLayout,
          gvWeather, llTemp, llWeatherDetail, rlTemp, scrollview, binding_tempInclude, weather,
          weatherIcon);
    }
    // The message carries the full resource name, e.g. com.privovan.shunxin:id/weather.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
