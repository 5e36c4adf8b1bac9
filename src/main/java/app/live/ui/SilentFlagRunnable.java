/*
 * Runnable that reads a silent-status JSON reply into the chat fragment's silent flag, then
 * refreshes the fragment's silent UI. If the reply cannot be parsed, the flag and UI are left
 * unchanged and an error toast is shown.
 */
package app.live.ui;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.ToastUtils2;

/**
 * 默认情况下设置为可发言
 * <p>
 * 获取当前禁言状态成功回调
 */
@NBSInstrumented
public class SilentFlagRunnable implements Runnable {
    public final LiveCximFragment chat;
    public final String json;

    public SilentFlagRunnable(LiveCximFragment chat,
                              String json) {
        this.chat = chat;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            // The flag is true only when the key exists and its value reads as 1. So {"silent":1}
            // gives true, while a missing key or {"silent":0} gives false.
            if (object.has("silent") && object.optInt("silent") == 1) {
                LiveCximFragment.getSilentFlag(chat).set(true);
            } else {
                LiveCximFragment.getSilentFlag(chat).set(false);
            }
            LiveCximFragment.callUpdateSilentUi(chat);
        } catch (final JSONException e) {
            ToastUtils2.showToast(LiveCximFragment.getChatContext(chat), R.string.get_chat_forbidden_info_error);
            e.printStackTrace();
        }
    }
}
