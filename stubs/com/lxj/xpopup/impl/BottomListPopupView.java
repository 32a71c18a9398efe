// Stand-in for the XPopup library (com.lxj.xpopup 2.x): the bottom list of XPopup.Builder.asBottomList,
// built in code; tapping a row calls OnSelectListener.onSelect(position, text).
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener selectListener;

    public BottomListPopupView(Context context, CharSequence title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        CenterListPopupView.rows(this, title, data, -1, selectListener);
    }
}
