/*
 * Looks up LineFollowEditActivity's input fields, both buttons and the ad container by id under
 * the root view, after the base binding runs. findRequiredViewAsType fails with the quoted field
 * name if a view is missing or has the wrong type. unbind works once per instance. It clears the
 * stored target first, then nulls each bound field, then calls the base unbind. A second call
 * throws IllegalStateException.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.follow;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LineFollowEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LineFollowEditActivity target;

    @UiThread
    public LineFollowEditActivity_ViewBinding(LineFollowEditActivity target, View source) {
        // The base class is bound first, so its fields exist before these eight are filled.
        super(target, source);

        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etDistance = Utils.findRequiredViewAsType(source, R.id.et_distance, "field 'etDistance'", EditText.class);
        target.etHeightMax = Utils.findRequiredViewAsType(source, R.id.et_height_max, "field 'etHeightMax'", EditText.class);
        target.etHeightMin = Utils.findRequiredViewAsType(source, R.id.et_height_min, "field 'etHeightMin'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LineFollowEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes a repeated unbind throw at the check above.
        this.target = null;

        target.etName = null;
        target.etDistance = null;
        target.etHeightMax = null;
        target.etHeightMin = null;
        target.etRemark = null;
        target.btnCancel = null;
        target.btnSave = null;
        target.flAdvert = null;

        super.unbind();
    }
}
