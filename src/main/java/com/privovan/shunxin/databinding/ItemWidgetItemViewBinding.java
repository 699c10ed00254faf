/*
 * Wraps one widget-page card so callers get its root typed as a LinearLayout. inflate builds the
 * view and hands it to bind, which only casts and wraps it; getRoot returns that same root.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.privovan.shunxin.R;

/** View binding for item_widget_item_view (a card of the widget page), which binds no view but its root. */
public final class ItemWidgetItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemWidgetItemViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The card is always inflated detached and added to the parent by hand on request, so bind
    // gets the card itself rather than the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.item_widget_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetItemViewBinding bind(@NonNull View rootView) {
    return new ItemWidgetItemViewBinding((LinearLayout) rootView);
  }
}
