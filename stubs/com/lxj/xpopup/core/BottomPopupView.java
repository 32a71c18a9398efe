// Stand-in for the XPopup library (com.lxj.xpopup 2.x): a popup shown at the bottom, full width (see BasePopupView).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) { super(context); }

    @Override
    int getPopupGravity() { return Gravity.BOTTOM; }
}
