/*
 * Gives typed access to the views of the activity_weather_map layout, including an AMap
 * TextureMapView, a SeekBar with five time labels and an included rain-chart layout. Either
 * inflate overload builds the layout and hands its root to bind. bind looks up every required view
 * by ID in declaration order and stops at the first one absent, throwing NullPointerException with
 * that ID's resource name. When all are found, the private constructor stores them, and the
 * instance exposes them as public final fields plus getRoot. Nothing is looked up again after
 * construction.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.TextureMapView;
import com.melrivik.thirdlibrary.widget.TitleBar;
import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.privovan.shunxin.R;

public final class ActivityWeatherMapBinding implements ViewBinding {
  /**
   * Top of the inflated layout. bind casts the passed view to LinearLayout only in its final
   * return, after every ID check has passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView air;

  @NonNull
  public final ShapeView airColor;

  @NonNull
  public final ShapeView btn;

  /**
   * The binding of the included chart layout, not the raw View under chart_include.
   */
  @NonNull
  public final LayoutRainMapChartViewIncludeBinding chartInclude;

  @NonNull
  public final TextView cloud;

  @NonNull
  public final TextView des;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final ImageView iconWeather;

  @NonNull
  public final ImageView ivRainTip;

  @NonNull
  public final LinearLayout llInfo;

  /**
   * Declared as RelativeLayout. The lookup result is cast to this type on assignment, so the
   * layout must give ll_weather that class or bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llWeather;

  @NonNull
  public final LinearLayout llWeatherDetail;

  @NonNull
  public final ImageView location;

  /**
   * The map view from the AMap SDK. The binding only stores the reference and makes no calls on
   * it, so any map setup is left to the code using this binding.
   */
  @NonNull
  public final TextureMapView mapview;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView seekPlay;

  /**
   * The five time labels are separate fields, each filled by its own lookup from time1 to time5.
   * Adding a sixth needs a new field, constructor parameter, lookup and constructor argument.
   */
  @NonNull
  public final TextView time1;

  @NonNull
  public final TextView time2;

  @NonNull
  public final TextView time3;

  @NonNull
  public final TextView time4;

  @NonNull
  public final TextView time5;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final ImageView tvScaleDown;

  @NonNull
  public final ImageView tvScaleUp;

  @NonNull
  public final TextView weatherStatus;

  @NonNull
  public final TextView weatherTemp;

  @NonNull
  public final TextView weight;

  /**
   * Parameters are positional and many share the type TextView or ImageView, so the argument order
   * in bind must match this list exactly; a swap compiles but binds the wrong view.
   */
  private ActivityWeatherMapBinding(@NonNull LinearLayout rootView, @NonNull TextView air,
      @NonNull ShapeView airColor, @NonNull ShapeView btn,
      @NonNull LayoutRainMapChartViewIncludeBinding chartInclude, @NonNull TextView cloud,
      @NonNull TextView des, @NonNull ImageView dismiss, @NonNull ImageView iconWeather,
      @NonNull ImageView ivRainTip, @NonNull LinearLayout llInfo,
      @NonNull RelativeLayout llWeather, @NonNull LinearLayout llWeatherDetail,
      @NonNull ImageView location, @NonNull TextureMapView mapview, @NonNull SeekBar seekBar,
      @NonNull ImageView seekPlay, @NonNull TextView time1, @NonNull TextView time2,
      @NonNull TextView time3, @NonNull TextView time4, @NonNull TextView time5,
      @NonNull TitleBar title, @NonNull ImageView tvScaleDown, @NonNull ImageView tvScaleUp,
      @NonNull TextView weatherStatus, @NonNull TextView weatherTemp, @NonNull TextView weight) {
    this.rootView = rootView;
    this.air = air;
    this.airColor = airColor;
    this.btn = btn;
    this.chartInclude = chartInclude;
    this.cloud = cloud;
    this.des = des;
    this.dismiss = dismiss;
    this.iconWeather = iconWeather;
    this.ivRainTip = ivRainTip;
    this.llInfo = llInfo;
    this.llWeather = llWeather;
    this.llWeatherDetail = llWeatherDetail;
    this.location = location;
    this.mapview = mapview;
    this.seekBar = seekBar;
    this.seekPlay = seekPlay;
    this.time1 = time1;
    this.time2 = time2;
    this.time3 = time3;
    this.time4 = time4;
    this.time5 = time5;
    this.title = title;
    this.tvScaleDown = tvScaleDown;
    this.tvScaleUp = tvScaleUp;
    this.weatherStatus = weatherStatus;
    this.weatherTemp = weatherTemp;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no container layout params and the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and attaches with addView below when asked. An
    // attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_weather_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherMapBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Each result is cast to its variable's type on assignment, so a view of the wrong class under
    // a checked ID throws ClassCastException rather than reaching a break.
    missingId: {
      id = R.id.air;
      TextView air = rootView.findViewById(id);
      if (air == null) {
        break missingId;
      }

      id = R.id.air_color;
      ShapeView airColor = rootView.findViewById(id);
      if (airColor == null) {
        break missingId;
      }

      id = R.id.btn;
      ShapeView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.chart_include;
      // Only the included layout's root is checked here. Its inner views are left to the nested
      // bind call below.
      View chartInclude = rootView.findViewById(id);
      if (chartInclude == null) {
        break missingId;
      }
      // This runs before cloud is checked, so a problem inside the included layout surfaces ahead
      // of any later missing ID in this one.
      LayoutRainMapChartViewIncludeBinding binding_chartInclude = LayoutRainMapChartViewIncludeBinding.bind(chartInclude);

      id = R.id.cloud;
      TextView cloud = rootView.findViewById(id);
      if (cloud == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = rootView.findViewById(id);
      if (des == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageView dismiss = rootView.findViewById(id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.icon_weather;
      ImageView iconWeather = rootView.findViewById(id);
      if (iconWeather == null) {
        break missingId;
      }

      id = R.id.iv_rain_tip;
      ImageView ivRainTip = rootView.findViewById(id);
      if (ivRainTip == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = rootView.findViewById(id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.ll_weather;
      RelativeLayout llWeather = rootView.findViewById(id);
      if (llWeather == null) {
        break missingId;
      }

      id = R.id.ll_weather_detail;
      LinearLayout llWeatherDetail = rootView.findViewById(id);
      if (llWeatherDetail == null) {
        break missingId;
      }

      id = R.id.location;
      ImageView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.mapview;
      TextureMapView mapview = rootView.findViewById(id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_play;
      ImageView seekPlay = rootView.findViewById(id);
      if (seekPlay == null) {
        break missingId;
      }

      id = R.id.time1;
      TextView time1 = rootView.findViewById(id);
      if (time1 == null) {
        break missingId;
      }

      id = R.id.time2;
      TextView time2 = rootView.findViewById(id);
      if (time2 == null) {
        break missingId;
      }

      id = R.id.time3;
      TextView time3 = rootView.findViewById(id);
      if (time3 == null) {
        break missingId;
      }

      id = R.id.time4;
      TextView time4 = rootView.findViewById(id);
      if (time4 == null) {
        break missingId;
      }

      id = R.id.time5;
      TextView time5 = rootView.findViewById(id);
      if (time5 == null) {
        break missingId;
      }

      id = R.id.title;
      TitleBar title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_scale_down;
      ImageView tvScaleDown = rootView.findViewById(id);
      if (tvScaleDown == null) {
        break missingId;
      }

      id = R.id.tv_scale_up;
      ImageView tvScaleUp = rootView.findViewById(id);
      if (tvScaleUp == null) {
        break missingId;
      }

      id = R.id.weather_status;
      TextView weatherStatus = rootView.findViewById(id);
      if (weatherStatus == null) {
        break missingId;
      }

      id = R.id.weather_temp;
      TextView weatherTemp = rootView.findViewById(id);
      if (weatherTemp == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = rootView.findViewById(id);
      if (weight == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so each field of the new instance is
      // non-null.
      return new ActivityWeatherMapBinding((LinearLayout) rootView, air, airColor, btn,
          binding_chartInclude, cloud, des, dismiss, iconWeather, ivRainTip, llInfo, llWeather,
          llWeatherDetail, location, mapview, seekBar, seekPlay, time1, time2, time3, time4, time5,
          title, tvScaleDown, tvScaleUp, weatherStatus, weatherTemp, weight);
    }
    // Example: if seek_play were absent, id still holds R.id.seek_play, and the message ends in
    // its package:id/seek_play name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
