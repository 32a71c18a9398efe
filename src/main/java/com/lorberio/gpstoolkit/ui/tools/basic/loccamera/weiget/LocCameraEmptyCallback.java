/*
 * LoadSir state that shows the empty-state layout for the location camera and claims reload taps
 * itself.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.weiget;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.lorberio.gpstoolkit.R;

public class LocCameraEmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.loc_camera_loadsir_empty_layout;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning true consumes the tap, so LoadSir's reload listener is not called.
        return true;
    }
}
