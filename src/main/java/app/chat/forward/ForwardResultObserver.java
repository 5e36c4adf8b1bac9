/*
 * Observes a check request's string response and drives the ForwardActivity's check loading view
 * and outcome. Loading shows the view. Success hides it, parses the body as JSON, calls
 * onCheckPassed or onCheckFailed according to data.status, and toasts any msg. Error parses the
 * exception message as JSON to toast its msg, then hides the view.
 */
package app.chat.forward;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.forward.ForwardActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

@NBSInstrumented
public class ForwardResultObserver implements Observer<Resource2<String>> {

    public final ForwardActivity activity;

    public ForwardResultObserver(ForwardActivity forwardActivity) {
        this.activity = forwardActivity;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> shareResp) {
        if (shareResp.isLoading()) {
            ForwardActivity.getCheckLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (shareResp.isSuccess()) {
            ForwardActivity.getCheckLoadingView(activity).setVisibility(View.GONE);
            String resultStr = shareResp.data;
            // The view is already hidden by this point, so an empty body simply ends with neither
            // the pass nor the fail callback run.
            if (StringUtils3.isEmpty(resultStr)) {
                return;
            }
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(resultStr);
                String msg = jsonObject.optString("msg");
                JSONObject jsonData = jsonObject.optJSONObject("data");
                // Without a data object neither callback runs, but msg is still toasted; a missing
                // status reads as false and counts as failed.
                if (jsonData != null) {
                    boolean status = jsonData.optBoolean("status");
                    if (status) {
                        ForwardActivity.onCheckPassed(activity);
                    } else {
                        ForwardActivity.onCheckFailed(activity);
                    }
                }
                if (!StringUtils3.isEmpty(msg)) {
                    ToastUtils2.showToast(activity, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (shareResp.isError()) {
            Throwable error = shareResp.error;
            if (error != null) {
                String errorStr = error.getMessage();
                if (!StringUtils3.isEmpty(errorStr)) {
                    // The error message is expected to hold a JSON body with a msg field; a
                    // plain-text message fails to parse and is only logged.
                    try {
                        JSONObject errorJo = NBSJSONObjectInstrumentation.init(errorStr);
                        String msg = errorJo.optString("msg");
                        if (!StringUtils3.isEmpty(msg)) {
                            ToastUtils2.showToast(activity, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            // Hidden last, so the view is cleared even when the error is null, has no message or
            // cannot be parsed.
            ForwardActivity.getCheckLoadingView(activity).setVisibility(View.GONE);
        }
    }

}
