/*
 * Wraps an included layout whose root is itself the rain chart, so the binding holds no child
 * views and getRoot returns the chart typed as XyRainMapChartView.
 */
package com.privovan.shunxin.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.weather.xiangyu.widget.chart.XyRainMapChartView;

/** The views of the layout_rain_map_chart_view_include layout: the rain chart at its root. */
public final class LayoutRainMapChartViewIncludeBinding implements ViewBinding {
  @NonNull
  private final XyRainMapChartView rootView;

  private LayoutRainMapChartViewIncludeBinding(@NonNull XyRainMapChartView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public XyRainMapChartView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRainMapChartViewIncludeBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the given view is not that chart.
    return new LayoutRainMapChartViewIncludeBinding((XyRainMapChartView) rootView);
  }
}
