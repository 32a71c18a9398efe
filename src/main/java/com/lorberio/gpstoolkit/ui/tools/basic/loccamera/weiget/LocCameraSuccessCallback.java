/*
 * LoadSir state for the location camera's success layout; reload taps are consumed here and never
 * reach LoadSir's reload listener.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.weiget;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.lorberio.gpstoolkit.R;

public class LocCameraSuccessCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.loc_camera_loadsir_success_layout;
    }

    @Override
    public boolean getSuccessVisible() {
        // Defers to the superclass, so the wrapped content's visibility follows LoadSir's default
        // for this state.
        return super.getSuccessVisible();
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
