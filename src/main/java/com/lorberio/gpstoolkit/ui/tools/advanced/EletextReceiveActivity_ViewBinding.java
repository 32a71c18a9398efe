/*
 * Binds the four views of the NMEA receive screen into EletextReceiveActivity after the base class
 * has done its own binding. On unbind it clears them and only then hands off to the base class.
 */
package com.lorberio.gpstoolkit.ui.tools.advanced;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;

public class EletextReceiveActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EletextReceiveActivity target;

  @UiThread
  public EletextReceiveActivity_ViewBinding(EletextReceiveActivity target, View source) {
    // The superclass binds first, so its views are in place before this class's fields are set.
    super(target, source);

    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.btnControl = Utils.findRequiredViewAsType(source, R.id.btn_control, "field 'btnControl'", Button.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", Button.class);
    target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EletextReceiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et = null;
    target.btnControl = null;
    target.btnClear = null;
    target.flAdvert = null;

    // The base class unbind() runs last. A repeated call therefore throws at this class's own
    // check before the base class's fields are touched.
    super.unbind();
  }
}
