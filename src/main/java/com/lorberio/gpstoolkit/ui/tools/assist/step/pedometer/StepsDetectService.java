/*
 * Runs as a started service with no binding. It listens to the default accelerometer at the
 * fastest rate through a StepDetector and keeps the running count in the static stepCount, passing
 * each new value to the static stepListener. Because both are static, the count and the listener
 * belong to the class rather than to one service instance. onStartCommand sets the count to zero
 * on every start, and onDestroy detaches the listener, unregisters the sensor and sets the count
 * to zero again.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.step.pedometer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;

public class StepsDetectService extends Service{

    private StepDetector stepDetector;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    public static int stepCount;
    public static OnStepDetectListener stepListener;

    public static void setOnStepDetectListener(OnStepDetectListener listener){
        stepListener = listener;
    }

    public interface OnStepDetectListener{
        void onStepChanged(int stepCount);
    }

    /**
     *   计步传感器
     */
    public void registerSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // In onCreate this runs before setListener; steps found in that short gap reach no
        // listener and are not counted.
        sensorManager.registerListener(stepDetector, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
    }

    /**
     * 注销监听
     */
    public void unregisterSensor() {
        if (stepDetector != null&&sensorManager!=null) {
            // Detaching first means no more onStepDetected calls reach this service's counter.
            stepDetector.setListener(null);
            sensorManager.unregisterListener(stepDetector);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start the service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        stepDetector = new StepDetector();
        registerSensor();
        stepDetector.setListener(new StepDetectedListener() {

            @Override
            public void onStepDetected() {
                stepCount++;
                if (stepListener != null) {
                    stepListener.onStepChanged(stepCount);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        stepListener = null;
        unregisterSensor();
        //重置步数
        stepCount = 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command sets the count to zero, including a repeated start of a service that
        // is already running.
        stepCount = 0;
        // Keeps the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }

}
