/*
 * Binds the fragment_weather layout to typed references. inflate creates the tree and passes its
 * root to bind, which finds each required child by id. bind wraps the info_bar subtree in its own
 * InfoTopBarLayoutBinding and hands everything to the private constructor. The lookups mix ids
 * from this package's R with two ids from com.melrivik.xiangyu.R, so the layout has to use both
 * sets. A missing view aborts bind with a NullPointerException naming the first missing id, so a
 * constructed binding never holds a null field.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView;
import com.weather.xiangyu.widget.XySmartRefreshLayout;
import com.weather.xiangyu.widget.XyViewPager;
import com.weather.xiangyu.widget.refresh.XyRefreshStatusView;
import com.privovan.shunxin.R;

public final class FragmentWeatherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adCity;

  @NonNull
  public final ImageView iconLocation;

  /**
   * Holds the binding built from the info_bar view rather than the view itself, so callers reach
   * that subtree's children through it.
   */
  @NonNull
  public final InfoTopBarLayoutBinding infoBar;

  @NonNull
  public final ImageView ivBottomBg;

  @NonNull
  public final XySmartRefreshLayout refreshLayout;

  @NonNull
  public final XyRefreshStatusView refreshStatusView;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final LottieAnimationView speak;

  @NonNull
  public final SmartRecycleView tabView;

  @NonNull
  public final LinearLayout titleTop;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final XyViewPager vp;

  @NonNull
  public final LottieAnimationView weatherBg;

  @NonNull
  public final LottieAnimationView weatherBgCurrent;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument; the constructor itself stores the references without checking them.
   */
  private FragmentWeatherBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adCity,
      @NonNull ImageView iconLocation, @NonNull InfoTopBarLayoutBinding infoBar,
      @NonNull ImageView ivBottomBg, @NonNull XySmartRefreshLayout refreshLayout,
      @NonNull XyRefreshStatusView refreshStatusView, @NonNull ImageView setting,
      @NonNull LottieAnimationView speak, @NonNull SmartRecycleView tabView,
      @NonNull LinearLayout titleTop, @NonNull FrameLayout topBar, @NonNull TextView tvLocation,
      @NonNull XyViewPager vp, @NonNull LottieAnimationView weatherBg,
      @NonNull LottieAnimationView weatherBgCurrent) {
    this.rootView = rootView;
    this.adCity = adCity;
    this.iconLocation = iconLocation;
    this.infoBar = infoBar;
    this.ivBottomBg = ivBottomBg;
    this.refreshLayout = refreshLayout;
    this.refreshStatusView = refreshStatusView;
    this.setting = setting;
    this.speak = speak;
    this.tabView = tabView;
    this.titleTop = titleTop;
    this.topBar = topBar;
    this.tvLocation = tvLocation;
    this.vp = vp;
    this.weatherBg = weatherBg;
    this.weatherBgCurrent = weatherBgCurrent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent no LayoutParams are generated for the root, so its layout_ attributes are
    // dropped until some container assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the inflated root rather than parent, which
    // bind needs. When attachToParent is true, the addView below does the attaching, and a null
    // parent there throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any null check skips the constructor call and lands on the error code after
    // this block. At that point id names the view that was not found, and the lookups are tried in
    // the order written.
    missingId: {
      id = R.id.ad_city;
      LinearLayout adCity = rootView.findViewById(R.id.ad_city);
      if (adCity == null) {
        break missingId;
      }

      id = R.id.icon_location;
      ImageView iconLocation = rootView.findViewById(R.id.icon_location);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.info_bar;
      // Looked up as a plain View because it is only passed on to the nested bind. The null check
      // here covers only info_bar itself.
      View infoBar = rootView.findViewById(R.id.info_bar);
      if (infoBar == null) {
        break missingId;
      }
      // id still holds info_bar while the nested bind runs. The error path below is reached only
      // through a break in this block, so a failure inside this call surfaces as whatever that
      // call throws, not through the message below.
      InfoTopBarLayoutBinding binding_infoBar = InfoTopBarLayoutBinding.bind(infoBar);

      id = R.id.iv_bottom_bg;
      ImageView ivBottomBg = rootView.findViewById(R.id.iv_bottom_bg);
      if (ivBottomBg == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      XySmartRefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refresh_status_view;
      XyRefreshStatusView refreshStatusView = rootView.findViewById(R.id.refresh_status_view);
      if (refreshStatusView == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = rootView.findViewById(R.id.setting);
      if (setting == null) {
        break missingId;
      }

      id = R.id.speak;
      LottieAnimationView speak = rootView.findViewById(R.id.speak);
      if (speak == null) {
        break missingId;
      }

      // This id comes from the com.melrivik.xiangyu R class, not this package's R. The lookup
      // therefore depends on the layout using that module's tab_view id.
      id = com.melrivik.xiangyu.R.id.tab_view;
      SmartRecycleView tabView = rootView.findViewById(com.melrivik.xiangyu.R.id.tab_view);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.title_top;
      LinearLayout titleTop = rootView.findViewById(R.id.title_top);
      if (titleTop == null) {
        break missingId;
      }

      id = R.id.top_bar;
      FrameLayout topBar = rootView.findViewById(R.id.top_bar);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(R.id.tv_location);
      if (tvLocation == null) {
        break missingId;
      }

      // Like tab_view, vp is resolved through com.melrivik.xiangyu.R, so the layout must use that
      // module's id.
      id = com.melrivik.xiangyu.R.id.vp;
      XyViewPager vp = rootView.findViewById(com.melrivik.xiangyu.R.id.vp);
      if (vp == null) {
        break missingId;
      }

      id = R.id.weather_bg;
      LottieAnimationView weatherBg = rootView.findViewById(R.id.weather_bg);
      if (weatherBg == null) {
        break missingId;
      }

      id = R.id.weather_bg_current;
      LottieAnimationView weatherBgCurrent = rootView.findViewById(R.id.weather_bg_current);
      if (weatherBgCurrent == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after every lookup. A missing view is
      // therefore reported before a wrong root type would raise ClassCastException.
      return new FragmentWeatherBinding((RelativeLayout) rootView, adCity, iconLocation,
          binding_infoBar, ivBottomBg, refreshLayout, refreshStatusView, setting, speak, tabView,
          titleTop, topBar, tvLocation, vp, weatherBg, weatherBgCurrent);
    }
    // For tab_view or vp, id holds the value from com.melrivik.xiangyu.R, so the name resolved
    // here ends in id/tab_view or id/vp. For the other views it comes from this package's R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
