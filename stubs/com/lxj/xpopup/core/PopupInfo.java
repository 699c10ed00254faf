// Stand-in for XPopup's PopupInfo (not served): the popup's options.
package com.lxj.xpopup.core;

public class PopupInfo {
    /** A dim background behind the popup. */
    public Boolean hasShadowBg = true;
    /** The back key dismisses the popup; this stand-in takes no keys, so nothing reads it. */
    public Boolean isDismissOnBackPressed = true;
}
