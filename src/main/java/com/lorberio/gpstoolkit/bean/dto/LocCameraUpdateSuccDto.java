/*
 * Bundles a check-in record with the member quota figures in one object; both parts start null and
 * are set on their own through the setters, with no link between them checked.
 */
package com.lorberio.gpstoolkit.bean.dto;

public class LocCameraUpdateSuccDto {

    private LocCameraDto gpsLocCamera;
    private VipUserDto gpsUserVip;

    public LocCameraDto getGpsLocCamera() {
        return gpsLocCamera;
    }

    public VipUserDto getGpsUserVip() {
        return gpsUserVip;
    }

    public void setGpsLocCamera(LocCameraDto gpsLocCamera) {
        this.gpsLocCamera = gpsLocCamera;
    }

    public void setGpsUserVip(VipUserDto gpsUserVip) {
        this.gpsUserVip = gpsUserVip;
    }
}
