package com.lorberio.gpstoolkit.satellite.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * One satellite of a GNSS status report. constellation: 1 BeiDou, 2 GPS, 3 GLONASS, 4 Galileo,
 * 5 QZSS, 6 IRNSS. Azimuth and elevation are degrees as text. Equal when all fields are equal.
 */
@EqualsAndHashCode
@Getter
@Setter
public class SatelliteInfo {
    private int constellation;
    private int svid;
    private String azimuth;
    private String elevation;
    private float cn0DbHz;
    private boolean usedInFix;
    private float basebandCn0DbHz;
    private float carrierFrequencyHz;
}
