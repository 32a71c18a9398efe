package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.weiget;

import com.kingja.loadsir.callback.Callback;
import com.lorberio.gpstoolkit.R;

/** Generic error state registered with LoadSir by CameraActivity (never shown explicitly). */
public class ErrorCallback extends Callback {
    /**
     * LoadSir inflates this layout whenever this state is shown.
     */
    @Override
    protected int onCreateView() {
        return R.layout.loc_camera_loadsir_error_layout;
    }
}
