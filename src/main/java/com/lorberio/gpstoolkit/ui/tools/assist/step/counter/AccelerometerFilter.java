/*
 * Turns accelerometer readings into step events. onSensorChanged takes the length of the
 * acceleration vector, and onMagnitude passes it to detectCrossing, which records valleys and
 * reports a peak when a rise turns into a fall. A peak counts as a step when at least 250 ms have
 * passed since the last one and the swing from valley to peak reaches dynamicThreshold.
 * updateThreshold keeps a four-slot sliding window of recent swings and re-derives
 * dynamicThreshold from its average through computeThreshold. The listener has to be set before
 * the first step, because onMagnitude calls it directly.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.step.counter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 基于加速度峰谷检测的计步过滤器
 */
public class AccelerometerFilter implements SensorEventListener {
    float[] values = new float[3];
    float magnitude;
    final int windowSize = 4; // 滑动窗口大小
    float[] window = new float[windowSize]; // 存储采样窗口
    int windowFill = 0; // 当前窗口已填充数量
    boolean wasAbove = false; // 当前是否处于上升状态

    /**
     * aboveCount counts consecutive samples that did not fall; prevAboveCount keeps that run's
     * length when a fall ends it.
     */
    int aboveCount = 0; // 当前连续上升的次数
    int prevAboveCount = 0;  // 上一段连续上升的次数

    boolean wasAboveLast = false; // 上一次是否处于上升状态

    float peakValue = 0; // 峰值
    float valleyValue = 0; // 谷值

    /**
     * Time of the last accepted peak; minStepInterval is measured from it.
     */
    long lastStepTime = 0;
    long prevStepTime = 0;
    long currentTime = 0;

    float lastMagnitude = 0; // 上一次的加速度幅值
    /**
     * The fixed smallest swing that may feed the threshold window; this is separate from the step
     * test, which uses dynamicThreshold.
     */
    final float threshold = 1.3f; // 阈值（显著步态变化）
    float dynamicThreshold = 2f; // 初始动态阈值
    int minStepInterval = 250; // 两步之间的最小间隔（毫秒）

    private StepTriggerListener stepListener;

    public float computeThreshold(float[] samples, int count) {
        float sum = 0;
        for (int i = 0; i < count; i++) {
            sum += samples[i];
        }
        // The band is chosen from the average swing. For example, a window of 3, 4, 5 and 6 sums
        // to 18 and averages 4.5, which falls in the 4 to 7 band and returns 2.3.
        float average = sum / 4;
        // 按平均峰谷差分档返回阈值
        if (average >= 8.0f) return 4.3f;
        else if (average >= 7.0f && average < 8.0f) return 3.3f;
        else if (average >= 4.0f && average < 7.0f) return 2.3f;
        else if (average >= 3.0f && average < 4.0f) return 2.0f;
        else return 1.3f;
    }

    /**
     * 用于手动更新当前加速度幅值，并自动做峰谷检测和步计数
     */
    public void onMagnitude(float magnitude) {
        // The first sample only seeds lastMagnitude, because there is nothing to compare it with
        // yet.
        if (lastMagnitude == 0) {
            lastMagnitude = magnitude;
            return;
        }

        // 检测波峰
        if (detectCrossing(magnitude, lastMagnitude)) {
            prevStepTime = lastStepTime;
            currentTime = System.currentTimeMillis();

            // 防抖动及峰谷差值判定
            if (currentTime - prevStepTime >= minStepInterval && (peakValue - valleyValue) >= dynamicThreshold) {
                lastStepTime = currentTime;
                stepListener.onStep();
            }

            // 更新动态阈值
            if (currentTime - prevStepTime >= minStepInterval) {
                float diff = peakValue - valleyValue;
                if (diff >= threshold) {
                    lastStepTime = currentTime;
                    dynamicThreshold = updateThreshold(diff);
                }
            }
        }

        lastMagnitude = magnitude;
    }

    /**
     * 检测波峰，同时记录波谷
     */
    public boolean detectCrossing(float currentMagnitude, float lastMagnitude) {
        wasAboveLast = wasAbove;

        // Equal readings count as rising, so a flat top keeps the run going.
        if (currentMagnitude >= lastMagnitude) {
            wasAbove = true;
            aboveCount++;
        } else {
            prevAboveCount = aboveCount;
            aboveCount = 0;
            wasAbove = false;
        }

        if (!wasAbove && wasAboveLast) {
            // A peak needs at least two rising samples before the fall, unless the value before
            // the drop is 20 or more, so short jitter is ignored.
            if (prevAboveCount >= 2 || lastMagnitude >= 20) {
                peakValue = lastMagnitude;
                return true;
            }
        } else if (!wasAboveLast && wasAbove) {
            valleyValue = lastMagnitude;
        }

        return false;
    }

    /**
     * 设置步子监听器
     */
    public void setStepListener(StepTriggerListener listener) {
        this.stepListener = listener;
    }

    /**
     * 动态阈值更新方法
     */
    public float updateThreshold(float peakDiff) {
        float newThreshold = dynamicThreshold;

        // Until four swings are stored, each swing is only saved and the current threshold stays
        // the same.
        if (windowFill < windowSize) {
            window[windowFill++] = peakDiff;
        } else {
            // The threshold comes from the window before the newest swing is shifted in.
            newThreshold = computeThreshold(window, windowSize);

            for (int i = 1; i < windowSize; i++) {
                window[i - 1] = window[i];
            }
            window[windowSize - 1] = peakDiff;
        }

        return newThreshold;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 计算加速度的总幅值
        for (int i = 0; i < 3; i++) {
            values[i] = event.values[i];
        }
        // The vector length includes gravity, so a phone at rest gives about 9.8.
        magnitude = (float) Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]);

        // 调用手动设置幅值的方法
        onMagnitude(magnitude);
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
