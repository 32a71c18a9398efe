/*
 * Looks up ten views by id in a source view and stores each, cast to its expected type, in a field
 * of a Camera1BasicFragment, with unbind later nulling the same ten fields. The constructor must
 * run once the source view holds the layout. Unbind may be called only once per binding, because
 * it clears the stored target and then throws on any later call.
 */
package com.lorberio.gpstoolkit.ui.tools.basic.loccamera.camera1;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.lorberio.gpstoolkit.R;

public class Camera1BasicFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; a null value marks the binding as already
     * released.
     */
    private Camera1BasicFragment target;

    public Camera1BasicFragment_ViewBinding(Camera1BasicFragment target, View source) {
        this.target = target;

        // Each lookup passes the id, a field description used in the failure message and the
        // expected class, so a missing view or a view of the wrong type stops binding with an
        // exception that names the field.
        target.stvTime = Utils.findRequiredViewAsType(source, R.id.stvTime, "field 'stvTime'", SuperTextView.class);
        target.stvName = Utils.findRequiredViewAsType(source, R.id.stvName, "field 'stvName'", SuperTextView.class);
        target.stvAddr = Utils.findRequiredViewAsType(source, R.id.stvAddr, "field 'stvAddr'", SuperTextView.class);
        target.stvLnglat = Utils.findRequiredViewAsType(source, R.id.stvLnglat, "field 'stvLnglat'", SuperTextView.class);
        target.stvHeight = Utils.findRequiredViewAsType(source, R.id.stvHeight, "field 'stvHeight'", SuperTextView.class);
        target.stvRemark = Utils.findRequiredViewAsType(source, R.id.stvRemark, "field 'stvRemark'", SuperTextView.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
        target.ivSetting = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
        target.ivHistory = Utils.findRequiredViewAsType(source, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
        target.lyRemark = Utils.findRequiredViewAsType(source, R.id.lyRemark, "field 'lyRemark'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clearing the field before the views makes a second unbind see null and throw instead of
        // repeating the work.
        Camera1BasicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be collected after the fragment's view is torn
        // down while the fragment object itself lives on.
        target.stvTime = null;
        target.stvName = null;
        target.stvAddr = null;
        target.stvLnglat = null;
        target.stvHeight = null;
        target.stvRemark = null;
        target.ivEdit = null;
        target.ivSetting = null;
        target.ivHistory = null;
        target.lyRemark = null;
    }
}
