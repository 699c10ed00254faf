/*
 * Binds the fragment_weather_page layout, whose root is a CoordinatorLayout. inflate builds the
 * tree and hands it to bind, which fetches nineteen required children by id, checking each one
 * before moving to the next. bind then passes them to the private constructor, so every public
 * field is non-null once an instance exists. One child is a ViewStub, so the binding reflects the
 * tree as it stands when bind runs. bind has to see the layout before that stub is inflated. A
 * missing id makes bind throw a NullPointerException naming the first id not found.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.weather.xiangyu.widget.WeatherHoursView;
import com.weather.xiangyu.widget.XiangYuHomeCctvView;
import com.weather.xiangyu.widget.XiangYuHomeFortyWeatherView;
import com.weather.xiangyu.widget.XiangYuHomeLifeView;
import com.weather.xiangyu.widget.view.XyScrollView;
import com.privovan.shunxin.R;
import com.privovan.shunxin.ad.widget.AdvWeatherLayout;
import com.privovan.shunxin.weather.widget.WeatherMiddleLayout;
import com.privovan.shunxin.weather.widget.WeatherTopLayout;
import com.privovan.shunxin.weather.widget.XyWeatherFifdayLayout;

public final class FragmentWeatherPageBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind sets it by casting the view it was given, so
   * it is the same object that inflate created or that the caller passed in.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AdvWeatherLayout advWeather24;

  @NonNull
  public final AdvWeatherLayout advWeatherFif;

  @NonNull
  public final AdvWeatherLayout advWeatherForty;

  @NonNull
  public final AdvWeatherLayout advWeatherLife;

  @NonNull
  public final AdvWeatherLayout advWeatherTow;

  @NonNull
  public final XyWeatherFifdayLayout fifLayout15;

  @NonNull
  public final XiangYuHomeFortyWeatherView fortyWeatherView;

  @NonNull
  public final FrameLayout infoStream;

  /**
   * Refers to the ViewStub itself. Once the stub is inflated it removes itself from the hierarchy,
   * so the inflated error layout has to be taken from ViewStub.inflate's return value, not from
   * this field.
   */
  @NonNull
  public final ViewStub layoutError;

  @NonNull
  public final WeatherTopLayout layoutTopWeather;

  @NonNull
  public final WeatherMiddleLayout layoutWeatherMiddle;

  @NonNull
  public final XiangYuHomeCctvView llCctv;

  @NonNull
  public final XiangYuHomeLifeView llLife;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llPageTow;

  @NonNull
  public final RelativeLayout rlPageOne;

  @NonNull
  public final XyScrollView scrollview;

  /**
   * Declared as a plain View, so callers get only View methods on it, whatever class the layout
   * uses for view_top.
   */
  @NonNull
  public final View viewTop;

  @NonNull
  public final WeatherHoursView weatherHoursView24;

  /**
   * Private, so the only way to get an instance is through bind. The constructor stores each
   * reference as given and relies on bind's null checks.
   */
  private FragmentWeatherPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AdvWeatherLayout advWeather24, @NonNull AdvWeatherLayout advWeatherFif,
      @NonNull AdvWeatherLayout advWeatherForty, @NonNull AdvWeatherLayout advWeatherLife,
      @NonNull AdvWeatherLayout advWeatherTow, @NonNull XyWeatherFifdayLayout fifLayout15,
      @NonNull XiangYuHomeFortyWeatherView fortyWeatherView, @NonNull FrameLayout infoStream,
      @NonNull ViewStub layoutError, @NonNull WeatherTopLayout layoutTopWeather,
      @NonNull WeatherMiddleLayout layoutWeatherMiddle, @NonNull XiangYuHomeCctvView llCctv,
      @NonNull XiangYuHomeLifeView llLife, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llPageTow, @NonNull RelativeLayout rlPageOne,
      @NonNull XyScrollView scrollview, @NonNull View viewTop,
      @NonNull WeatherHoursView weatherHoursView24) {
    this.rootView = rootView;
    this.advWeather24 = advWeather24;
    this.advWeatherFif = advWeatherFif;
    this.advWeatherForty = advWeatherForty;
    this.advWeatherLife = advWeatherLife;
    this.advWeatherTow = advWeatherTow;
    this.fifLayout15 = fifLayout15;
    this.fortyWeatherView = fortyWeatherView;
    this.infoStream = infoStream;
    this.layoutError = layoutError;
    this.layoutTopWeather = layoutTopWeather;
    this.layoutWeatherMiddle = layoutWeatherMiddle;
    this.llCctv = llCctv;
    this.llLife = llLife;
    this.llMain = llMain;
    this.llPageTow = llPageTow;
    this.rlPageOne = rlPageOne;
    this.scrollview = scrollview;
    this.viewTop = viewTop;
    this.weatherHoursView24 = weatherHoursView24;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot create LayoutParams for the CoordinatorLayout root,
    // so its layout_ attributes are ignored. Prefer the three-argument form with the eventual
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated CoordinatorLayout instead of
    // parent, and bind receives the right view. Passing parent still lets the inflater build
    // LayoutParams for it. The addView below does the attaching only when asked, and it needs a
    // non-null parent, or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_weather_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null check breaks out of this labeled block, skipping the constructor call, and id then
    // names the failed lookup. Because the checks run in source order, if adv_weather_fif and
    // ll_main were both missing, only adv_weather_fif would be reported.
    missingId: {
      id = R.id.adv_weather_24;
      AdvWeatherLayout advWeather24 = rootView.findViewById(R.id.adv_weather_24);
      if (advWeather24 == null) {
        break missingId;
      }

      id = R.id.adv_weather_fif;
      AdvWeatherLayout advWeatherFif = rootView.findViewById(R.id.adv_weather_fif);
      if (advWeatherFif == null) {
        break missingId;
      }

      id = R.id.adv_weather_forty;
      AdvWeatherLayout advWeatherForty = rootView.findViewById(R.id.adv_weather_forty);
      if (advWeatherForty == null) {
        break missingId;
      }

      id = R.id.adv_weather_life;
      AdvWeatherLayout advWeatherLife = rootView.findViewById(R.id.adv_weather_life);
      if (advWeatherLife == null) {
        break missingId;
      }

      id = R.id.adv_weather_tow;
      AdvWeatherLayout advWeatherTow = rootView.findViewById(R.id.adv_weather_tow);
      if (advWeatherTow == null) {
        break missingId;
      }

      id = R.id.fif_layout_15;
      XyWeatherFifdayLayout fifLayout15 = rootView.findViewById(R.id.fif_layout_15);
      if (fifLayout15 == null) {
        break missingId;
      }

      id = R.id.fortyWeatherView;
      XiangYuHomeFortyWeatherView fortyWeatherView = rootView.findViewById(R.id.fortyWeatherView);
      if (fortyWeatherView == null) {
        break missingId;
      }

      id = R.id.info_stream;
      FrameLayout infoStream = rootView.findViewById(R.id.info_stream);
      if (infoStream == null) {
        break missingId;
      }

      id = R.id.layout_error;
      // This lookup finds the stub only while it is still in the tree. If layout_error has already
      // been inflated, the stub is gone and bind fails here unless some other view still carries
      // that id.
      ViewStub layoutError = rootView.findViewById(R.id.layout_error);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_top_weather;
      WeatherTopLayout layoutTopWeather = rootView.findViewById(R.id.layout_top_weather);
      if (layoutTopWeather == null) {
        break missingId;
      }

      id = R.id.layout_weather_middle;
      WeatherMiddleLayout layoutWeatherMiddle = rootView.findViewById(R.id.layout_weather_middle);
      if (layoutWeatherMiddle == null) {
        break missingId;
      }

      id = R.id.ll_cctv;
      XiangYuHomeCctvView llCctv = rootView.findViewById(R.id.ll_cctv);
      if (llCctv == null) {
        break missingId;
      }

      id = R.id.ll_life;
      XiangYuHomeLifeView llLife = rootView.findViewById(R.id.ll_life);
      if (llLife == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = rootView.findViewById(R.id.ll_main);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_page_tow;
      LinearLayout llPageTow = rootView.findViewById(R.id.ll_page_tow);
      if (llPageTow == null) {
        break missingId;
      }

      id = R.id.rl_page_one;
      RelativeLayout rlPageOne = rootView.findViewById(R.id.rl_page_one);
      if (rlPageOne == null) {
        break missingId;
      }

      id = R.id.scrollview;
      XyScrollView scrollview = rootView.findViewById(R.id.scrollview);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(R.id.view_top);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.weather_hours_view_24;
      WeatherHoursView weatherHoursView24 = rootView.findViewById(R.id.weather_hours_view_24);
      if (weatherHoursView24 == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all nineteen lookups pass. A missing
      // child is therefore reported before a root of the wrong type would raise
      // ClassCastException.
      return new FragmentWeatherPageBinding((CoordinatorLayout) rootView, advWeather24,
          advWeatherFif, advWeatherForty, advWeatherLife, advWeatherTow, fifLayout15,
          fortyWeatherView, infoStream, layoutError, layoutTopWeather, layoutWeatherMiddle, llCctv,
          llLife, llMain, llPageTow, rlPageOne, scrollview, viewTop, weatherHoursView24);
    }
    // getResourceName converts the recorded id into its package:type/entry name, so a missing
    // layout_error gives a message ending in id/layout_error. An id that the resources do not know
    // makes this call throw Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
