package com.lorberio.gpstoolkit.startup;

import android.content.Context;

import com.lorberio.gpstoolkit.util.AppConstants;
import com.umeng.commonsdk.UMConfigure;

/**
 * Starts the analytics SDK once the user has agreed (GpsApplication only pre-initialises it).
 */
public class AdInitializer {
    public void init(Context context) {
        // Channel name "Umeng"; the last, empty argument is the push secret.
        UMConfigure.init(context, AppConstants.umengAppKey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
