/*
 * Connects a page's file input to the native picker. execute reads the "type" field and asks the
 * WebClient to open its file chooser. onActivityResult delivers the chosen Uri back through the
 * WebClient's pending ValueCallback. When an OK result carries no intent, it falls back to the
 * camera file path the WebClient recorded, and it clears the callback after delivery.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import app.readsubject.TargetNames;
import app.video.util.CommitLogger;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选取文件
 *
 */
@TargetNames(name = "CLIENT_FILEINPUTTYPE")
@NBSInstrumented
public class FileInputHandler extends BaseHandler {

    public static final int REQUEST_CODE_FILE_CHOOSER = 12;

    public FileInputHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(json);
            // optString returns "" when "type" is absent, so the chooser still opens without a
            // type.
            String type = obj.optString("type");
            webClient.openFileChooser(type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            ValueCallback<Uri> fileCallback = webClient.getFileCallback();
            if (fileCallback == null) {
                return;
            }
            // Any non-OK result code, such as a cancel, gives null, which is still delivered so
            // the page's pending input is answered.
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            // An OK result with no intent is treated as a camera capture written to the recorded
            // path; a null path becomes "", which does not exist, so result stays null.
            if (result == null && data == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(webClient.getCameraFilePath() == null ? "" : webClient.getCameraFilePath());
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // The media-scan broadcast registers the captured file with the media store.
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            CommitLogger.log("path:" + webClient.getCameraFilePath() + ", " + result);
            fileCallback.onReceiveValue(result);
            // Cleared after each delivery so the same callback is not answered twice.
            webClient.setFileCallback(null);
        }
    }

}
