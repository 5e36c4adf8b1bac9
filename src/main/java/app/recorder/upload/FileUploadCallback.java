/*
 * Follows one file upload for an item of a note and reports it through local broadcasts keyed by
 * itemId: progress percentages while loading, then a download URL on success or an error action on
 * failure. Alongside each final broadcast it calls UploadService.notifyUploadSuccess with the URL
 * or notifyUploadFinished with the local path. An empty response, an unrecognised status and
 * onError all take the same failure path. The waiting, started, cancelled and finished callbacks
 * are empty.
 */
package app.recorder.upload;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import app.common.json.JsonUtils;
import app.core.common.log.file.writer.AppLogger;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;
import com.selnevio.garvotor.service.UploadService;

public class FileUploadCallback implements Callback.ProgressCallback<String> {
    public final UploadService uploadService;
    public final String itemId;
    public final String noteId;
    public final String localPath;

    public FileUploadCallback(UploadService uploadService, String itemId, String noteId, String localPath) {
        this.uploadService = uploadService;
        this.itemId = itemId;
        this.noteId = noteId;
        this.localPath = localPath;
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Multiplying by 100 before the integer division keeps whole percents, e.g. 512 of 2048
        // bytes gives 51200 / 2048 = 25.
        int percent = (int) (current * 100 / total);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(uploadService);
        Intent intent = new Intent();
        intent.setAction(UploadBroadCastReceiver.uploadingAction);
        intent.putExtra("itemId", itemId);
        intent.putExtra("percent", percent);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onSuccess(String result) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(uploadService);
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = JsonUtils.parseObject(result);
            Log.i("test3333", result.toString());
            // Both "success" and "exist" count as uploaded, and in either case the download URL is
            // built from the returned objectid.
            if ("success".equals(jsonObject.getString("status")) || "exist".equals(jsonObject.getString("status"))) {
                String url = "http://files.example/download/" + jsonObject.getString("objectid");
                AppLogger.info("UploadService", "文件上传成功，下载url为：" + url, noteId);
                Intent intent = new Intent();
                intent.setAction(UploadBroadCastReceiver.finishUploadAction);
                intent.putExtra("url", url);
                intent.putExtra("itemId", itemId);
                localBroadcastManager.sendBroadcast(intent);
                // The service is told of the success only after the UI broadcast, and it receives
                // the URL rather than the local path.
                UploadService.notifyUploadSuccess(uploadService, noteId, itemId, url);
            } else {
                AppLogger.error("UploadService", "文件上传失败", noteId);
                AppLogger.error("UploadService", result, noteId);
                Intent intent = new Intent();
                intent.setAction(UploadBroadCastReceiver.finishErrorAction);
                intent.putExtra("itemId", itemId);
                localBroadcastManager.sendBroadcast(intent);
                // On a rejected upload the service gets localPath, so it still knows which file
                // was not stored.
                UploadService.notifyUploadFinished(uploadService, noteId, itemId, localPath);
            }
        } else {
            // A null or empty response is treated exactly like a non-success status: error
            // broadcast, then notifyUploadFinished.
            Intent intent = new Intent();
            intent.setAction(UploadBroadCastReceiver.finishErrorAction);
            intent.putExtra("itemId", itemId);
            localBroadcastManager.sendBroadcast(intent);
            UploadService.notifyUploadFinished(uploadService, noteId, itemId, localPath);
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Any transport error, whether or not isOnCallback is set, leads to the same error
        // broadcast and service notification as a failed response.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(uploadService);
        Intent intent = new Intent();
        intent.setAction(UploadBroadCastReceiver.finishErrorAction);
        intent.putExtra("itemId", itemId);
        localBroadcastManager.sendBroadcast(intent);
        UploadService.notifyUploadFinished(uploadService, noteId, itemId, localPath);
    }

    @Override
    public void onWaiting() {

    }

    /**
     * Cancellation sends no broadcast and does not call notifyUploadFinished.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onStarted() {

    }
}
