// Stand-in for TodayStepCounter (com.today.step.lib; not served by any registry): TodayStepService.
package com.today.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

/** Counts today's steps from the step-counter sensor, where the device has one. */
public class TodayStepService extends Service implements SensorEventListener {

    /** Gives bound clients today's step count. */
    public class StepBinder extends Binder {
        public int getCurrentTimeSportStep() {
            return steps;
        }
    }

    private final StepBinder binder = new StepBinder();
    private SensorManager sensorManager;
    private float firstReading = -1;
    private int steps;

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (firstReading < 0) {
            // Sensor readings count from boot, and the first one seen becomes zero: readings of
            // 1000 then 1012 give 12. Nothing is saved or reset at midnight as the library does,
            // so a restart begins at 0, and a device without a step counter stays at 0.
            firstReading = event.values[0];
        }
        steps = (int) (event.values[0] - firstReading);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }
}
