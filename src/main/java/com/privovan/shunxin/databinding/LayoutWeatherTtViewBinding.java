/*
 * Wraps a two-part summary layout for today and tomorrow. Each half has its own container,
 * temperature and weather text, weather icon, air quality color badge and air level text, and
 * there are two further text views. inflate creates the tree from the layout resource and passes
 * its root to bind. bind finds all fourteen children by id and hands them, with the LinearLayout
 * root, to the private constructor. A missing child stops binding with a NullPointerException
 * naming the absent id, so bind never returns a partly filled binding.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.privovan.shunxin.R;

public final class LayoutWeatherTtViewBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a LinearLayout, the type bind casts it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutToday;

  @NonNull
  public final ConstraintLayout layoutTomorrow;

  @NonNull
  public final ShapeView todayAirColor;

  @NonNull
  public final TextView todayTemp;

  @NonNull
  public final TextView todayWeather;

  @NonNull
  public final ImageView todayWeatherIcon;

  @NonNull
  public final ShapeView tomorrowAirColor;

  @NonNull
  public final TextView tomorrowTemp;

  @NonNull
  public final TextView tomorrowWeather;

  @NonNull
  public final ImageView tomorrowWeatherIcon;

  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tv02;

  @NonNull
  public final TextView tvTodayAirLevel;

  @NonNull
  public final TextView tvTomorrowAirLevel;

  private LayoutWeatherTtViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layoutToday, @NonNull ConstraintLayout layoutTomorrow,
      @NonNull ShapeView todayAirColor, @NonNull TextView todayTemp,
      @NonNull TextView todayWeather, @NonNull ImageView todayWeatherIcon,
      @NonNull ShapeView tomorrowAirColor, @NonNull TextView tomorrowTemp,
      @NonNull TextView tomorrowWeather, @NonNull ImageView tomorrowWeatherIcon,
      @NonNull TextView tv01, @NonNull TextView tv02, @NonNull TextView tvTodayAirLevel,
      @NonNull TextView tvTomorrowAirLevel) {
    this.rootView = rootView;
    this.layoutToday = layoutToday;
    this.layoutTomorrow = layoutTomorrow;
    this.todayAirColor = todayAirColor;
    this.todayTemp = todayTemp;
    this.todayWeather = todayWeather;
    this.todayWeatherIcon = todayWeatherIcon;
    this.tomorrowAirColor = tomorrowAirColor;
    this.tomorrowTemp = tomorrowTemp;
    this.tomorrowWeather = tomorrowWeather;
    this.tomorrowWeatherIcon = tomorrowWeatherIcon;
    this.tv01 = tv01;
    this.tv02 = tv02;
    this.tvTodayAirLevel = tvTodayAirLevel;
    this.tvTomorrowAirLevel = tvTomorrowAirLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherTtViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent, left for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherTtViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself: the parent, if any, only supplies layout params, and the
    // branch below adds the root. A null parent with attachToParent true therefore throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_weather_tt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherTtViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The block is left by break as soon as a lookup returns null. Control then falls to the
    // message code with id holding that lookup's id.
    missingId: {
      id = R.id.layout_today;
      // Every child is searched from the root, not from its half's container, so each id is
      // resolved against the whole tree. If an id repeats, the first match found is used.
      ConstraintLayout layoutToday = rootView.findViewById(id);
      if (layoutToday == null) {
        break missingId;
      }

      id = R.id.layout_tomorrow;
      ConstraintLayout layoutTomorrow = rootView.findViewById(id);
      if (layoutTomorrow == null) {
        break missingId;
      }

      id = R.id.today_air_color;
      ShapeView todayAirColor = rootView.findViewById(id);
      if (todayAirColor == null) {
        break missingId;
      }

      id = R.id.today_temp;
      TextView todayTemp = rootView.findViewById(id);
      if (todayTemp == null) {
        break missingId;
      }

      id = R.id.today_weather;
      TextView todayWeather = rootView.findViewById(id);
      if (todayWeather == null) {
        break missingId;
      }

      id = R.id.today_weather_icon;
      ImageView todayWeatherIcon = rootView.findViewById(id);
      if (todayWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tomorrow_air_color;
      ShapeView tomorrowAirColor = rootView.findViewById(id);
      if (tomorrowAirColor == null) {
        break missingId;
      }

      id = R.id.tomorrow_temp;
      TextView tomorrowTemp = rootView.findViewById(id);
      if (tomorrowTemp == null) {
        break missingId;
      }

      id = R.id.tomorrow_weather;
      TextView tomorrowWeather = rootView.findViewById(id);
      if (tomorrowWeather == null) {
        break missingId;
      }

      id = R.id.tomorrow_weather_icon;
      ImageView tomorrowWeatherIcon = rootView.findViewById(id);
      if (tomorrowWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tv01;
      TextView tv01 = rootView.findViewById(id);
      if (tv01 == null) {
        break missingId;
      }

      id = R.id.tv02;
      TextView tv02 = rootView.findViewById(id);
      if (tv02 == null) {
        break missingId;
      }

      id = R.id.tv_today_air_level;
      TextView tvTodayAirLevel = rootView.findViewById(id);
      if (tvTodayAirLevel == null) {
        break missingId;
      }

      // The resource name carries a double underscore, and the layout must declare the id in
      // exactly that form for this lookup to succeed.
      id = R.id.tv_tomorrow__air_level;
      TextView tvTomorrowAirLevel = rootView.findViewById(id);
      if (tvTomorrowAirLevel == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast requires the inflated root to
      // be a LinearLayout, or a ClassCastException is thrown.
      return new LayoutWeatherTtViewBinding((LinearLayout) rootView, layoutToday, layoutTomorrow,
          todayAirColor, todayTemp, todayWeather, todayWeatherIcon, tomorrowAirColor, tomorrowTemp,
          tomorrowWeather, tomorrowWeatherIcon, tv01, tv02, tvTodayAirLevel, tvTomorrowAirLevel);
    }
    // For example, a layout missing tv02 passes the first eleven lookups and then breaks with id
    // equal to R.id.tv02, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
