/*
 * Reports the progress and outcome of a file upload started from CreateNoticeActivity2 through a
 * progress popup. onStart and onProgress only update the popup. onResult parses the response JSON.
 * When its result field is 1, it adds the file as an attachment of type 18 and refreshes the
 * attachment view. Otherwise it shows failure with the server's errorMsg and dismisses the popup
 * after one second.
 */
package app.notice.ui;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.dalnetia.DalneTiaUtils;
import app.dalnetia.UploadTask2.RecognizeListener;
import app.dalnetia.UploadProgressPopup;
import app.common.util.ToastUtils2;

@NBSInstrumented
public class UploadResultCallback implements RecognizeListener {
    public final CreateNoticeActivity2 activity;
    public final UploadProgressPopup progressView;
    public final ImportFileInfo file;

    public UploadResultCallback(CreateNoticeActivity2 activity, UploadProgressPopup progressView, ImportFileInfo file) {
        this.activity = activity;
        this.progressView = progressView;
        this.file = file;
    }

    @Override
    public void onStart() {
        progressView.showDefault();
    }

    @Override
    public void onResult(Result result) {
        // Results that arrive after the activity starts finishing are dropped, so no views or
        // attachments of a closing screen are touched.
        if (activity.isFinishing()) {
            return;
        }
        JSONObject json;
        String data = result.getRawData();
        try {
            json = NBSJSONObjectInstrumentation.init(data);
            int error = json.optInt("result");
            // Success is shown and ReloadRunnable2 is posted before the result code is checked, so
            // both happen on every parsed response, failures included.
            progressView.showSuccess();
            CreateNoticeActivity2.getHandler(activity).postDelayed(new ReloadRunnable2(this), 1000);
            if (error == 1) {
                Attachment att = new Attachment();
                att.setAtt_dalnetia(DalneTiaUtils.buildAttDalnetia((File) file, "/Upload-Files", AccountManager.getInstance().getCurrentAccount()));
                att.setAttachmentType(18);
                CreateNoticeActivity2.addAttachment(activity, att);
                CreateNoticeActivity2.refreshAttachmentView(activity);
            } else {
                progressView.showFail();
                CreateNoticeActivity2.getHandler(activity).postDelayed(new RetryUploadTask(this), 1000);
                ToastUtils2.showMessage(activity.context, json.optString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressView.showFail();
            CreateNoticeActivity2.getHandler(activity).postDelayed(new RetryUploadTask(this), 1000);
        }
    }

    @Override
    public void onProgress(int progress, int count) {
        progressView.updateProgress(progress, count);
    }
}
