/*
 * Bridge handler that shows the page's message text as a toast; execute delegates to showMessage.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.text.TextUtils;

import app.common.util.ToastUtils2;
import app.readsubject.TargetNames;
import com.fanzhou.ui.WebClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示原生提示
 */
@TargetNames(name = "CLIENT_DISPLAY_MESSAGE")
public class ShowMessageHandler extends BaseHandler {

    public ShowMessageHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * 显示toast
     */
    public void showMessage(String paramsJson) {
        // Empty input, unparseable JSON, and a missing or empty message all show nothing.
        if (TextUtils.isEmpty(paramsJson))
            return;
        try {
            JSONObject object = new JSONObject(paramsJson);
            // optString yields an empty string for a missing key, which the following check
            // filters out.
            String msg = object.optString("message");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils2.showText(getActivity(), msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String paramsJson) {
        showMessage(paramsJson);
    }
}
