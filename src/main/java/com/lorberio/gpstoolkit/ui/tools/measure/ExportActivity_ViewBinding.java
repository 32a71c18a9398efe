/*
 * Connects ExportActivity's view fields to the views of a given layout and clears them again. The
 * constructor first lets the base binding run, then looks up each id with findRequiredViewAsType,
 * which fails with the quoted field description when a view is missing or has the wrong type.
 * unbind undoes this in reverse.
 */
package com.lorberio.gpstoolkit.ui.tools.measure;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class ExportActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept only so unbind knows what to clear; null means the bindings were already cleared.
     */
    private ExportActivity activity;

    public ExportActivity_ViewBinding(ExportActivity target, View source) {
        super(target, source);
        this.activity = target;
        // Every one of these ids must exist in the layout with a compatible view type, or
        // construction fails.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.lyExcel = Utils.findRequiredViewAsType(source, R.id.ly_excel, "field 'lyExcel'", LinearLayout.class);
        target.lyKml = Utils.findRequiredViewAsType(source, R.id.ly_kml, "field 'lyKml'", LinearLayout.class);
        target.lyExportType = Utils.findRequiredViewAsType(source, R.id.ly_export_type, "field 'lyExportType'", LinearLayout.class);
        target.lySingle = Utils.findRequiredViewAsType(source, R.id.ly_single, "field 'lySingle'", LinearLayout.class);
        target.lyDouble = Utils.findRequiredViewAsType(source, R.id.ly_double, "field 'lyDouble'", LinearLayout.class);
        target.rbExcel = Utils.findRequiredViewAsType(source, R.id.rb_excel, "field 'rbExcel'", RadioButton.class);
        target.rbKml = Utils.findRequiredViewAsType(source, R.id.rb_kml, "field 'rbKml'", RadioButton.class);
        target.rbSingle = Utils.findRequiredViewAsType(source, R.id.rb_single, "field 'rbSingle'", RadioButton.class);
        target.rbDouble = Utils.findRequiredViewAsType(source, R.id.rb_double, "field 'rbDouble'", RadioButton.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ExportActivity target = this.activity;
        if (target == null) {
            // A second unbind is rejected with an exception instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is dropped before the fields are nulled, and the base binding is
            // cleared last, the reverse of the constructor's order.
            this.activity = null;
            target.etName = null;
            target.tvNum = null;
            target.lyExcel = null;
            target.lyKml = null;
            target.lyExportType = null;
            target.lySingle = null;
            target.lyDouble = null;
            target.rbExcel = null;
            target.rbKml = null;
            target.rbSingle = null;
            target.rbDouble = null;
            target.btnStart = null;
            target.flAdvert = null;
            super.unbind();
        }
    }
}
