/*
 * Turns each GPS fix into two callback deliveries. The first is immediate and carries time,
 * coordinates, altitude and speed. The second comes later from an AddressLookupTask and adds the
 * address and weather. Only the most recent lookup is kept alive, because a new fix cancels the
 * previous task.
 */
package com.lorberio.gpstoolkit.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.lorberio.gpstoolkit.location.address.LocationInfo;
import com.lorberio.gpstoolkit.util.AppLog;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;

public class GpsLocationListener implements LocationListener {

    private Context context;

    /**
     * Holds the lookup for the latest fix, so a newer fix can cancel it.
     */
    private AddressLookupTask lookupTask;

    private LocationHelper.LocationCallback callback;


    public GpsLocationListener(Context context) {
        this.context = context;
    }

    public void setCallback(LocationHelper.LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLocationChanged(Location location) {
        AppLog.logDebug("LocationListener", "onLocationChanged() called with: location = [" + location + "]");
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        // Same conversion as in the lookup task: m/s times 3.6 gives km/h.
        float speedKph = location.getSpeed() * 3600 / 1000; // 获取速度,单位从米/秒->千米/时
        LocationInfo locationInfo = new LocationInfo();
        // Only this first delivery sets the formatted time; the LocationInfo built by the lookup
        // task has no timeStr.
        locationInfo.setTimeStr(ChronometerUtils2.formatTime(location.getTime()));
        locationInfo.setLongitude((float) longitude);
        locationInfo.setLatitude((float) latitude);
        locationInfo.setAltitude(location.getAltitude());
        locationInfo.setSpeed(speedKph);
        // Without a callback, the fix is logged and dropped and no lookup is started.
        if (callback != null) {
            callback.onLocationUpdate(locationInfo);
            if (lookupTask != null) {
                // cancel(true) interrupts the older lookup and stops its onPostExecute, so a stale
                // address cannot arrive after a newer one.
                lookupTask.cancel(true);
            }
            lookupTask = new AddressLookupTask(callback, context);
            lookupTask.execute(location);
        }
    }

    // provider状态改变时调用
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    // provider被enable时调用
    @Override
    public void onProviderEnabled(String s) {
    }

    // provider被disable时调用
    @Override
    public void onProviderDisabled(String s) {
    }
}
