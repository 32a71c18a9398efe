/*
 * Receives each new location together with the running length and area.
 */
package com.lorberio.gpstoolkit.ui.tools.measure.util;

import android.location.Location;

public interface MeasureUpdateCallback {
    void onMeasureUpdate(Location location,double length,double area);
}
