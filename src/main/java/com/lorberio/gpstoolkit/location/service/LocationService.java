package com.lorberio.gpstoolkit.location.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;

import com.lorberio.gpstoolkit.data.AppSettings;
import com.lorberio.gpstoolkit.ui.tools.measure.util.MeasureNotifier;
import com.lorberio.gpstoolkit.ui.tools.measure.util.MeasureUpdateCallback;

/**
 * Foreground GPS service of the measure screens, which bind it and start it with the String extra
 * "type" (0 line, 1 area, 2 follow, 3 height; 10/11/12 the map screens). Each fix goes to
 * MeasureNotifier, which updates the notification, adds up distance and area and calls the bound
 * screen back.
 */
public class LocationService extends Service implements LocationListener {
    private final LocationBinder binder = new LocationBinder();
    private MeasureUpdateCallback dataListener;
    private LocationManager locationManager;

    public class LocationBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    /**
     * Set by the bound screen; it may stay null and is passed to MeasureNotifier as is.
     */
    public void setDataListener(MeasureUpdateCallback dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The type extra is required: a missing or non-numeric value throws NumberFormatException
        // here.
        MeasureNotifier.init(this, Integer.parseInt(intent.getStringExtra("type")));
        MeasureNotifier.showNotification();
        // Same fix interval as LocationHelper: the "GPS定位频率" setting, in seconds.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // minTime is in ms, so seconds times 1000, e.g. 2 s gives 2000 ms; a minDistance of 0
        // reports fixes without any movement.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                AppSettings.getInstance(this).getGpsLocTimeRate() * 1000L, 0, this);
        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        MeasureNotifier.updateLocation(location, dataListener);
    }

    @Override
    public void onDestroy() {
        // Null when the service was only bound and never started.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        stopForeground(true);
        super.onDestroy();
    }
}
