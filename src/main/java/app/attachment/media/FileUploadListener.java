/*
 * Bridges an UploadTask2 cloud-disk upload to the shared MediaHelper.progressDialog and a
 * VideoCallback. onStart shows the dialog at 0 of 100, onProgress updates it, and onResult
 * dismisses it before deciding between success and error. Success needs result status 1 and a JSON
 * body whose "result" is true or 1; it then builds an Attachment from the uploaded file under
 * "/Upload-Files" for the current account. Every other path ends in exactly one onError call with
 * the best message available.
 */
package app.attachment.media;

import android.content.Context;
import android.text.TextUtils;

import app.dalnetia.DalneTiaUtils;
import app.dalnetia.UploadTask2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import org.json.JSONObject;

import java.io.File;

/**
 * Listens to the upload of a file other than a video to the cloud disk, with its progress in the
 * upload popup; once it is up, the listener gets a cloud file attachment (type 18).
 */
public class FileUploadListener implements UploadTask2.RecognizeListener {

    public final Context context;
    public final long startTime;
    public final File uploadFile;
    public final long fileSize;
    public final String fileName;
    public final String suffix;
    public final MediaHelper.VideoCallback listener;

    public FileUploadListener(Context context, long startTime, File uploadFile, long fileSize, String fileName,
                              String suffix, MediaHelper.VideoCallback listener) {
        this.context = context;
        this.startTime = startTime;
        this.uploadFile = uploadFile;
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.suffix = suffix;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (MediaHelper.progressDialog != null) {
            MediaHelper.progressDialog.show();
            MediaHelper.progressDialog.showProgress(0, 100);
        }
    }

    @Override
    public void onProgress(int current, int total) {
        // A total of 0 or less is skipped, so the dialog never gets a zero denominator.
        if (MediaHelper.progressDialog != null && total > 0) {
            MediaHelper.progressDialog.setProgress(current, total);
        }
    }

    @Override
    public void onResult(Result result) {
        if (MediaHelper.progressDialog != null && MediaHelper.progressDialog.isShowing()) {
            MediaHelper.progressDialog.dismiss();
        }
        // Default message, kept when the JSON has no "msg", the body fails to parse, or the result
        // is null.
        String error = "上传文件失败";
        if (result != null && result.getStatus() == 1 && !TextUtils.isEmpty(result.getRawData())) {
            try {
                JSONObject json = new JSONObject(result.getRawData());
                // optBoolean does not turn the number 1 into true, so the numeric check is needed
                // for servers that send 1.
                if (json.optBoolean("result") || json.optInt("result") == 1) {
                    Attachment attachment = new Attachment();
                    attachment.setAtt_dalnetia(DalneTiaUtils.buildAttDalnetia(uploadFile, "/Upload-Files",
                            AccountManager.getInstance().getCurrentAccount()));
                    attachment.setAttachmentType(18);
                    if (listener != null) {
                        listener.onSuccess(attachment);
                    }
                    // Returning here keeps onError from also firing after a success.
                    return;
                }
                if (!TextUtils.isEmpty(json.optString("msg"))) {
                    error = json.optString("msg");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result != null && !TextUtils.isEmpty(result.getMessage())) {
            error = result.getMessage();
        }
        if (listener != null) {
            listener.onError(error);
        }
    }
}
