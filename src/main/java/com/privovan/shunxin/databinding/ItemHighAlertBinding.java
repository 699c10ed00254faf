/*
 * Gives typed access to the item_high_alert layout, rooted at a NestedScrollView. The inflate
 * overloads build the tree and call bind. bind looks up seventeen child views by ID in a fixed
 * order, stops at the first missing one, and turns it into a NullPointerException that names the
 * resource. All IDs but tv2 come from this package's R; tv2 comes from com.melrivik.xiangyu.R.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.melrivik.thirdlibrary.widget.shapview.ShapeView;
import com.privovan.shunxin.R;

public final class ItemHighAlertBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot; no public field aliases it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout llProtect;

  @NonNull
  public final LinearLayout llTag;

  /**
   * tag is typed as an ImageView, while tag1 to tag4 are plain Views, so only tag can take image
   * calls without a cast.
   */
  @NonNull
  public final ImageView tag;

  @NonNull
  public final View tag1;

  @NonNull
  public final View tag2;

  @NonNull
  public final View tag3;

  @NonNull
  public final View tag4;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvProtect;

  @NonNull
  public final ShapeView warnsColor;

  /**
   * Private; bind calls it only after each lookup has returned a non-null view, so no field here
   * is ever null.
   */
  private ItemHighAlertBinding(@NonNull NestedScrollView rootView, @NonNull TextView content,
      @NonNull View divider1, @NonNull View divider2, @NonNull FrameLayout frame,
      @NonNull TextView hint, @NonNull ImageView img, @NonNull LinearLayout llProtect,
      @NonNull LinearLayout llTag, @NonNull ImageView tag, @NonNull View tag1, @NonNull View tag2,
      @NonNull View tag3, @NonNull View tag4, @NonNull TextView time, @NonNull TextView tv2,
      @NonNull TextView tvProtect, @NonNull ShapeView warnsColor) {
    this.rootView = rootView;
    this.content = content;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.frame = frame;
    this.hint = hint;
    this.img = img;
    this.llProtect = llProtect;
    this.llTag = llTag;
    this.tag = tag;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.tag4 = tag4;
    this.time = time;
    this.tv2 = tv2;
    this.tvProtect = tvProtect;
    this.warnsColor = warnsColor;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHighAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHighAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item root; a given parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.item_high_alert, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHighAlertBinding bind(@NonNull View rootView) {
    // The ID of the most recent lookup, left in place on a break so the error names the missing
    // view.
    int id;
    // Leaving this block early skips the constructor and reaches the throw. The lookups run in the
    // order written, so the first missing view is the one reported.
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ll_protect;
      LinearLayout llProtect = rootView.findViewById(id);
      if (llProtect == null) {
        break missingId;
      }

      id = R.id.ll_tag;
      LinearLayout llTag = rootView.findViewById(id);
      if (llTag == null) {
        break missingId;
      }

      // If the layout puts a widget that is not an ImageView at this ID, the assignment throws
      // ClassCastException rather than the missing-view error.
      id = R.id.tag;
      ImageView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tag1;
      View tag1 = rootView.findViewById(id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tag2;
      View tag2 = rootView.findViewById(id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tag3;
      View tag3 = rootView.findViewById(id);
      if (tag3 == null) {
        break missingId;
      }

      id = R.id.tag4;
      View tag4 = rootView.findViewById(id);
      if (tag4 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // This ID comes from com.melrivik.xiangyu.R, not this package's R. The layout's tv2 must
      // resolve to that same integer, or the lookup returns null.
      id = com.melrivik.xiangyu.R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_protect;
      TextView tvProtect = rootView.findViewById(id);
      if (tvProtect == null) {
        break missingId;
      }

      id = R.id.warns_color;
      ShapeView warnsColor = rootView.findViewById(id);
      if (warnsColor == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another class throws ClassCastException here,
      // after all lookups have passed.
      return new ItemHighAlertBinding((NestedScrollView) rootView, content, divider1, divider2,
          frame, hint, img, llProtect, llTag, tag, tag1, tag2, tag3, tag4, time, tv2, tvProtect,
          warnsColor);
    }
    // The message gives the resource name, e.g. com.privovan.shunxin:id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
