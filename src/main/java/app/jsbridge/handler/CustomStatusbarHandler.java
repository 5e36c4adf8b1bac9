/*
 * Bridge handler that lets a web page show or hide the status bar by toggling FLAG_FULLSCREEN on
 * the host activity's window. execute passes the JSON to applyFullscreen, and destory clears the
 * flag so the window leaves fullscreen when the handler is torn down.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.view.WindowManager;

import app.readsubject.TargetNames;
import com.fanzhou.ui.WebClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供给页面调用。通过页面改变状态栏样式为隐藏样式。
 */
@TargetNames(name = "CLIENT_CUSTOM_STATUSBAR")
public class CustomStatusbarHandler extends BaseHandler {

    public CustomStatusbarHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void destory() {
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        // Only the fullscreen bit is cleared; every other window flag is kept.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attrs);
    }

    /**
     * 根据json参数确定是否全屏隐藏状态栏
     */
    public void applyFullscreen(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Only a hidden value of 1 sets fullscreen; a missing key, 0 or any other number
            // clears it, so {"hidden":2} shows the status bar.
            if (object.optInt("hidden", 0) == 1) {
                WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getActivity().getWindow().setAttributes(attrs);
            } else {
                WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().setAttributes(attrs);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String json) {
        applyFullscreen(json);
    }
}
