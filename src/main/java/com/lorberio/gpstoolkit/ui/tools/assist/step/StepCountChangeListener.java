package com.lorberio.gpstoolkit.ui.tools.assist.step;

/**
 * Receives the current total step count, not the change since the last call.
 */
public interface StepCountChangeListener {
    /**
     * 步数变化回调
     * @param stepCount 当前步数
     */
    void onStepCountChanged(int stepCount);
}
