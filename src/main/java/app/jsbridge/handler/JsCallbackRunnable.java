/*
 * Runnable that delivers a JSON result to the page by calling triggerJs on the callback's owner,
 * using the owner's name as the JS target.
 */
package app.jsbridge.handler;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class JsCallbackRunnable implements Runnable {

    public final LocationCallback onLocationSuccessCallback;

    public final JSONObject data;

    public JsCallbackRunnable(LocationCallback onLocationSuccessCallback, JSONObject data) {
        this.onLocationSuccessCallback = onLocationSuccessCallback;
        this.data = data;
    }

    @Override
    public void run() {
        // A null data object is sent as the literal text "null" through String.valueOf.
        onLocationSuccessCallback.owner.triggerJs(onLocationSuccessCallback.owner.name, data != null ? NBSJSONObjectInstrumentation.toString(data) : String.valueOf(data));
    }


}
