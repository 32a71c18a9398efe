/*
 * Counts steps from the accelerometer while the service is alive and keeps the step total in the
 * day's open step records. onCreate hands the counter a callback and then registers the counter's
 * filter on the accelerometer. Each count the counter reports is written to every open row of
 * today and forwarded to the listener that a bound client set through StepBinder.getService().
 * onDestroy unregisters the same filter.
 */
package com.lorberio.gpstoolkit.ui.tools.assist.step.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import com.lorberio.gpstoolkit.bean.model.StepModel;
import com.lorberio.gpstoolkit.data.DatabaseManager;
import com.lorberio.gpstoolkit.ui.tools.assist.step.StepCountChangeListener;
import com.lorberio.gpstoolkit.ui.tools.assist.step.counter.StepCounter;
import com.lorberio.gpstoolkit.util.ChronometerUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Bound step-counting service of StepFragment: the accelerometer feeds StepCounter, and each new
 * count is written into today's open StepModel row (isOver 0, inserted by StepFragment on start)
 * and passed to the bound listener.
 */
public class StepService extends Service {
    /**
     * A single binder is returned for every bind, and getService gives clients this instance so
     * they can set the listener.
     */
    private final StepBinder binder = new StepBinder();
    private final StepCounter stepCounter = new StepCounter();
    private StepCountChangeListener stepCountListener;
    private SensorManager sensorManager;

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    public void setStepCountListener(StepCountChangeListener stepCountListener) {
        this.stepCountListener = stepCountListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The callback is set before the sensor is registered so no count arrives without a
        // handler. Each call queries rows whose createTime lies between today's date and the next
        // day's date and whose isOver is 0. All of those rows get the same count and the current
        // time as end time. With no open row nothing is stored, but the listener is still told.
        stepCounter.setCallback(count -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<StepModel> open = DatabaseManager.getInstance().findWhereOrdered(StepModel.class, "createTime",
                    ChronometerUtils2.parseDate(today), ChronometerUtils2.parseDate(ChronometerUtils2.nextDay(today)),
                    "isOver", new Object[]{0});
            for (StepModel model : open) {
                model.setStepCount(count);
                model.setEndTime(new Date());
                DatabaseManager.getInstance().update(model);
            }
            if (stepCountListener != null) {
                stepCountListener.onStepCountChanged(count);
            }
        });
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(stepCounter.getFilter(),
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // This must pass the same filter object that was registered in onCreate, or the
        // accelerometer keeps feeding the counter after the service is gone.
        sensorManager.unregisterListener(stepCounter.getFilter());
        super.onDestroy();
    }
}
