/*
 * Answers the page's step-count requests by talking to a bound step service. execute stores
 * category and type from the JSON parameter and acts only for category 0. If the service is
 * already bound it replies at once; otherwise it binds TodayStepService and the reply is sent from
 * onServiceConnected. dispatchStepData sends the result to the page and, when one is set, to the
 * HealthCallback. destory unbinds the connection unless the activity is finishing.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.readsubject.TargetNames;
import app.common.util.StringUtils3;

import app.step.counter.service.JsonHelper;
import app.step.counter.service.StepService;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.today.step.lib.TodayStepService;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_HEALTH_EXECUTOR")
@NBSInstrumented
public class HealthExecutorClient extends BaseHandler {

    /**
     * Set on connection and read by dispatchStepData; bound tracks whether the system reports the
     * service as connected.
     */
    public StepService stepService;
    public HealthServiceConnection serviceConnection;
    public boolean bound = false;

    /**
     * Stored from the last execute call and read later by dispatchStepData, so a connection that
     * completes after a second request uses the newer values.
     */
    public int category;
    public int type;

    public HealthCallback callback;

    public interface HealthCallback {
        void onStepData(String data);

        void onStepError(String errorData);
    }

    public HealthExecutorClient(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String parameter) {
        if (StringUtils3.isEmpty(parameter)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(parameter);
            category = jsonObject.optInt("category");
            type = jsonObject.optInt("type");
            // optInt gives 0 for a missing key, so a parameter without "category" is treated as a
            // step request.
            if (category == 0) {//记步才需要
                if (stepService != null && bound) {
                    dispatchStepData();
                } else {
                    // BIND_AUTO_CREATE starts the service if needed; each bind from here uses a
                    // new connection object.
                    Intent intent = new Intent(activity, TodayStepService.class);
                    serviceConnection = new HealthServiceConnection();
                    activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destory() {
        if (serviceConnection != null && activity != null && !activity.isFinishing()) {
            activity.unbindService(serviceConnection);
            stepService = null;
        }
    }

    private JSONObject buildResult(String msg) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Fallback reply of the form {"result":0,"msg":...}, to which the caller adds category
            // and type.
            jsonObject.put("result", 0);
            jsonObject.put("msg", msg);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void dispatchStepData() {
        if (category == 0) {// 记步数
            try {
                // Type 0 replies with today's data as JSON; any other type passes the service's
                // raw string through unchanged.
                if (type == 0) {
                    JSONObject jsonObject = JsonHelper.toJsonObject(stepService.getTodayStepData());
                    boolean built = jsonObject != null;
                    if (jsonObject == null) {
                        jsonObject = buildResult("构建数据失败");
                    }
                    // Both the built data and the fallback carry the request's category and type.
                    jsonObject.put("category", category);
                    jsonObject.put("type", type);
                    replyToPage(jsonObject.toString());
                    if (callback != null) {
                        // Type 0 replies go to onStepError only when data could not be built.
                        if (built) {
                            callback.onStepData(jsonObject.toString());
                        } else {
                            callback.onStepError(jsonObject.toString());
                        }
                    }
                } else {
                    String jsonData = stepService.getStepData(category, type);
                    replyToPage(jsonData);
                    if (callback != null) {
                        callback.onStepData(jsonData);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class HealthServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // bound is set before the stub is read, so it stays true even if asInterface throws.
            bound = true;
            try {
                stepService = StepService.StepServiceStub.asInterface(iBinder);
                if (stepService != null) {
                    // compose by category and type
                    dispatchStepData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bound = false;
        }
    }

    public void setCallback(HealthCallback callback) {
        this.callback = callback;
    }
}
