/*
 * Connects the edit screen's name, address, latitude, longitude, height and remark inputs, its
 * photo list, add image, cancel and save buttons and ad container to the fields of
 * LocCameraEditActivity, and disconnects them again. The base binding runs first, then each view
 * is fetched by id through Butter Knife's Utils, which fails at once if the layout lacks a
 * required view or holds another type under that id. unbind nulls every field set here before
 * calling the base class's unbind.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class LocCameraEditActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LocCameraEditActivity target;

    public LocCameraEditActivity_ViewBinding(LocCameraEditActivity target, View source) {
        super(target, source);
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
        target.etLat = Utils.findRequiredViewAsType(source, R.id.et_lat, "field 'etLat'", EditText.class);
        target.etLng = Utils.findRequiredViewAsType(source, R.id.et_lng, "field 'etLng'", EditText.class);
        target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // These three views are the ones LocCameraEditActivity gives click listeners and tells
        // apart by id in onClick.
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LocCameraEditActivity target = this.target;
        // Clearing twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etAddr = null;
        target.etLat = null;
        target.etLng = null;
        target.etHeight = null;
        target.etRemark = null;
        target.rv = null;
        target.ivAdd = null;
        target.btnCancel = null;
        target.btnSave = null;
        target.flAdvert = null;

        super.unbind();
    }
}
