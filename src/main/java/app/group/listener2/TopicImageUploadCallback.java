/*
 * Shows an upload task's progress in a progress popup: onStart resets it, onProgress passes the
 * counts through, and onResult parses the raw response as JSON. A "result" value of 1 counts as
 * success: it shows success, posts a GroupLoadRunnable after one second and adds the file to the
 * topic as a cloud attachment. Any other value, or a response that is not valid JSON, shows
 * failure and dismisses the popup one second later.
 */
package app.group.listener2;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ui.CreateTopicActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.dalnetia.DalneTiaUtils;
import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;
import app.common.util.ToastUtils2;

/**
 * TopicImageUploadCallback - 话题文件上传回调
 * <p>
 * 处理话题创建中的文件上传进度和结果回调
 * 成功时添加云盘附件，失败时提示错误信息
 */
@NBSInstrumented
public class TopicImageUploadCallback implements UploadTask2.RecognizeListener {

    public final CreateTopicActivity activity;
    public final UploadProgressPopup owner;
    public final ImportFileInfo file;

    public TopicImageUploadCallback(CreateTopicActivity activity, UploadProgressPopup owner, ImportFileInfo file) {
        this.activity = activity;
        this.owner = owner;
        this.file = file;
    }

    @Override
    public void onResult(Result result) {
        // A finishing activity ignores the result, so no popup, attachment or toast is touched
        // after the activity closes.
        if (activity.isFinishing()) {
            return;
        }
        String rawData = result.getRawData();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(rawData);
            if (jsonObject.optInt("result") == 1) {
                owner.showSuccess();
                CreateTopicActivity.getHandler(activity).postDelayed(new GroupLoadRunnable(this), 1000L);
                Attachment attachment = new Attachment();
                File fileInf = (File) this.file;
                // The attachment points at the file under "/Upload-Files" for the current account
                // and is tagged with type 18 before it is added to the topic.
                attachment.setAtt_dalnetia(DalneTiaUtils.toDalneTiaFile(fileInf, "/Upload-Files", AccountManager.getInstance().getCurrentAccount()));
                attachment.setAttachmentType(18);
                CreateTopicActivity.addAttachment(activity, attachment);
                return;
            }
            owner.showFail();
            CreateTopicActivity.getHandler(activity).postDelayed(new DelayedRetryRunnable(this), 1000L);
            // The server's errorMsg toast appears only on this path; a response that fails to
            // parse shows failure without a toast.
            ToastUtils2.show(activity, jsonObject.optString("errorMsg"));
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            owner.showFail();
            CreateTopicActivity.getHandler(activity).postDelayed(new DelayedRetryRunnable(this), 1000L);
        }
    }

    @Override
    public void onStart() {
        owner.showDefault();
    }

    @Override
    public void onProgress(int progress, int total) {
        owner.updateProgress(progress, total);
    }
}
