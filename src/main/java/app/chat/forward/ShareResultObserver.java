/*
 * Observes the forward request's string response and updates ForwardActivity's forward loading
 * view. Loading shows the view. Success parses the body as JSON; when data.status is true it calls
 * onForwardSuccess with the held SourceConfig and toasts msg, falling back to a default success
 * text. Error toasts the msg field parsed from the exception message. Both the success and error
 * branches hide the view at the end.
 */
package app.chat.forward;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.group.SourceConfig;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

@NBSInstrumented
public class ShareResultObserver implements Observer<Resource2<String>> {

    public final ForwardActivity activity;
    public final SourceConfig config;

    public ShareResultObserver(ForwardActivity forwardActivity, SourceConfig config) {
        this.activity = forwardActivity;
        this.config = config;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> shareResp) {
        if (shareResp.isLoading()) {
            ForwardActivity.getForwardLoadingView(activity).setVisibility(View.VISIBLE);
        } else if (shareResp.isSuccess()) {
            String resultStr = shareResp.data;
            if (!StringUtils3.isEmpty(resultStr)) {
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(resultStr);
                    String msg = jsonObject.optString("msg");
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    // Without a data object nothing is toasted, even when msg is set.
                    if (jsonData != null) {
                        boolean status = jsonData.optBoolean("status");
                        if (status) {
                            // The default text applies only on success; a false status toasts the
                            // server msg only when one is present.
                            if (StringUtils3.isEmpty(msg)) {
                                msg = "转发成功";
                            }
                            ForwardActivity.onForwardSuccess(activity, config);
                        }
                        if (!StringUtils3.isEmpty(msg)) {
                            ToastUtils2.showToast(activity, msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs after parsing, so the loading view is hidden for an empty body as well as after
            // a caught parse failure.
            ForwardActivity.getForwardLoadingView(activity).setVisibility(View.GONE);
        } else if (shareResp.isError()) {
            Throwable error = shareResp.error;
            if (error != null) {
                String errorStr = error.getMessage();
                if (!StringUtils3.isEmpty(errorStr)) {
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
            ForwardActivity.getForwardLoadingView(activity).setVisibility(View.GONE);
        }
    }

}
