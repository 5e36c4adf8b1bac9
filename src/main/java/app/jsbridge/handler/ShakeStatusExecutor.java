/*
 * Turns shake detection on or off for CLIENT_SHAKE_STATUS. The constructor looks up the
 * accelerometer once. An enable value of 1 in the payload registers ShakeSensorListener at normal
 * delay, any other value unregisters it, and destory always unregisters. The static helpers expose
 * buildStateJson and unregisterListener to other classes, and buildStateJson produces
 * {"shakeState": n}.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;

import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_SHAKE_STATUS")
public class ShakeStatusExecutor extends BaseHandler {
    
    public SensorManager sensorManager;
    public Sensor sensor;
    /**
     * Holds the last enable value from the page; it is 0 when the payload lacks that key.
     */
    public int state;
    /**
     * Created with the field initializers, before the constructor body runs, so it is already set
     * when initSensor runs and is never null in this class.
     */
    public SensorEventListener listener = new ShakeSensorListener(this);
    
    public ShakeStatusExecutor(Activity activity, WebClient webClient) {
        super(activity, webClient);
        initSensor();
    }
    
    public static String buildStateJsonFor(ShakeStatusExecutor executor, int state) {
        return executor.buildStateJson(state);
    }
    
    @Override
    public void execute(String protocalData) {
        handleEnable(protocalData);
    }
    
    private void handleEnable(String protocalData) {
        try {
            JSONObject jsonObject = new JSONObject(protocalData);
            state = jsonObject.optInt("enable");
            // Only exactly 1 registers the listener; a missing or non-numeric enable reads as 0
            // and so disables it.
            if (state == 1) {
                registerListener();
            } else {
                unregisterListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void initSensor() {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without an accelerometer.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }
    
    private void registerListener() {
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
    
    private void unregisterListener() {
        if (null != listener) {
            // Removes the listener from every sensor it was registered for; nothing happens if it
            // was never registered.
            sensorManager.unregisterListener(listener);
        }
    }
    
    @Override
    public void destory() {
        // Sensor listening stops before the base teardown runs.
        unregisterListener();
        super.destory();
    }
    
    public static void unregisterListenerFor(ShakeStatusExecutor executor) {
        executor.unregisterListener();
    }
    
    /**
     * A JSONException from put is only logged, and the result is then "{}".
     */
    private String buildStateJson(int state) {
        JSONObject result = new JSONObject();
        try {
            result.put("shakeState", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
    
}
