/*
 * Listens to the accelerometer for a ShakeStatusExecutor. On the first strong shake it sends state
 * 1 to JavaScript and unregisters, so one shake reports once. Accuracy changes are ignored.
 */
package app.jsbridge.handler;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeSensorListener implements SensorEventListener {

    public final ShakeStatusExecutor owner;

    public ShakeSensorListener(ShakeStatusExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Values are in m/s², including gravity, so a value above 17 on any one axis counts.
            // For example, x = 18 triggers while a resting 9.8 does not.
            if ((Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17)) { // 当摇一摇之后，通过jsbridge向JS发消息
                owner.triggerJs(owner.getName(), ShakeStatusExecutor.buildStateJsonFor(owner, 1));
                ShakeStatusExecutor.unregisterListenerFor(owner);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
