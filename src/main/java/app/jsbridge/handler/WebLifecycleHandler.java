/*
 * Bridge handler for CLIENT_WEB_LIFECYCLE that reports lifecycle changes to the page under its own
 * name once enabled. It sends 0 when shown, 1 when hidden, STATUS_PAUSED and STATUS_RESUMED from
 * activity callbacks, and STATUS_FINISHED when a WebAppViewerActivity finishes. The constructor
 * registers a WebActivityListener with the global ActivityTracker, and only the finish callback
 * removes it. That callback is installed only when the activity is a WebAppViewerActivity. execute
 * only sets the enabled flag, and every event checks it.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.activity.ActivityListener;
import app.activity.ActivityTracker;
import app.readsubject.ActivityFinishListener;
import app.common.util.StringUtils3;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.readsubject.TargetNames;

@TargetNames(name = "CLIENT_WEB_LIFECYCLE")
@NBSInstrumented
public class WebLifecycleHandler extends BaseHandler {
    /**
     * Only 1 enables events. Any other value, including 0 for a missing field, keeps them off.
     */
    public int enabledFlag = 0;

    public WebLifecycleHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
        if (activity instanceof WebAppViewerActivity) {
            ((WebAppViewerActivity) activity)
                    .getFinishNotifier()
                    .addFinishListener(new LifecycleCallback());
        }
        // lifecycleListener is a field initializer, so it is already set when this constructor
        // body runs even though it is declared lower down.
        ActivityTracker.getInstance().addListener(lifecycleListener);
    }

    public static int getStatus(WebLifecycleHandler handler) {
        return handler.enabledFlag;
    }

    public static ActivityListener getLifecycleListener(WebLifecycleHandler handler) {
        return handler.lifecycleListener;
    }

    @Override
    public void execute(String arg) {
        if (StringUtils3.isEmpty(arg)) {
            return;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(arg);
            // Malformed JSON leaves the previous flag in place.
            enabledFlag = json.optInt("enabled");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NBSInstrumented
    private class LifecycleCallback implements ActivityFinishListener {
        @Override
        public void onFinish() {
            try {
                // The finished status goes out before the listener is removed, and removal happens
                // whether or not events are enabled.
                if (enabledFlag == 1) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("status", STATUS_FINISHED);
                        triggerJs(name, NBSJSONObjectInstrumentation.toString(json));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ActivityTracker.getInstance().removeListener(lifecycleListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public ActivityListener lifecycleListener = new WebActivityListener(this);

    public static final int STATUS_PAUSED = 10;
    public static final int STATUS_RESUMED = 11;
    /**
     * Together with 0 from onShow and 1 from onHide, the page tells events apart by value: 0
     * shown, 1 hidden, 2 finished, 10 paused, 11 resumed.
     */
    private static final int STATUS_FINISHED = 2;

    @Override
    public void onShow() {
        if (enabledFlag == 1) {
            try {
                JSONObject json = new JSONObject();
                json.put("status", 0);
                triggerJs(name, NBSJSONObjectInstrumentation.toString(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHide() {
        if (enabledFlag == 1) {
            try {
                JSONObject json = new JSONObject();
                json.put("status", 1);
                triggerJs(name, NBSJSONObjectInstrumentation.toString(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
