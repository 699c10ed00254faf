/*
 * Wraps the toolbar layout so callers get typed references to its close icon, status bar, title
 * and subtitle views instead of looking each one up by id. Either inflate overload builds the view
 * tree and passes its root to bind, which resolves each child once and hands them to the private
 * constructor. Callers that already hold an inflated tree can call bind directly. The root also
 * serves as mainView, so those two fields refer to the same object.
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

import com.privovan.shunxin.R;

public final class LayoutToolbarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private LayoutToolbarViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imClose,
      @NonNull LinearLayout mainView, @NonNull View statusBar, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imClose = imClose;
    this.mainView = mainView;
    this.statusBar = statusBar;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree: with no parent, no layout params are generated from a container
    // here and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are generated for it. Attaching is left to the
    // check below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_toolbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first view
    // that was not found.
    missingId: {
      id = R.id.im_close;
      ImageView imClose = rootView.findViewById(id);
      if (imClose == null) {
        break missingId;
      }

      // The root itself is the main view, so no search is needed. A root that is not a
      // LinearLayout fails with ClassCastException here.
      LinearLayout mainView = (LinearLayout) rootView;

      id = R.id.status_bar;
      View statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // This id is read from the com.melrivik.xiangyu resource class rather than this module's R,
      // so its value must match an id present in this layout.
      id = com.melrivik.xiangyu.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutToolbarViewBinding((LinearLayout) rootView, imClose, mainView, statusBar,
          tvSubtitle, tvTitle);
    }
    // getResourceName gives the package:type/entry form of the failed id, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
