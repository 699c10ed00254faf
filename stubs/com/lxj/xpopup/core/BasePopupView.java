// Stand-in for XPopup's BasePopupView (not served): a full-screen layer over the activity's content.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
    }

    /** Puts the popup's own views in place, before onCreate. */
    protected abstract void initPopupContent();

    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (showing || activity == null) return this;
        if (!created) {
            created = true;
            if (popupInfo.hasShadowBg) setBackgroundColor(Color.parseColor("#7F000000"));
            initPopupContent();
            onCreate();
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        // There is no animation here, so onShow runs at once, where XPopup calls it after the
        // enter animation.
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        beforeDismiss();
        showing = false;
        // Runs synchronously here, where XPopup runs these after its dismiss animation.
        onDismiss();
        doAfterDismiss();
        // Removed last, so what doAfterDismiss posts on the popup still runs.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    public boolean isShow() {
        return showing;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    protected void doAfterDismiss() {
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
