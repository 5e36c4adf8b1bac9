/*
 * Finishes the discussion editor once its uploads settle. On success, the uploaded file paths are
 * added to the activity's image list, and the title, detail and that list go into an
 * EditorDiscussionResult returned with RESULT_OK before the activity finishes. On failure, only
 * the loading view is hidden and a send-failed toast shown, so the activity stays open for another
 * try.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.util.ToastUtils2;
import app.attachment.media.EditorCallback;

import com.elnoren.mobile.notify.bean.EditorDiscussionResult;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import java.util.List;

public class DiscussionEditorCallback implements EditorCallback {
    public final CreateNoticeActivity2 activity;
    public DiscussionEditorCallback(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(List<String> files) {
        activity.loadingView.setVisibility(View.GONE);
        for (String file : files) {
            CreateNoticeActivity2.getImages(activity).add(file);
        }
        EditorDiscussionResult result = new EditorDiscussionResult();
        String title = activity.titleEdit.getText().toString();
        String detail = activity.detailEdit.getText().toString();
        result.title = title;
        result.detail = detail;
        result.images = CreateNoticeActivity2.getImages(activity);

        Intent intent = new Intent();
        // The result goes back under the key "EDResult", which the receiving side has to read with
        // the same key.
        intent.putExtra("EDResult", result);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils2.show(activity, "发送失败，请稍后重试");
    }
}
