/*
 * Gives typed access to the item_hour_weather_card layout, rooted at a ConstraintLayout. The
 * inflate overloads build the views and call bind. bind finds five children by ID, stops at the
 * first missing one, and stores the root itself as mainView; only then is the binding built.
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

import com.privovan.shunxin.R;

public final class ItemHourWeatherCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llTop;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final TextView temp;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView weather;

  private ItemHourWeatherCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTime, @NonNull LinearLayout llTop,
      @NonNull ConstraintLayout mainView, @NonNull TextView temp, @NonNull TextView time,
      @NonNull ImageView weather) {
    this.rootView = rootView;
    this.llTime = llTime;
    this.llTop = llTop;
    this.mainView = mainView;
    this.temp = temp;
    this.time = time;
    this.weather = weather;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHourWeatherCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHourWeatherCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the item root is returned; a given parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.item_hour_weather_card, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHourWeatherCardBinding bind(@NonNull View rootView) {
    int id;
    // Each null check breaks out to the throw below, with id still set to the missing view's ID.
    missingId: {
      id = R.id.ll_time;
      LinearLayout llTime = rootView.findViewById(id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(id);
      if (llTop == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      ConstraintLayout mainView = (ConstraintLayout) rootView;

      id = R.id.temp;
      TextView temp = rootView.findViewById(id);
      if (temp == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.weather;
      ImageView weather = rootView.findViewById(id);
      if (weather == null) {
        break missingId;
      }

      return new ItemHourWeatherCardBinding((ConstraintLayout) rootView, llTime, llTop, mainView,
          temp, time, weather);
    }
    // Produces a name such as com.privovan.shunxin:id/ll_time for a missing llTime lookup, which
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
