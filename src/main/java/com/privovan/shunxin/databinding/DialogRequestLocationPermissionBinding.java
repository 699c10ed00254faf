/*
 * Gives typed access to the views of the dialog_request_location_permission layout, whose root is
 * a FrameLayout. Either inflate overload builds the layout and passes its root to bind. bind looks
 * up the four required views, stopping at the first one absent, and throws NullPointerException
 * with its resource name. The private constructor stores the views as public final fields.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.privovan.shunxin.R;

public final class DialogRequestLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as ShapeView, not TextView. The layout's view under tv_Agree must be that class, or
   * the cast on assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeView tvAgree;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogRequestLocationPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeView tvAgree, @NonNull TextView tvCancel, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false; when attachToParent is true, the addView below attaches
    // the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_request_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestLocationPermissionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run tv_Agree, tv_cancel, tv_content, then tv_title. The first null leaves id on that
    // ID and skips the return.
    missingId: {
      id = R.id.tv_Agree;
      ShapeView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      // This ID comes from com.melrivik.xiangyu.R, not this package's R. The layout must give the
      // title view that resource's ID, or this lookup returns null and binding fails.
      id = com.melrivik.xiangyu.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all four lookups succeed.
      return new DialogRequestLocationPermissionBinding((FrameLayout) rootView, tvAgree, tvCancel,
          tvContent, tvTitle);
    }
    // getResourceName is asked to name the failing ID. For tv_title that is the other package's
    // resource, so the name shown comes from that package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
