/*
 * Drives the save screen's progress panel through an upload. onStart resets the panel to the
 * uploading state, onProgress updates the bar, the percentage and the status label, and
 * onSaveResult parses the server's JSON reply and switches to the success or failed layout. Every
 * view is reached through a static accessor on the activity, so the callback keeps no view state
 * of its own. On success the saving flag is cleared and a delayed task hides the panel after one
 * second. On failure, a delayed task receives the server's message.
 */
package app.dalnetia.listener;

import android.view.View;

import app.dalnetia.CloudFileUploader;
import app.chat.forward.HideProgressTask;
import app.common.util.StringUtils3;
import com.elnoren.mobile.dalnetia.ui.OtherCloudSaveActivity;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传进度回调
 */
@NBSInstrumented
public class OtherCloudSaveProgressCallback implements CloudFileUploader.ProgressCallback {
    public final OtherCloudSaveActivity activity;

    public OtherCloudSaveProgressCallback(OtherCloudSaveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart() {
        OtherCloudSaveActivity.getProgressLayout(activity).setVisibility(View.VISIBLE);
        OtherCloudSaveActivity.getUploadingLayout(activity).setVisibility(View.VISIBLE);
        OtherCloudSaveActivity.getFailedLayout(activity).setVisibility(View.GONE);
        OtherCloudSaveActivity.getSuccessLayout(activity).setVisibility(View.GONE);
        // Zero progress and empty text clear any values left from an earlier run before the first
        // progress call.
        OtherCloudSaveActivity.getProgressBar(activity).setProgress(0);
        OtherCloudSaveActivity.getPercentView(activity).setText("");
    }

    @Override
    public void onProgress(int current, int total) {
        // The maximum is set on every call, so the bar follows the total even if it changes
        // between calls.
        OtherCloudSaveActivity.getProgressBar(activity).setMax(total);
        OtherCloudSaveActivity.getProgressBar(activity).setProgress(current);
        // Multiplying by 1.0 forces floating-point division, and the cast truncates. For example,
        // 999 of 1000 gives 99.9, which shows as 99%, so 100% appears only once current reaches
        // total.
        int progress = (int) ((current * 1.0 / total) * 100);
        OtherCloudSaveActivity.getPercentView(activity).setText(progress + "%");
        // At exactly 100 the upload hint hides and the status switches to the transcoding text;
        // any lower value keeps the uploading text and the hint.
        if (progress == 100) {
            OtherCloudSaveActivity.getUploadHintView(activity).setVisibility(View.GONE);
            OtherCloudSaveActivity.getStatusView(activity).setText("正在转码");
        } else {
            OtherCloudSaveActivity.getUploadHintView(activity).setVisibility(View.VISIBLE);
            OtherCloudSaveActivity.getStatusView(activity).setText("正在上传");
        }
    }

    @Override
    public void onSaveResult(Result result) {
        // A finishing activity is skipped, so the views of a closing screen are never touched.
        if (activity.isFinishing()) {
            return;
        }
        String responseData = result.getRawData();
        // An empty body leaves the panel as it is, showing neither success nor failure.
        if (StringUtils3.isEmpty(responseData)) {
            return;
        }

        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(responseData);
            // optBoolean returns false when "result" is absent, so a reply without the flag takes
            // the failure path; optString returns an empty string when "msg" is missing.
            boolean success = jsonObject.optBoolean("result");
            String msg = jsonObject.optString("msg");
            if (success) {
                OtherCloudSaveActivity.getUploadingLayout(activity).setVisibility(View.GONE);
                OtherCloudSaveActivity.getFailedLayout(activity).setVisibility(View.GONE);
                OtherCloudSaveActivity.getSuccessLayout(activity).setVisibility(View.VISIBLE);
                // The success layout stays visible for one second before the delayed task runs.
                OtherCloudSaveActivity.getProgressLayout(activity).postDelayed(new HideProgressTask(this), 1000);
                OtherCloudSaveActivity.setSaving(activity, false);
            } else {
                // The failure task is posted with the message and runs after one second, while the
                // failed layout is shown immediately.
                OtherCloudSaveActivity.getProgressLayout(activity).postDelayed(new HideProgressToastTask(this, msg), 1000);
                OtherCloudSaveActivity.getSuccessLayout(activity).setVisibility(View.GONE);
                OtherCloudSaveActivity.getFailedLayout(activity).setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // Unparsable JSON is only logged, so the panel keeps the state set by the last
            // progress call.
            e.printStackTrace();
        }
    }

}
