// Stand-in for the XPopup library (com.lxj.xpopup 2.x): the centred list of XPopup.Builder.asCenterList,
// built in code; tapping a row calls OnSelectListener.onSelect(position, text).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {
    private final CharSequence title;
    private final String[] data;
    private final int checkedPosition;
    private final OnSelectListener selectListener;

    public CenterListPopupView(Context context, CharSequence title, String[] data, int checkedPosition,
                               OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.checkedPosition = checkedPosition;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rows(this, title, data, checkedPosition, selectListener);
    }

    /** White panel with an optional title, added to the popup. */
    static LinearLayout box(BasePopupView popup, CharSequence title) {
        LinearLayout box = new LinearLayout(popup.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        popup.addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(title)) {
            TextView t = new TextView(popup.getContext());
            t.setText(title);
            t.setTextSize(17);
            t.setPadding(48, 40, 48, 16);
            box.addView(t);
        }
        return box;
    }

    static void rows(BasePopupView popup, CharSequence title, String[] data, int checked, OnSelectListener listener) {
        LinearLayout box = box(popup, title);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView row = new TextView(popup.getContext());
            row.setText(data[i]);
            row.setTextSize(15);
            row.setPadding(48, 30, 48, 30);
            // The checked row only gets the primary text colour here, while XPopup also marks it
            // with a check.
            if (i == checked) row.setTextColor(XPopup.getPrimaryColor());
            row.setOnClickListener(v -> {
                if (listener != null) listener.onSelect(position, data[position]);
                if (popup.popupInfo.autoDismiss) popup.dismiss();
            });
            box.addView(row);
        }
    }
}
