/*
 * Turns accelerometer readings into shake events for one listener. start registers for readings
 * and stop removes them, so each start needs a matching stop; stop before any start does nothing.
 * Readings arrive in onSensorChanged, which measures the total acceleration beyond gravity and
 * calls the listener. Vibration is not part of detection: the caller runs handleShake itself after
 * acting on a shake.
 */
package app.core.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

/**
 * Tells its listener when the phone is shaken (the accelerometer passes a threshold, at most once
 * a second), and gives a short vibration to confirm a handled shake.
 */
public class ShakeDetector implements SensorEventListener {

    /** Told once for each shake. */
    public interface OnShakeListener {
        void onShake();
    }

    /** Acceleration, beyond gravity, that counts as a shake (m/s²). */
    private static final float THRESHOLD = 15f;
    /**
     * The shortest time between two reported shakes, in milliseconds.
     */
    private static final long MIN_INTERVAL_MS = 1000;

    private final Context context;
    private final OnShakeListener listener;
    private SensorManager sensorManager;
    /**
     * Time of the last reported shake; it starts at 0, so the first strong reading always counts.
     */
    private long lastShake;

    public ShakeDetector(Context context, OnShakeListener listener) {
        // Keeping the application context means the detector does not hold on to a passed
        // activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /** Confirms a handled shake with a short vibration. */
    public void handleShake() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Magnitude minus g: a phone at rest reads about 9.8 m/s², giving nearly 0, so a reading
        // must pass about 24.8 m/s² in total to exceed THRESHOLD.
        double extra = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (extra > THRESHOLD && now - lastShake > MIN_INTERVAL_MS) {
            lastShake = now;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
