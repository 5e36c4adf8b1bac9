/*
 * Receives editor events for the topic-creation activity and turns them into activity actions.
 * Ready editor data carries an action code: 0 goes back, 1 submits after checks, and any other
 * code is ignored. Upload starts and record state changes are posted to the activity's handler as
 * runnables, and most other callbacks are empty.
 */
package app.group.listener2;

import android.content.Context;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.group.ui.CreateTopicActivityNew;

import app.common.util.ToastUtils2;
import app.editor2.EditorFragment;

public class CreateTopicController implements EditorFragment.EditorListener {
    public final CreateTopicActivityNew activity;
    public final Context context;

    public CreateTopicController(CreateTopicActivityNew createTopicActivityNew) {
        this.activity = createTopicActivityNew;
        this.context = createTopicActivityNew;
    }

    @Override // app.editor2.EditorFragment.EditorListener
    public void onEditorDataReady(EditorData data, boolean recording, int actionCode) {
        // When the fast-click check with a 1000 ms window reports true, the whole event is
        // dropped, so back and submit share the same guard.
        if (!CommonUtils.isFastClick(1000L)) {
            if (actionCode == 0) {
                this.activity.onBackPressed();
            } else if (actionCode != 1) {
            } else {
                // Submission is refused with a toast while recording, or while the activity
                // reports a file in the data not yet uploaded. The topic is submitted only when
                // both checks pass.
                if (recording) {
                    ToastUtils2.show(this.activity, "正在录音,请稍后再试");
                } else if (CreateTopicActivityNew.hasUnuploadedFile(this.activity, data)) {
                    ToastUtils2.show(this.activity, "有文件未上传");
                } else {
                    CreateTopicActivityNew.submitTopic(this.activity, data);
                }
            }
        }
    }

    @Override // app.editor2.EditorFragment.EditorListener
    public void onRecordCancelled() {
    }

    @Override // app.editor2.EditorFragment.EditorListener
    public void onEditorLoaded() {
    }

    @Override // app.editor2.EditorFragment.EditorListener
    public void onEditorPrepared() {
    }

    @Override // app.editor2.EditorFragment.EditorListener
    public void onAttachmentUploadStart(UploadAttachment ua) {
        // The upload runnable is delayed 500 ms on the activity's handler instead of running
        // directly in this callback.
        CreateTopicActivityNew.getHandler(this.activity).postDelayed(new UploadAttachmentRunnable(this, ua), 500);
    }

    @Override // app.editor2.EditorFragment.EditorListener
    public void onAttachmentInserted(Attachment attachment) {
    }

    @Override // app.editor2.EditorFragment.EditorListener
    public void onToolsVisibilityChanged(boolean uploading) {
    }

    @Override // app.editor2.EditorFragment.EditorListener
    public void onRecordStateChanged(boolean refresh) {
        CreateTopicActivityNew.getHandler(this.activity).post(new CreateTopicRunnable4(this, refresh));
    }

    @Override // app.editor2.EditorFragment.EditorListener
    public void onEditorFocusChanged(boolean result) {
        // Only a true value finishes the activity; false is ignored.
        if (result) {
            this.activity.finish();
        }
    }
}
