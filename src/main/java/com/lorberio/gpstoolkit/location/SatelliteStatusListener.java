/*
 * Adapts GnssStatus callbacks into lists of SatelliteInfo. On each status change it copies every
 * reported satellite's constellation, position in the sky, signal strength and fix usage into a
 * new list. It then passes that list to the SatelliteListener set through setListener. That
 * listener has to be set before the callback is registered.
 */
package com.lorberio.gpstoolkit.location;

import android.content.Context;
import android.location.GnssStatus;
import android.os.Build;

import com.lorberio.gpstoolkit.satellite.model.SatelliteInfo;

import java.util.ArrayList;
import java.util.List;

public class SatelliteStatusListener extends GnssStatus.Callback {

    Context context;
    private LocationHelper.SatelliteListener listener;

    public SatelliteStatusListener(Context context) {
        this.context = context;
    }

    /**
     * Builds a fresh list on every call, so each report is a full snapshot and not an update to an
     * earlier one.
     */
    private void reportSatellites(GnssStatus s, int svCount) {
        // 卫星列表
        List<SatelliteInfo> list = new ArrayList<>();
        if (svCount > 0) {
            for (int i = 0; i < svCount; i++) {
                SatelliteInfo satelliteInfo = new SatelliteInfo();
                // A constellation not matched below, such as SBAS, leaves the SatelliteInfo's
                // constellation at its default value.
                int c = s.getConstellationType(i);
                //类型 1=北斗, 2=GPS, 3=GLONASS, 4=Galileo, 5=QZSS, 6=IRNSS
                if (GnssStatus.CONSTELLATION_BEIDOU == c) {
                    satelliteInfo.setConstellation(1);
                }
                if (GnssStatus.CONSTELLATION_GPS == c) {
                    satelliteInfo.setConstellation(2);
                }
                if (GnssStatus.CONSTELLATION_GLONASS == c) {
                    satelliteInfo.setConstellation(3);
                }
                if (GnssStatus.CONSTELLATION_QZSS == c) {
                    satelliteInfo.setConstellation(5);
                }
                if (GnssStatus.CONSTELLATION_GALILEO == c) {
                    satelliteInfo.setConstellation(4);
                }
                if (GnssStatus.CONSTELLATION_IRNSS == c) {
                    satelliteInfo.setConstellation(6);
                }
                // Degrees are stored as strings through concatenation; for example, 123.5f becomes
                // "123.5".
                satelliteInfo.setAzimuth(s.getAzimuthDegrees(i) + "");  // 方位角
                satelliteInfo.setElevation(s.getElevationDegrees(i) + "");  // 高度角
                satelliteInfo.setSvid(s.getSvid(i));  // 卫星编号
                satelliteInfo.setCn0DbHz(s.getCn0DbHz(i));  // 信噪比
                satelliteInfo.setUsedInFix(s.usedInFix(i));   // 是否参与定位

                // Baseband C/N0 and carrier frequency are only read on Android R and later; older
                // devices leave these fields unset.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    satelliteInfo.setBasebandCn0DbHz(s.getBasebandCn0DbHz(i));
                    satelliteInfo.setCarrierFrequencyHz(s.getCarrierFrequencyHz(i));
                }

                list.add(satelliteInfo);
            }

            // Called only when at least one satellite is reported, so an empty sky produces no
            // update. The listener must be non-null.
            listener.onSatellitesUpdate(list);
        }
    }

    public void setListener(LocationHelper.SatelliteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatus status) {
        super.onSatelliteStatusChanged(status);
        int satelliteCount = status.getSatelliteCount();
        reportSatellites(status, satelliteCount);
    }

    @Override
    public void onStarted() {
        super.onStarted();
    }

    @Override
    public void onStopped() {
        super.onStopped();
    }
}
