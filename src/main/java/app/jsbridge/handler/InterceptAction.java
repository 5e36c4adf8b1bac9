/*
 * Lets the page take over the Android back button in a FloatContainerView host. A true "intercept"
 * installs a Runnable that triggers the JS callback named in "data", and false removes it. Empty
 * params, other hosts and bad JSON change nothing.
 */
package app.jsbridge.handler;

import android.app.Activity;

import core.util.CheckUtils;

import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

import app.readsubject.TargetNames;

@TargetNames(name = "CLIENT_ANDROID_BACK_INTERCEPT")
public class InterceptAction extends BaseHandler {

    public InterceptAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String params) {
        try {
            if (CheckUtils.isEmpty(new CharSequence[]{params})) {
                return;
            }
            JSONObject data = new JSONObject(params);
            boolean intercept = data.optBoolean("intercept");
            String callback = data.optString("data");
            if (getActivity() instanceof FloatContainerView) {
                FloatContainerView floatContainerView = (FloatContainerView) getActivity();
                if (intercept) {
                    floatContainerView.setBackInterceptor(new CallbackTask(callback));
                } else {
                    floatContainerView.setBackInterceptor(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback name is fixed when the interceptor is installed, and it is triggered without
     * data.
     */
    private class CallbackTask implements Runnable {

        private String callback;

        public CallbackTask(String callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            triggerJs(callback, null);
        }
    }
}
