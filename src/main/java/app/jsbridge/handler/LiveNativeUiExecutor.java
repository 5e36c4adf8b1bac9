/*
 * Opens the native live-invite screen from the page's JSON: the showInvite, source and sourceKey
 * strings are read and passed, with the host activity, to LiveLauncher.startLiveInvite.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;
import app.live.ui.LiveLauncher;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_OPEN_LIVE_NATIVEUI")
public class LiveNativeUiExecutor extends BaseHandler {

    /**
     * The same activity the base class receives, kept in its own field for the launcher call.
     */
    public Activity hostActivity;

    public LiveNativeUiExecutor(Activity activity, WebClient webView) {
        super(activity, webView);
        hostActivity = activity;
    }

    private void openLiveNativeUi(String data) {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
            // optString yields "" for missing keys, so absent fields reach the launcher as empty
            // strings; any exception, including a parse failure, is printed and nothing opens.
            String showInvite = jsonObject.optString("showInvite");
            String source = jsonObject.optString("source");
            String sourceKey = jsonObject.optString("sourceKey");
            LiveLauncher.startLiveInvite(hostActivity, showInvite, source, sourceKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String data) {
        openLiveNativeUi(data);
    }

}
