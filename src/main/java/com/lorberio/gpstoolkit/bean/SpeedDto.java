/*
 * Pairs a string creation time with a float total distance; Lombok adds setters, so both stay
 * mutable.
 */
package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SpeedDto {
    String createTime;
    float totalDistance;

    public SpeedDto(String createTime, float totalDistance) {
        this.createTime = createTime;
        this.totalDistance = totalDistance;
    }
}
