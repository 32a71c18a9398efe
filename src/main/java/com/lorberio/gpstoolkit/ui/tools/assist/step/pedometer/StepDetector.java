/*
 * Detects steps in accelerometer events only; events from other sensors change nothing. Each
 * event's three axes are scaled and averaged into one value, and every reversal between rising and
 * falling marks the previous value as a minimum or maximum. A step is reported when the swing
 * between the newest extremum and the latest opposite one exceeds threshold and is in proportion
 * to the swing before it. All state is updated under the detector's own lock.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.step.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class StepDetector implements SensorEventListener {
    //   阈值，越大灵敏度越低
    private float threshold = 10.0F;
    private float[] recentValues;
    private float[] coefficients;
    private float[] lastSign;
    private float[][] peaks;
    private float[] peakDiff;
    private StepDetectedListener listener;
    // 上一次计步时的极值类型，-1 表示无
    private int lastPeakIndex = -1;
    /**
     * halfRange is 240, so coefficients[1] works out to -4.
     */
    private float halfRange = 480 * 0.5F;

    public StepDetector() {
        recentValues = new float[6];
        coefficients = new float[2];
        lastSign = new float[6];
        peaks = new float[][]{new float[6], new float[6]};
        peakDiff = new float[6];

        coefficients[0] = -0.05098581F * halfRange;
        coefficients[1] = 1.0F / 60.0F * -halfRange;
    }

    public void setListener(StepDetectedListener listener){
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event){
        Sensor sensor = event.sensor;
        synchronized (this){
            if(sensor.getType() == Sensor.TYPE_ORIENTATION){

            }else {
                int j = (sensor.getType() == Sensor.TYPE_ACCELEROMETER) ? 1 : 0;

                if(j == 1){
                    float vSum = 0;
                    for(int i=0; i<3; i++) {
                        // Each axis becomes 240 + value × -4. For example, an axis reading of 9.8
                        // gives 200.8.
                        final float v = halfRange + event.values[i] * coefficients[j];
                        vSum += v;
                    }
                    int k = 0;
                    float v = vSum / 3;
                    float direction = (v > recentValues[k] ? 1 : (v < recentValues[k] ? -1 : 0));
                    // The direction has flipped, so the previous value recentValues[k] was an
                    // extremum.
                    if (direction == -lastSign[k]){
                        // 检测数值变化方向
                        int extType = (direction>0 ? 0 : 1);
                        peaks[extType][k] = recentValues[k];
                        float peakChange = Math.abs(peaks[extType][k] - peaks[1-extType][k]);
                        if(peakChange > threshold){
                            // m1 and m2 keep the new swing within about a factor of three of the
                            // previous one. For example, a previous swing of 15 and a new swing of
                            // 12 give 12 > 10 and 15 > 4. m3 refuses a step when the last counted
                            // extremum was of the other type.
                            boolean m1 = (peakChange > ((2 * peakDiff[k]) / 3));
                            boolean m2 = (peakDiff[k] > (peakChange / 3));
                            boolean m3 = (lastPeakIndex != 1 - extType);

                            if(m1 && m2 && m3){
                                if (listener != null) {
                                    listener.onStepDetected();
                                }
                                lastPeakIndex = extType;
                            }else {
                                // A rejected swing clears lastPeakIndex, so the next large swing
                                // can count at either kind of extremum.
                                lastPeakIndex = -1;
                            }
                        }

                        // Saved at every extremum, including swings below threshold, so the next
                        // comparison always uses the latest swing.
                        peakDiff[k] = peakChange;
                    }

                    lastSign[k] = direction;
                    recentValues[k] = v;
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {

    }
}
