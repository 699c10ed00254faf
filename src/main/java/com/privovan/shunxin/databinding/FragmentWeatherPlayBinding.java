/*
 * Inflates one day page of the listen screen and keeps its four text views, each found once by id
 * under the LinearLayout root.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.privovan.shunxin.R;

/** Typed handles to the views of the fragment_weather_play layout: one day of the listen screen. */
public final class FragmentWeatherPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvCity;
  @NonNull
  public final TextView tvDay;
  @NonNull
  public final TextView tvWeather;
  @NonNull
  public final TextView tvTemp;

  private FragmentWeatherPlayBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The lookups search only this freshly inflated tree, so they find this page's views even when
    // several pages share one parent.
    this.tvCity = rootView.findViewById(R.id.tv_city);
    this.tvDay = rootView.findViewById(R.id.tv_day);
    this.tvWeather = rootView.findViewById(R.id.tv_weather);
    this.tvTemp = rootView.findViewById(R.id.tv_temp);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, so passing true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_weather_play, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentWeatherPlayBinding((LinearLayout) root);
  }
}
