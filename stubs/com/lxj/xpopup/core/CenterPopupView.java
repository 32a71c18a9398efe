// Stand-in for the XPopup library (com.lxj.xpopup 2.x): a popup shown centred (see BasePopupView).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) { super(context); }

    @Override
    int getPopupGravity() { return Gravity.CENTER; }
}
