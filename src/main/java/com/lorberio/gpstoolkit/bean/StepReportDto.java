/*
 * Report totals and averages, with distance and time as strings and steps as ints.
 */
package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StepReportDto {
    String totalDistance;
    String totalTime;
    int totalStep;
    String avgDistance;
    String avgTime;
    int avgStep;
}
