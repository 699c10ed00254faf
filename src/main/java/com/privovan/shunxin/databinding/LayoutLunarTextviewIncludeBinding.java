/*
 * Binds an included layout whose only named view is a lunar-style temperature text, checked once
 * when bind runs. There is no inflate here, so the including layout's view is passed in.
 */
package com.privovan.shunxin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.privovan.shunxin.R;
import com.weather.xiangyu.widget.XyLunarTextView;

/** The views of the layout_lunar_textview_include layout: a temperature text. */
public final class LayoutLunarTextviewIncludeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final XyLunarTextView temp;

  private LayoutLunarTextviewIncludeBinding(@NonNull View rootView, @NonNull XyLunarTextView temp) {
    this.rootView = rootView;
    this.temp = temp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLunarTextviewIncludeBinding bind(@NonNull View rootView) {
    XyLunarTextView temp = rootView.findViewById(R.id.temp);
    // An absent id throws with its full resource name, naming the view that the layout lacks.
    if (temp == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.temp)));
    }
    return new LayoutLunarTextviewIncludeBinding(rootView, temp);
  }
}
