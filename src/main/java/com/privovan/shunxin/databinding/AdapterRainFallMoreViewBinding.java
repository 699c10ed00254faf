/*
 * Gives typed access to the five child views of the adapter_rain_fall_more_view layout, whose root
 * is a LinearLayoutCompat. The inflate overloads build the layout and hand its root to bind. bind
 * finds each child by ID and throws NullPointerException naming the first missing one; otherwise
 * the private constructor stores them.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

public final class AdapterRainFallMoreViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView imWeatherIcon;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvWeek;

  /**
   * Four TextView parameters in a row. The order bind passes them in must match this list, or a
   * field silently gets another view.
   */
  private AdapterRainFallMoreViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView imWeatherIcon, @NonNull TextView tvDay, @NonNull TextView tvTemp,
      @NonNull TextView tvWeather, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.imWeatherIcon = imWeatherIcon;
    this.tvDay = tvDay;
    this.tvTemp = tvTemp;
    this.tvWeather = tvWeather;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRainFallMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRainFallMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked, then adds the root with addView below. An
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_rain_fall_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRainFallMoreViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run from im_weather_icon to tv_week. If, say, tv_temp is missing, id still holds
    // R.id.tv_temp when the block is left, and that name is reported.
    missingId: {
      id = R.id.im_weather_icon;
      ImageView imWeatherIcon = rootView.findViewById(id);
      if (imWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = rootView.findViewById(id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = rootView.findViewById(id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = rootView.findViewById(id);
      if (tvWeek == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat happens only after all five lookups succeed. A root of
      // another class throws ClassCastException here.
      return new AdapterRainFallMoreViewBinding((LinearLayoutCompat) rootView, imWeatherIcon, tvDay,
          tvTemp, tvWeather, tvWeek);
    }
    // id is the ID whose lookup failed; getResourceName gives its package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
