/*
 * Connects the views in the shared felling layout to the fields of ForestryFellDetailActivity.
 * After BaseActivity_ViewBinding binds the base fields, the constructor looks up each view by id
 * under source and stores it in the target's field. lySaveAndCancel is bound here in place of the
 * add screen's separate cancel and save buttons. unbind drops the stored target, nulls every bound
 * field and then hands over to the base class. Every listed id must exist in the layout with the
 * stated type, or binding fails.
 */
package com.lorberio.gpstoolkit.ui.tools.industry.forestry;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class ForestryFellDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Holds the activity until unbind; null means the bindings were already cleared.
     */
    private ForestryFellDetailActivity target;

    @UiThread
    public ForestryFellDetailActivity_ViewBinding(ForestryFellDetailActivity target, View source) {
        // Base fields are bound before any field of this class.
        super(target, source);
        this.target = target;

        // A missing id or a view of another type makes this lookup throw, with the quoted text
        // naming the field.
        target.lySelect = Utils.findRequiredViewAsType(source, R.id.lySelect, "field 'lySelect'", LinearLayout.class);
        target.lyCollect = Utils.findRequiredViewAsType(source, R.id.lyCollect, "field 'lyCollect'", LinearLayout.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tvSelect, "field 'tvSelect'", TextView.class);
        target.tvForestryStation = Utils.findRequiredViewAsType(source, R.id.tvForestryStation, "field 'tvForestryStation'", TextView.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
        target.etTreeType = Utils.findRequiredViewAsType(source, R.id.etTreeType, "field 'etTreeType'", EditText.class);
        target.etTreeNum = Utils.findRequiredViewAsType(source, R.id.etTreeNum, "field 'etTreeNum'", EditText.class);
        target.etFeller = Utils.findRequiredViewAsType(source, R.id.etFeller, "field 'etFeller'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
        target.etHelper = Utils.findRequiredViewAsType(source, R.id.etHelper, "field 'etHelper'", EditText.class);
        target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        // Bound so the activity can hide the save and cancel row in initView.
        target.lySaveAndCancel = Utils.findRequiredViewAsType(source, R.id.lySaveAndCancel, "field 'lySaveAndCancel'", LinearLayout.class);
        target.flAdvert = Utils.findRequiredViewAsType(source, R.id.flAdvert, "field 'flAdvert'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ForestryFellDetailActivity target = this.target;
        // Calling unbind twice throws rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated call is caught by the check above.
        this.target = null;

        target.lySelect = null;
        target.lyCollect = null;
        target.tvSelect = null;
        target.tvForestryStation = null;
        target.tvAddr = null;
        target.tvTime = null;
        target.tvHeight = null;
        target.ivCollect = null;
        target.etTreeType = null;
        target.etTreeNum = null;
        target.etFeller = null;
        target.etPhone = null;
        target.etHelper = null;
        target.et_remark = null;
        target.rv = null;
        target.ivAdd = null;
        target.lySaveAndCancel = null;
        target.flAdvert = null;

        // The base class releases its fields only after all fields of this class are null.
        super.unbind();
    }
}
