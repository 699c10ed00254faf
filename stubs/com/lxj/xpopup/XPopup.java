// Stand-in for XPopup (not served): builds a popup and shows it over the current activity.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            // Keeps the view's own popupInfo, where XPopup's asCustom replaces it.
            return popupView;
        }
    }
}
