/*
 * Connects HeightTestActivity's eleven view fields to the inflated layout. The constructor finds
 * each id with Utils.findRequiredViewAsType, which throws when a view is missing or has the wrong
 * type. unbind sets the same fields back to null. The base binding runs first on creation and last
 * on release. After unbind, a second call throws IllegalStateException because the target
 * reference has already been dropped.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.height;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lorberio.gpstoolkit.R;
import com.lorberio.gpstoolkit.ui.base.BaseActivity_ViewBinding;
import com.lorberio.gpstoolkit.ui.view.arcchart.CircularRingPercentageView;
import com.lorberio.gpstoolkit.ui.view.arcchart.RiseNumberTextView;

public class HeightTestActivity_ViewBinding extends BaseActivity_ViewBinding {
        /**
         * Holds the activity until unbind; null means the bindings are already cleared.
         */
        private HeightTestActivity target;

        /**
         * The base binding is set up before the activity's own fields are filled.
         */
        public HeightTestActivity_ViewBinding(HeightTestActivity target, View source) {
                super(target, source);

                this.target = target;

                // The quoted text names the field in the exception raised when the id is absent or
                // the view has another type.
                target.tvPress = Utils.findRequiredViewAsType(source, R.id.tv_press, "field 'tvPress'", TextView.class);
                target.doughnutView = Utils.findRequiredViewAsType(source, R.id.doughnut_view, "field 'doughnutView'", LinearLayout.class);
                target.progressCircle = Utils.findRequiredViewAsType(source, R.id.progress_circle, "field 'progressCircle'", CircularRingPercentageView.class);
                target.tvRiseNum = Utils.findRequiredViewAsType(source, R.id.tv_rise_num, "field 'tvRiseNum'", RiseNumberTextView.class);
                target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
                target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
                target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
                target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
                target.tvLatlng = Utils.findRequiredViewAsType(source, R.id.tv_latlng, "field 'tvLatlng'", TextView.class);
                target.tvDirect = Utils.findRequiredViewAsType(source, R.id.tv_direct, "field 'tvDirect'", TextView.class);
                target.flAdvert = Utils.findRequiredViewAsType(source, R.id.fl_advert, "field 'flAdvert'", FrameLayout.class);
        }

        @Override
        public void unbind() {
                HeightTestActivity target = this.target;
                // A repeated unbind throws instead of clearing a released activity twice.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");

                // The reference is dropped first, so any later unbind call fails the check above.
                this.target = null;

                // After these fields are cleared, the measure callback and button handlers must
                // not run, because they write straight to these views.
                target.tvPress = null;
                target.doughnutView = null;
                target.progressCircle = null;
                target.tvRiseNum = null;
                target.tvDistanceUnit = null;
                target.btnStart = null;
                target.chronometer = null;
                target.tvSpeed = null;
                target.tvLatlng = null;
                target.tvDirect = null;
                target.flAdvert = null;

                // The base class releases its bindings last, reversing the constructor's order.
                super.unbind();
        }
}
