/*
 * Builds the consent window's content with no parent. The title, the body and the two answer
 * buttons are kept as fields, each looked up once when the binding is made.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.privovan.shunxin.R;

/** Typed handles to the views of the window_protocol layout: the consent title, text and buttons. */
public final class WindowProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvProtocolTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvUnAgree;

  private WindowProtocolBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tvProtocolTitle = rootView.findViewById(R.id.tv_protocol_title);
    this.tvContent = rootView.findViewById(R.id.tv_content);
    // These ids differ in case (tv_Agree, tv_unAgree) and must match the layout's spelling
    // exactly.
    this.tvAgree = rootView.findViewById(R.id.tv_Agree);
    this.tvUnAgree = rootView.findViewById(R.id.tv_unAgree);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return new WindowProtocolBinding((LinearLayout) inflater.inflate(R.layout.window_protocol, null, false));
  }
}
