// Stand-in for XPopup's CenterPopupView (not served): the implementation's layout, centred, at most getMaxWidth() wide.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

public abstract class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected int getMaxWidth() {
        return 0;
    }

    @Override
    protected void initPopupContent() {
        View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        LayoutParams params = (LayoutParams) content.getLayoutParams();
        params.gravity = Gravity.CENTER;
        int maxWidth = getMaxWidth();
        if (maxWidth > 0 && params.width > maxWidth) params.width = maxWidth;
        addView(content, params);
    }
}
