/*
 * Inflates the pop-up ad window's layout on its own, with no parent. The ad view, close button and
 * countdown text are kept as fields, looked up once in the constructor. The caller shows getRoot
 * in whatever window it owns.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.melrivik.xiangyu.weather.ad.widget.AdPopMaterialView;
import com.privovan.shunxin.R;

/** Typed handles to the views of the window_ad_pop layout: the ad frame, its close button and countdown. */
public final class WindowAdPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdPopMaterialView adPop;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView tvCountDown;

  private WindowAdPopBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.adPop = rootView.findViewById(R.id.ad_pop);
    this.close = rootView.findViewById(R.id.close);
    this.tvCountDown = rootView.findViewById(R.id.tv_count_down);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowAdPopBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its XML layout_ attributes, so whoever
    // adds it to a window sets its size.
    return new WindowAdPopBinding((LinearLayout) inflater.inflate(R.layout.window_ad_pop, null, false));
  }
}
