/*
 * Implemented by StepCounter, which turns these raw events into a running count.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.step.counter;

/**
 * 步子触发监听器：加速度过滤器（AccelerometerFilter）检测到一步时调用onStep回调。
 */

public interface StepTriggerListener {
    void onStep();
}
