/*
 * Saves the image of a chat image message for ChattingActivity, showing the loading view while it
 * runs. The background step tries sources in order: the message's local file, the cache file for
 * the remote URL, a fresh download through ImageFetcher, and finally the local thumbnail. The
 * activity then gets the saved file, or a failure toast is shown.
 */
package app.chat.group2;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.common.io.FileUtils2;
import app.common.util.ToastUtils2;
import app.image.ImageFetcher;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageMessageSaveTask extends AsyncTask<Void, Void, File> {

    public final ChattingActivity activity;
    public final EMMessage message;

    public ImageMessageSaveTask(ChattingActivity activity, EMMessage message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public File doInBackground(Void... params)
    {
        EMImageMessageBody msgBody = (EMImageMessageBody) message.getBody();
        // An empty local URL ends the attempt at once, and no remote source is tried.
        if (TextUtils.isEmpty(msgBody.getLocalUrl()))
            return null;
        File localFile = new File(msgBody.getLocalUrl());
        if (localFile.isFile())
            return ChattingActivity.saveImageFile(activity, localFile);
        String remoteUrl = msgBody.getRemoteUrl();
        String filePath = FileUtils2.getCachePath(remoteUrl);
        File cacheFile = new File(filePath);
        if (cacheFile.isFile())
            return ChattingActivity.saveImageFile(activity, cacheFile);
        try {
            Context applicationContext = activity.getApplicationContext();
            // get blocks until the download finishes, which is why this step runs on the
            // background thread.
            File file = ImageFetcher.with(applicationContext)
                    .load(remoteUrl)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            if (file != null && file.isFile()) {
                // The download is moved to the cache path so a later save finds it there; if the
                // rename fails, the file is saved from where it was downloaded.
                if (file.renameTo(cacheFile))
                    return ChattingActivity.saveImageFile(activity, cacheFile);
                return ChattingActivity.saveImageFile(activity, file);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached when the download throws or returns no file.
        return ChattingActivity.saveImageFile(activity, new File(msgBody.thumbnailLocalPath()));
    }

    @Override
    public void onPreExecute()
    {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(File file)
    {
        activity.loadingView.setVisibility(View.GONE);
        if (file != null && file.isFile()) {
            ChattingActivity.onFileSaved(activity, file);
        } else {
            ToastUtils2.show(activity, "保存失败！");
        }
    }

}
