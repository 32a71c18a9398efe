/*
 * StepDetector calls this once per accepted step; StepsDetectService counts the calls.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.step.pedometer;

public interface StepDetectedListener {
    void onStepDetected();
}
