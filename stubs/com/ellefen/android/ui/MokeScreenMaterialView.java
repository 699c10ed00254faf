// Stand-in for the vendor lock screen's ad template (vendor ad SDK, not served): a frame with an icon; the mediation delivers no ad to render in it.
package com.ellefen.android.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MokeScreenMaterialView {
    private final FrameLayout root;
    private final ImageView iconView;

    public MokeScreenMaterialView(Context context) {
        root = new FrameLayout(context);
        iconView = new ImageView(context);
        root.addView(iconView);
    }

    public View getRoot() {
        return root;
    }

    public ImageView getIconView() {
        return iconView;
    }
}
