/*
 * Holds a string creation time, a float step total and a long total time, all given to the single
 * constructor.
 */
package com.lorberio.gpstoolkit.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StepDto {
    String createTime;
    float totalStep;
    long totalTime;

    public StepDto(String createTime, float totalStep, long totalTime) {
        this.createTime = createTime;
        this.totalStep = totalStep;
        this.totalTime = totalTime;
    }
}
