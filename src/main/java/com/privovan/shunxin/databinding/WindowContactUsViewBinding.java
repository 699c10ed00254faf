/*
 * Builds the contact-us window's content detached from any parent. It exposes the four text views,
 * found once in the constructor, for the caller to fill and wire to clicks.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.privovan.shunxin.R;

/** Typed handles to the views of the window_contact_us_view layout: title, contact text, cancel and copy. */
public final class WindowContactUsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopy;

  private WindowContactUsViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.title = rootView.findViewById(R.id.title);
    this.tvText = rootView.findViewById(R.id.tv_text);
    this.tvCancel = rootView.findViewById(R.id.tv_cancel);
    this.tvCopy = rootView.findViewById(R.id.tv_copy);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowContactUsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout_ sizes take no effect until a window or
    // container gives it parameters.
    return new WindowContactUsViewBinding((LinearLayout) inflater.inflate(R.layout.window_contact_us_view, null, false));
  }
}
