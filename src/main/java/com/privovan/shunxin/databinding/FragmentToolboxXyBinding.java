/*
 * Builds the view tree for the fragment_toolbox_xy layout and hands back typed references to its
 * required children. inflate creates the tree and passes its root to bind. bind looks up each
 * child by id and passes them all to the private constructor. An instance exists only after every
 * lookup has succeeded, so its public fields are never null. bind stops at the first id it cannot
 * find and throws, so renaming or removing any of these ids in the layout breaks every caller of
 * inflate and bind.
 */
package com.privovan.shunxin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovan.shunxin.R;
import com.privovan.shunxin.ad.widget.M2PictureAdStyle;
import com.privovan.shunxin.weather.widget.ToolBoxRecyclerView;

public final class FragmentToolboxXyBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot. bind casts the same rootView for both this
   * field and the public root field, so the two always refer to one object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final M2PictureAdStyle advSetting;

  @NonNull
  public final ImageView im4;

  @NonNull
  public final ImageView im5;

  @NonNull
  public final ImageView im6;

  @NonNull
  public final ImageView imChild;

  @NonNull
  public final ImageView imPolicy;

  @NonNull
  public final ImageView imPrivacy;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout relAboutUs;

  @NonNull
  public final RelativeLayout relAdSet;

  @NonNull
  public final RelativeLayout relChildinfo;

  @NonNull
  public final RelativeLayout relContactUs;

  @NonNull
  public final RelativeLayout relPrivacy;

  @NonNull
  public final RelativeLayout relUserPolicy;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ToolBoxRecyclerView rvToolbox;

  private FragmentToolboxXyBinding(@NonNull RelativeLayout rootView,
      @NonNull M2PictureAdStyle advSetting, @NonNull ImageView im4, @NonNull ImageView im5,
      @NonNull ImageView im6, @NonNull ImageView imChild, @NonNull ImageView imPolicy,
      @NonNull ImageView imPrivacy, @NonNull LinearLayout llTop, @NonNull RelativeLayout relAboutUs,
      @NonNull RelativeLayout relAdSet, @NonNull RelativeLayout relChildinfo,
      @NonNull RelativeLayout relContactUs, @NonNull RelativeLayout relPrivacy,
      @NonNull RelativeLayout relUserPolicy, @NonNull RelativeLayout root,
      @NonNull ToolBoxRecyclerView rvToolbox) {
    this.rootView = rootView;
    this.advSetting = advSetting;
    this.im4 = im4;
    this.im5 = im5;
    this.im6 = im6;
    this.imChild = imChild;
    this.imPolicy = imPolicy;
    this.imPrivacy = imPrivacy;
    this.llTop = llTop;
    this.relAboutUs = relAboutUs;
    this.relAdSet = relAdSet;
    this.relChildinfo = relChildinfo;
    this.relContactUs = relContactUs;
    this.relPrivacy = relPrivacy;
    this.relUserPolicy = relUserPolicy;
    this.root = root;
    this.rvToolbox = rvToolbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolboxXyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams for, so the root
    // element's layout_ attributes are not applied; use the three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolboxXyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes attachToRoot as false even when attaching, so the inflater returns the
    // layout's own root rather than the parent, which is what bind needs. parent is still passed
    // so that LayoutParams are built for it. The addView below does the attaching, so parent must
    // be non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_toolbox_xy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolboxXyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that failed. The lookups run in this order, so if both im4 and im5 were
    // missing, the message names im4.
    missingId: {
      id = R.id.adv_setting;
      M2PictureAdStyle advSetting = rootView.findViewById(R.id.adv_setting);
      if (advSetting == null) {
        break missingId;
      }

      id = R.id.im4;
      ImageView im4 = rootView.findViewById(R.id.im4);
      if (im4 == null) {
        break missingId;
      }

      id = R.id.im5;
      ImageView im5 = rootView.findViewById(R.id.im5);
      if (im5 == null) {
        break missingId;
      }

      id = R.id.im6;
      ImageView im6 = rootView.findViewById(R.id.im6);
      if (im6 == null) {
        break missingId;
      }

      id = R.id.im_child;
      ImageView imChild = rootView.findViewById(R.id.im_child);
      if (imChild == null) {
        break missingId;
      }

      id = R.id.im_policy;
      ImageView imPolicy = rootView.findViewById(R.id.im_policy);
      if (imPolicy == null) {
        break missingId;
      }

      id = R.id.im_privacy;
      ImageView imPrivacy = rootView.findViewById(R.id.im_privacy);
      if (imPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = rootView.findViewById(R.id.ll_top);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rel_about_us;
      RelativeLayout relAboutUs = rootView.findViewById(R.id.rel_about_us);
      if (relAboutUs == null) {
        break missingId;
      }

      id = R.id.rel_ad_set;
      RelativeLayout relAdSet = rootView.findViewById(R.id.rel_ad_set);
      if (relAdSet == null) {
        break missingId;
      }

      id = R.id.rel_childinfo;
      RelativeLayout relChildinfo = rootView.findViewById(R.id.rel_childinfo);
      if (relChildinfo == null) {
        break missingId;
      }

      id = R.id.rel_contact_us;
      RelativeLayout relContactUs = rootView.findViewById(R.id.rel_contact_us);
      if (relContactUs == null) {
        break missingId;
      }

      id = R.id.rel_privacy;
      RelativeLayout relPrivacy = rootView.findViewById(R.id.rel_privacy);
      if (relPrivacy == null) {
        break missingId;
      }

      id = R.id.rel_user_policy;
      RelativeLayout relUserPolicy = rootView.findViewById(R.id.rel_user_policy);
      if (relUserPolicy == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a RelativeLayout. It runs
      // before the rv_toolbox lookup, so a wrong root type shows up that way even when rv_toolbox
      // is missing too.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.rv_toolbox;
      ToolBoxRecyclerView rvToolbox = rootView.findViewById(R.id.rv_toolbox);
      if (rvToolbox == null) {
        break missingId;
      }

      return new FragmentToolboxXyBinding((RelativeLayout) rootView, advSetting, im4, im5, im6,
          imChild, imPolicy, imPrivacy, llTop, relAboutUs, relAdSet, relChildinfo, relContactUs,
          relPrivacy, relUserPolicy, root, rvToolbox);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so a
    // missing im5 yields a message ending in id/im5. If the resources do not know the id at all,
    // this call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
