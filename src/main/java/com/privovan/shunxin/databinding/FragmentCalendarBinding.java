/*
 * Inflates or wraps the calendar page's ScrollView and looks up its child views in the
 * constructor; find throws at once when one is missing. CalendarFragment creates it in
 * onCreateView and drops it in onDestroyView.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.necer.calendar.MonthCalendar;
import com.privovan.shunxin.R;
import com.privovan.shunxin.ad.widget.B2PictureAdMaterialView;
import com.privovan.shunxin.weather.widget.XySrlCalendar;
import com.weather.xiangyu.widget.calendar.XyAlmanacYiJiView;

/**
 * Typed handles to the views of the fragment_calendar layout (the calendar page).
 */
public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final B2PictureAdMaterialView advMaterialView;
  @NonNull
  public final MonthCalendar calendar;
  @NonNull
  public final XySrlCalendar srlCalendar;
  @NonNull
  public final TextView tvMonth;
  @NonNull
  public final XyAlmanacYiJiView yiji;

  private FragmentCalendarBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    advMaterialView = find(rootView, R.id.adv_material_view);
    calendar = find(rootView, R.id.calendar);
    srlCalendar = find(rootView, R.id.srl_calendar);
    tvMonth = find(rootView, R.id.tv_month);
    yiji = find(rootView, R.id.yiji);
  }

  /**
   * Being generic lets each field get its own view type without a cast at the call site. A wrong
   * type in the layout still fails, with a ClassCastException at the assignment.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      // The message names the missing id by its resource name rather than its number.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view to the parent by hand. That way
    // the binding's root is the inflated view itself, not the parent that inflate returns when
    // attaching. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    return new FragmentCalendarBinding((ScrollView) rootView);
  }
}
