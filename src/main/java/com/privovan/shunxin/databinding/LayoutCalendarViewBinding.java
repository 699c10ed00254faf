/*
 * Finds all fifteen views of one calendar-day card once, in the constructor, and exposes each as a
 * field. inflate creates the card detached and passes it to bind, which casts the root to
 * LinearLayout before any lookup runs. Every lookup goes through find, and an id missing from the
 * layout stops the binding with an exception, so every field is non-null once an instance exists.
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
import androidx.viewbinding.ViewBinding;
import com.privovan.shunxin.R;
import com.weather.xiangyu.widget.XyLunarTextView;

/**
 * Typed handles to the views of the layout_calendar_view layout (the card of one calendar day).
 */
public final class LayoutCalendarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout llWeather;
  @NonNull
  public final LinearLayout llYiji;
  @NonNull
  public final ImageView ivWeather;
  @NonNull
  public final XyLunarTextView tvCalendarLunar;
  @NonNull
  public final TextView tvCalendarDate;
  @NonNull
  public final TextView tvCalendarGz;
  @NonNull
  public final TextView tvDate;
  @NonNull
  public final TextView tvDate2;
  @NonNull
  public final TextView tvSolarTerm;
  @NonNull
  public final TextView tvTemp;
  @NonNull
  public final TextView tvTips;
  @NonNull
  public final TextView tvWdir;
  @NonNull
  public final TextView tvWeather;
  @NonNull
  public final TextView tvWeek;
  @NonNull
  public final TextView tvWs;

  /**
   * Lookups run in field order and the first absent id throws, so on failure the later fields are
   * never reached.
   */
  private LayoutCalendarViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    llWeather = find(rootView, R.id.ll_weather);
    llYiji = find(rootView, R.id.ll_yiji);
    ivWeather = find(rootView, R.id.iv_weather);
    tvCalendarLunar = find(rootView, R.id.tv_calendar_lunar);
    tvCalendarDate = find(rootView, R.id.tv_calendar_date);
    tvCalendarGz = find(rootView, R.id.tv_calendar_gz);
    tvDate = find(rootView, R.id.tv_date);
    tvDate2 = find(rootView, R.id.tv_date2);
    tvSolarTerm = find(rootView, R.id.tv_solar_term);
    tvTemp = find(rootView, R.id.tv_temp);
    tvTips = find(rootView, R.id.tv_tips);
    tvWdir = find(rootView, R.id.tv_wdir);
    tvWeather = find(rootView, R.id.tv_weather);
    tvWeek = find(rootView, R.id.tv_week);
    tvWs = find(rootView, R.id.tv_ws);
  }

  /**
   * T is inferred from the field being assigned, so a field whose declared type differs from the
   * layout's view fails with ClassCastException at the assignment in the constructor, not inside
   * find.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only on request, so bind always gets the card's own root.
    View root = inflater.inflate(R.layout.layout_calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarViewBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout; any other view type throws ClassCastException before a
    // single lookup runs.
    return new LayoutCalendarViewBinding((LinearLayout) rootView);
  }
}
