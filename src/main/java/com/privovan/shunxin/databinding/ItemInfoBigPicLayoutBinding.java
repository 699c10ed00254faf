/*
 * Gives typed access to the item_info_big_pic_layout layout, rooted at a FrameLayout. bind looks
 * up seven children in order and stops at the first missing one. Six of the IDs come from this
 * package's R, and tv_title comes from com.melrivik.xiangyu.R. The binding is built only when all
 * are found, so its fields are never null.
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
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;

public final class ItemInfoBigPicLayoutBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot; no public field aliases it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCoverImage;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ItemInfoBigPicLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCoverImage, @NonNull ImageView ivVideo, @NonNull View line,
      @NonNull LinearLayout llItem, @NonNull TextView tvSource, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCoverImage = ivCoverImage;
    this.ivVideo = ivVideo;
    this.line = line;
    this.llItem = llItem;
    this.tvSource = tvSource;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoBigPicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, leaving the root detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoBigPicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the item root, with the parent used only for
    // layout params; attaching is done just below.
    View root = inflater.inflate(R.layout.item_info_big_pic_layout, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoBigPicLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below skips the return and reaches the throw, with id naming the view
    // that was not found.
    missingId: {
      id = R.id.iv_cover_image;
      ImageView ivCoverImage = rootView.findViewById(id);
      if (ivCoverImage == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = rootView.findViewById(id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = rootView.findViewById(id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_source;
      TextView tvSource = rootView.findViewById(id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // tv_title is read from com.melrivik.xiangyu.R. The layout must use that same ID, or the lookup
      // fails with the missing-view exception.
      id = com.melrivik.xiangyu.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts the root; a root that is not a FrameLayout throws ClassCastException here, after the
      // lookups have passed.
      return new ItemInfoBigPicLayoutBinding((FrameLayout) rootView, ivCoverImage, ivVideo, line,
          llItem, tvSource, tvTime, tvTitle);
    }
    // For a missing ivVideo lookup this yields com.privovan.shunxin:id/iv_video, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
