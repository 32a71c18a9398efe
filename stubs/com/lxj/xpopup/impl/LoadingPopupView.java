// Stand-in for the XPopup library (com.lxj.xpopup 2.x): the loading popup of XPopup.Builder.asLoading,
// a spinner with an optional title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    private final CharSequence title;

    public LoadingPopupView(Context context, CharSequence title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout box = CenterListPopupView.box(this, title);
        box.addView(new ProgressBar(getContext()));
    }
}
