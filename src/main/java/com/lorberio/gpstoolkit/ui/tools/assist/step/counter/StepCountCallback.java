/*
 * Gets the new running step total each time StepCounter's count changes.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.step.counter;

public interface StepCountCallback {
    void onStepCountChanged(int count);
}
