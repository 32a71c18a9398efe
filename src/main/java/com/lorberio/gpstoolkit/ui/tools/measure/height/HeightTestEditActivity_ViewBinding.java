/*
 * Butter Knife view binding for HeightTestEditActivity. The constructor runs the base binding,
 * then resolves each annotated EditText, both buttons and the advert container from the source
 * view into the activity's fields. unbind clears them in the same order before the base unbind
 * runs. A missing or mistyped view makes the lookup throw at bind time.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.height;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class HeightTestEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind; a null value marks that unbinding has already happened.
     */
    private HeightTestEditActivity target;

    public HeightTestEditActivity_ViewBinding(HeightTestEditActivity target, View source) {
        super(target, source);
        this.target = target;
        // Each lookup passes a field description that Butter Knife uses in its error message when
        // the view cannot be found or cast.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'",
                EditText.class);
        target.etDistance = Utils.findRequiredViewAsType(source, R.id.etDistance, "field 'etDistance'",
                EditText.class);
        target.etHeightMax = Utils.findRequiredViewAsType(source, R.id.etHeightMax, "field 'etHeightMax'",
                EditText.class);
        target.etHeightMin = Utils.findRequiredViewAsType(source, R.id.etHeightMin, "field 'etHeightMin'",
                EditText.class);
        target.etHeightAvg = Utils.findRequiredViewAsType(source, R.id.etHeightAvg, "field 'etHeightAvg'",
                EditText.class);
        target.etPressureMax = Utils.findRequiredViewAsType(source, R.id.etPressureMax, "field 'etPressureMax'",
                EditText.class);
        target.etPressureMin = Utils.findRequiredViewAsType(source, R.id.etPressureMin, "field 'etPressureMin'",
                EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'",
                EditText.class);
        // initListener dereferences btnCancel and btnSave, so this binding must complete before
        // listeners are attached.
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'",
                Button.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'",
                Button.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'",
                FrameLayout.class);
    }

    @Override
    public void unbind() {
        HeightTestEditActivity target = this.target;
        // Calling unbind twice throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etDistance = null;
        target.etHeightMax = null;
        target.etHeightMin = null;
        target.etHeightAvg = null;
        target.etPressureMax = null;
        target.etPressureMin = null;
        target.etRemark = null;
        target.btnCancel = null;
        target.btnSave = null;
        target.flAdvert = null;

        // Base fields are released only after this class's own fields.
        super.unbind();
    }
}
