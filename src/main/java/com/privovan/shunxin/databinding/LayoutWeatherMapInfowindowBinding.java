/*
 * Wraps the weather map info window layout, exposing its description text, its dismiss and live
 * icons, and its root container as typed fields. Inflating builds the tree and passes it to bind,
 * which finds each child by id and fails with a NullPointerException naming the first one that is
 * absent. bind can also be applied to an already inflated tree. llWeather and the root are the
 * same LinearLayout.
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

public final class LayoutWeatherMapInfowindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView des;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final LinearLayout llWeather;

  private LayoutWeatherMapInfowindowBinding(@NonNull LinearLayout rootView, @NonNull TextView des,
      @NonNull ImageView dismiss, @NonNull ImageView ivLive, @NonNull LinearLayout llWeather) {
    this.rootView = rootView;
    this.des = des;
    this.dismiss = dismiss;
    this.ivLive = ivLive;
    this.llWeather = llWeather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWeatherMapInfowindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWeatherMapInfowindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_weather_map_infowindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWeatherMapInfowindowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and id holds the id being searched so the code after the block
    // can report it.
    missingId: {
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

      id = R.id.iv_live;
      ImageView ivLive = rootView.findViewById(id);
      if (ivLive == null) {
        break missingId;
      }

      // The root is reused as llWeather without a lookup. A root of another type fails with
      // ClassCastException.
      LinearLayout llWeather = (LinearLayout) rootView;

      return new LayoutWeatherMapInfowindowBinding((LinearLayout) rootView, des, dismiss, ivLive,
          llWeather);
    }
    // Reached only through a break, when one of the three findViewById calls returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
