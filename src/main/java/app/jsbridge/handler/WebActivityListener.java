/*
 * Activity lifecycle listener owned by a WebLifecycleHandler that forwards resume and pause to the
 * page. Each callback reads the owner's enabled flag and, when it is 1, calls the owner's
 * triggerJs under the owner's name with STATUS_RESUMED or STATUS_PAUSED. The activity argument is
 * not checked, so every resume or pause this listener is told about gets forwarded.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.ActivityLifecycleAdapter;

@NBSInstrumented
public class WebActivityListener extends ActivityLifecycleAdapter {

    public final app.jsbridge.handler.WebLifecycleHandler owner;

    public WebActivityListener(app.jsbridge.handler.WebLifecycleHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onResume(Activity activity) {
        // The flag is read on every event, so a later change in execute takes effect at once.
        if (app.jsbridge.handler.WebLifecycleHandler.getStatus(this.owner) == 1) {
            try {
                JSONObject json = new JSONObject();
                json.put("status" , WebLifecycleHandler.STATUS_RESUMED);
                this.owner.triggerJs(owner.name, NBSJSONObjectInstrumentation.toString(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (app.jsbridge.handler.WebLifecycleHandler.getStatus(this.owner) == 1) {
            try {
                JSONObject json = new JSONObject();
                json.put("status" , app.jsbridge.handler.WebLifecycleHandler.STATUS_PAUSED);
                this.owner.triggerJs(owner.name, NBSJSONObjectInstrumentation.toString(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
