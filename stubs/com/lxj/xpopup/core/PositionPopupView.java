// Stand-in for the XPopup library (com.lxj.xpopup 2.x): a popup shown at the top (see BasePopupView).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) { super(context); }

    @Override
    int getPopupGravity() { return Gravity.TOP; }
}
