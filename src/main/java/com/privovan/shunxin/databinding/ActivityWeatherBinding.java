/*
 * Gives typed access to the views of the activity_weather layout so callers don't repeat ID
 * lookups. Both inflate overloads build the layout and pass its root to bind. bind finds each
 * required view by ID in a fixed order, stops at the first one absent, and throws. Otherwise the
 * private constructor stores every view. The root view is held twice: as rootView behind getRoot
 * and as the public root field. The temp_include child is kept as its own nested binding.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.TitleBar;
import com.melrivik.baselibrary.widget.smartlayout.recycleview.SmartRecycleView;
import com.privovan.shunxin.R;
import com.privovan.shunxin.ad.widget.B2PictureAdMaterialView;
import com.privovan.shunxin.weather.widget.weather.BaseRealtimeAirCardView;

public final class ActivityWeatherBinding implements ViewBinding {
  /**
   * Top of the inflated layout. bind casts the view it receives to LinearLayout, so a layout with
   * another root class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final B2PictureAdMaterialView advMaterialView;

  @NonNull
  public final BaseRealtimeAirCardView airLayout;

  @NonNull
  public final LinearLayout center;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView des;

  @NonNull
  public final SmartRecycleView gvWeather;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout rl;

  /**
   * The same object as rootView, not found by ID: bind fills it by casting rootView itself.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * The binding of the included layout, not the raw View found under temp_include, so the included
   * children are reached through that object.
   */
  @NonNull
  public final LayoutBigLunarTextviewIncludeBinding tempInclude;

  @NonNull
  public final TextView time;

  @NonNull
  public final TitleBar title;

  @NonNull
  public final TextView weather;

  /**
   * Arguments arrive positionally and several share a type (five TextViews, three LinearLayouts),
   * so swapping two in the call from bind still compiles but points a field at the wrong view.
   */
  private ActivityWeatherBinding(@NonNull LinearLayout rootView,
      @NonNull B2PictureAdMaterialView advMaterialView, @NonNull BaseRealtimeAirCardView airLayout,
      @NonNull LinearLayout center, @NonNull TextView content, @NonNull TextView des,
      @NonNull SmartRecycleView gvWeather, @NonNull ImageView icon, @NonNull LinearLayout ll,
      @NonNull RelativeLayout rl, @NonNull LinearLayout root,
      @NonNull LayoutBigLunarTextviewIncludeBinding tempInclude, @NonNull TextView time,
      @NonNull TitleBar title, @NonNull TextView weather) {
    this.rootView = rootView;
    this.advMaterialView = advMaterialView;
    this.airLayout = airLayout;
    this.center = center;
    this.content = content;
    this.des = des;
    this.gvWeather = gvWeather;
    this.icon = icon;
    this.ll = ll;
    this.rl = rl;
    this.root = root;
    this.tempInclude = tempInclude;
    this.time = time;
    this.title = title;
    this.weather = weather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true. The parent only supplies layout
    // params here, and the addView below does the attaching. Passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Worked example: if the layout lacks R.id.des, the lookups from adv_material_view through
    // content succeed. id is left holding R.id.des, and the break skips the return. Each result is
    // cast to its variable's type on assignment, so a view of another class under a checked ID
    // throws ClassCastException instead of reaching a break.
    missingId: {
      id = R.id.adv_material_view;
      B2PictureAdMaterialView advMaterialView = rootView.findViewById(id);
      if (advMaterialView == null) {
        break missingId;
      }

      id = R.id.air_layout;
      BaseRealtimeAirCardView airLayout = rootView.findViewById(id);
      if (airLayout == null) {
        break missingId;
      }

      id = R.id.center;
      LinearLayout center = rootView.findViewById(id);
      if (center == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.des;
      TextView des = rootView.findViewById(id);
      if (des == null) {
        break missingId;
      }

      id = R.id.gv_weather;
      SmartRecycleView gvWeather = rootView.findViewById(id);
      if (gvWeather == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      // The cast runs before temp_include is checked, so a non-LinearLayout root fails here even
      // if later IDs are missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.temp_include;
      View tempInclude = rootView.findViewById(id);
      if (tempInclude == null) {
        break missingId;
      }
      // Wraps the found view in the included layout's binding; the field keeps that binding, not
      // the view.
      LayoutBigLunarTextviewIncludeBinding binding_tempInclude = LayoutBigLunarTextviewIncludeBinding.bind(tempInclude);

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TitleBar title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.weather;
      TextView weather = rootView.findViewById(id);
      if (weather == null) {
        break missingId;
      }

      return new ActivityWeatherBinding((LinearLayout) rootView, advMaterialView, airLayout, center,
          content, des, gvWeather, icon, ll, rl, root, binding_tempInclude, time, title, weather);
    }
    // id still holds the ID whose lookup failed. getResourceName turns it into the
    // package:type/entry form, here ending in id/des, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
