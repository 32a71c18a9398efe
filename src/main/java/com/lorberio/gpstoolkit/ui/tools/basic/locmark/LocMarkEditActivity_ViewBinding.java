/*
 * Connects LocMarkEditActivity's annotated fields to the views of its layout. The constructor runs
 * the base binding first. It then looks up each view by id and assigns it straight into the
 * activity's package-private fields. unbind reverses this once, nulling every field before
 * delegating to the base class.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.locmark;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LocMarkEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LocMarkEditActivity target;

    /**
     * The base constructor binds the inherited views first; the lookups below assume `source` is
     * the inflated activity_locmark_edit hierarchy.
     */
    public LocMarkEditActivity_ViewBinding(LocMarkEditActivity target, View source) {
        super(target, source);

        this.target = target;

        // The quoted description names the field in the error raised when a required view is
        // missing or has the wrong type.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etLat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'etLat'", EditText.class);
        target.etLng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'etLng'", EditText.class);
        target.tvLng = Utils.findRequiredViewAsType(source, R.id.tv_lng, "field 'tvLng'", TextView.class);
        target.tvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
        target.etSatellite = Utils.findRequiredViewAsType(source, R.id.et_satellite, "field 'etSatellite'", EditText.class);
        target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LocMarkEditActivity target = this.target;
        // Clearing `target` makes a second unbind fail fast instead of silently nulling an
        // already-released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etLat = null;
        target.etLng = null;
        target.tvLng = null;
        target.tvLat = null;
        target.etSatellite = null;
        target.etHeight = null;
        target.etRemark = null;
        target.btnCancel = null;
        target.btnSave = null;
        target.flAdvert = null;

        // The base bindings are released only after this class has cleared its own fields.
        super.unbind();
    }
}
