/*
 * Wraps the middle weather section layout under a RelativeLayout root: a Lottie rain animation, a
 * rain chart with its frame and caption, a dismiss icon, an inner weather container and a
 * today/tomorrow summary view. inflate builds the tree and hands it to bind. bind looks up all
 * seven children by id in a fixed order, then either builds the binding or throws naming the first
 * id it could not find. Here llWeather is found by search rather than taken from the root.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.weather.xiangyu.widget.WeatherTTView;
import com.weather.xiangyu.widget.chart.XyRainMapChartView;
import com.privovan.shunxin.R;

public final class LayoutWeatherMiddleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animRainLottie;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final RelativeLayout llWeather;

  @NonNull
  public final XyRainMapChartView rainChart;

  @NonNull
  public final FrameLayout rainLayout;

  @NonNull
  public final TextView rainTv;

  @NonNull
  public final WeatherTTView weatherTtView;

  private LayoutWeatherMiddleBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animRainLottie, @NonNull ImageView dismiss,
      @NonNull RelativeLayout llWeather, @NonNull XyRainMapChartView rainChart,
      @NonNull FrameLayout rainLayout, @NonNull TextView rainTv,
      @NonNull WeatherTTView weatherTtView) {
    this.rootView = rootView;
    this.animRainLottie = animRainLottie;
    this.dismiss = dismiss;
    this.llWeather = llWeather;
    this.rainChart = rainChart;
    this.rainLayout = rainLayout;
    this.rainTv = rainTv;
    this.weatherTtView = weatherTtView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: no parent for layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The explicit addView below does the
    // attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_weather_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherMiddleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets any missing view jump to the single error path below while id still
    // holds the failed lookup. For example, if rain_chart is absent, the first three lookups pass,
    // id becomes R.id.rain_chart and the break skips the rest.
    missingId: {
      id = R.id.anim_rain_lottie;
      LottieAnimationView animRainLottie = rootView.findViewById(id);
      if (animRainLottie == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageView dismiss = rootView.findViewById(id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.ll_weather;
      // findViewById also matches the root itself, so this succeeds as long as some view in the
      // tree carries the ll_weather id.
      RelativeLayout llWeather = rootView.findViewById(id);
      if (llWeather == null) {
        break missingId;
      }

      id = R.id.rain_chart;
      XyRainMapChartView rainChart = rootView.findViewById(id);
      if (rainChart == null) {
        break missingId;
      }

      id = R.id.rain_layout;
      FrameLayout rainLayout = rootView.findViewById(id);
      if (rainLayout == null) {
        break missingId;
      }

      id = R.id.rain_tv;
      TextView rainTv = rootView.findViewById(id);
      if (rainTv == null) {
        break missingId;
      }

      id = R.id.weather_tt_view;
      WeatherTTView weatherTtView = rootView.findViewById(id);
      if (weatherTtView == null) {
        break missingId;
      }

      // Reached once all lookups have succeeded. The cast requires the layout root to be a
      // RelativeLayout, otherwise a ClassCastException is thrown.
      return new LayoutWeatherMiddleBinding((RelativeLayout) rootView, animRainLottie, dismiss,
          llWeather, rainChart, rainLayout, rainTv, weatherTtView);
    }
    // Resolves the failed id to its resource name for the message. A NullPointerException is
    // thrown rather than returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
