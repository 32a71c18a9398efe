/*
 * LoadSir error state whose layout holds a permission link. Clicks on that link go to a listener
 * shared by every instance.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.weiget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.lorberio.gpstoolkit.R;

public class LocCameraErrorCallback extends Callback {
    /**
     * Static, so one assignment serves all instances. It must be set before the view is created,
     * because it is read only in onViewCreate.
     */
    public static View.OnClickListener listener;

    @Override
    protected int onCreateView() {
        return R.layout.loc_camera_loadsir_error_layout;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        TextView textView = (TextView) view.findViewById(R.id.tv_permission);
        // Views already created keep the listener that was current when they were built.
        textView.setOnClickListener(listener);
    }

}
