/*
 * Watches the forward request's Resource2 state and drives the forward screen from it. Loading
 * shows the loading view. Success parses the JSON body, finishes the activity with RESULT_OK when
 * data.status is true, and shows the server's msg. Error tries to read a msg from the error text
 * as JSON. The loading view is hidden after both success and error.
 */
package app.chat.forward;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.forward.ForwardActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转发结果观察者
 */
@NBSInstrumented
public class ForwardResultObserver2 implements Observer<Resource2<String>> {
    public final ForwardActivity activity;

    public ForwardResultObserver2(ForwardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isLoading()) {
            ForwardActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (resource.isSuccess()) {
            String data = resource.data;
            // An empty body skips parsing, but the loading view is still hidden below.
            if (!StringUtils3.isEmpty(data)) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
                    String msg = jsonObject.optString("msg");
                    JSONObject dataObj = jsonObject.optJSONObject("data");
                    // Without a data object nothing is shown, even when msg is set.
                    if (dataObj != null) {
                        boolean status = dataObj.optBoolean("status");
                        // For {"msg":"","data":{"status":true}} the default message is toasted and
                        // the activity closes; for {"msg":"x","data":{"status":false}} only "x" is
                        // toasted and the screen stays open.
                        if (status) {
                            if (StringUtils3.isEmpty(msg)) {
                                msg = "转发成功";
                            }
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                        if (!StringUtils3.isEmpty(msg)) {
                            ToastUtils2.showMessage(activity, msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ForwardActivity.getLoadingView(activity).setVisibility(View.GONE);
        } else if (resource.isError()) {
            Throwable error = resource.error;
            if (error != null) {
                // The error's message is treated as a JSON body; text that is not JSON is caught
                // and only printed.
                String message = error.getMessage();
                if (!StringUtils3.isEmpty(message)) {
                    try {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(message);
                        String msg = jsonObject.optString("msg");
                        if (!StringUtils3.isEmpty(msg)) {
                            ToastUtils2.showMessage(activity, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            ForwardActivity.getLoadingView(activity).setVisibility(View.GONE);
        }
    }
}
