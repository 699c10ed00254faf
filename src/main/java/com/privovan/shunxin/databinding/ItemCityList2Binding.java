/*
 * Gives typed access to the views of the item_city_list2 layout, whose root is a LinearLayout.
 * Either inflate overload builds the view tree and passes it to bind. bind looks up twelve
 * children by ID in a fixed order, stops at the first one that is absent, and only builds the
 * binding once every lookup has succeeded. The fields are final and are set once by the private
 * constructor.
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

import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.privovan.shunxin.R;

public final class ItemCityList2Binding implements ViewBinding {
  /**
   * Outermost view of the layout; getRoot returns it, and llBg holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ShapeView btnPush;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconEdit;

  @NonNull
  public final ImageView imgLocal;

  @NonNull
  public final ImageView imgWeather;

  @NonNull
  public final LinearLayout leftWeather;

  /**
   * Not looked up by ID: bind stores the root itself here, so this field and getRoot() refer to
   * one view.
   */
  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView locationDistrict;

  @NonNull
  public final ShapeView pushTag;

  @NonNull
  public final LinearLayout rightSetting;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvTemp;

  /**
   * Private, so bind is the only way to get an instance, and every view it passes in has already
   * passed its null check.
   */
  private ItemCityList2Binding(@NonNull LinearLayout rootView, @NonNull ImageView btnDelete,
      @NonNull ShapeView btnPush, @NonNull View divider, @NonNull ImageView iconEdit,
      @NonNull ImageView imgLocal, @NonNull ImageView imgWeather, @NonNull LinearLayout leftWeather,
      @NonNull LinearLayout llBg, @NonNull TextView locationDistrict, @NonNull ShapeView pushTag,
      @NonNull LinearLayout rightSetting, @NonNull TextView tvCity, @NonNull TextView tvTemp) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnPush = btnPush;
    this.divider = divider;
    this.iconEdit = iconEdit;
    this.imgLocal = imgLocal;
    this.imgWeather = imgWeather;
    this.leftWeather = leftWeather;
    this.llBg = llBg;
    this.locationDistrict = locationDistrict;
    this.pushTag = pushTag;
    this.rightSetting = rightSetting;
    this.tvCity = tvCity;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityList2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params, and attaching
    // is done below by hand, so the returned view is the inflated item rather than the parent.
    View root = inflater.inflate(R.layout.item_city_list2, parent, false);
    // With attachToParent true, a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityList2Binding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it still names the view that was not
    // found, which the message below reports.
    int id;
    // Breaking out of this labelled block skips the constructor and falls through to the
    // exception. A view of the wrong class fails earlier, with a ClassCastException at its
    // assignment.
    missingId: {
      id = R.id.btn_delete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_push;
      ShapeView btnPush = rootView.findViewById(id);
      if (btnPush == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_edit;
      ImageView iconEdit = rootView.findViewById(id);
      if (iconEdit == null) {
        break missingId;
      }

      id = R.id.img_local;
      ImageView imgLocal = rootView.findViewById(id);
      if (imgLocal == null) {
        break missingId;
      }

      id = R.id.img_weather;
      ImageView imgWeather = rootView.findViewById(id);
      if (imgWeather == null) {
        break missingId;
      }

      id = R.id.left_weather;
      LinearLayout leftWeather = rootView.findViewById(id);
      if (leftWeather == null) {
        break missingId;
      }

      // A ClassCastException arises here if the view passed to bind is not a LinearLayout.
      LinearLayout llBg = (LinearLayout) rootView;

      id = R.id.location_district;
      TextView locationDistrict = rootView.findViewById(id);
      if (locationDistrict == null) {
        break missingId;
      }

      id = R.id.push_tag;
      ShapeView pushTag = rootView.findViewById(id);
      if (pushTag == null) {
        break missingId;
      }

      id = R.id.right_setting;
      LinearLayout rightSetting = rootView.findViewById(id);
      if (rightSetting == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = rootView.findViewById(id);
      if (tvTemp == null) {
        break missingId;
      }

      return new ItemCityList2Binding((LinearLayout) rootView, btnDelete, btnPush, divider,
          iconEdit, imgLocal, imgWeather, leftWeather, llBg, locationDistrict, pushTag,
          rightSetting, tvCity, tvTemp);
    }
    // getResourceName gives "package:type/entry", e.g. com.privovan.shunxin:id/tv_temp.
    String missingId = rootView.getResources().getResourceName(id);
    // The label and this local share the name missingId without clashing, since Java keeps labels
    // apart from variables.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
