// Stand-in for the XPopup library (com.lxj.xpopup 2.x): the options XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true, isDismissOnTouchOutside = true, autoDismiss = true, hasShadowBg = true;
    public int offsetY;
}
