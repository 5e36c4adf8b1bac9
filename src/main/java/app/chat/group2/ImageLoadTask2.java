/*
 * Finds a file for an image message and sends it from the ChattingActivity as a new image. The
 * background step tries, in order, the body's local file, a cache file derived from the remote
 * URL, a download through the image loader, and finally the thumbnail path. The loading view is
 * visible while the work runs, and the file is sent only if it exists.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import lib.image.ImageLoader;
import app.common.io.FileUtils2;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class ImageLoadTask2 extends AsyncTask<Void, Void, File> {

    public final ChattingActivity activity;
    public final EMMessage message;

    public ImageLoadTask2(ChattingActivity activity, EMMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public File doInBackground(Void... voids) {
        EMImageMessageBody bodyOfImage = (EMImageMessageBody) message.getBody();
        // With no local path the task returns null at once, without trying the cache or the
        // network, so nothing is sent.
        if (TextUtils.isEmpty(bodyOfImage.getLocalUrl())) {
            return null;
        }
        File image = new File(bodyOfImage.getLocalUrl());
        if (image.exists() && image.isFile()) {
            return image;
        }
        String remoteUrl = bodyOfImage.getRemoteUrl();
        String cachePath = FileUtils2.getCachePath(remoteUrl);
        File cacheImage = new File(cachePath);
        if (cacheImage.exists() && cacheImage.isFile()) {
            return cacheImage;
        }
        try {
            // The loader runs on this background thread. An interruption or a failed load falls
            // through to the thumbnail path below.
            File cacheFile = ImageLoader.with(activity.getApplicationContext())
                    .load(remoteUrl)
                    .setSize(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            if (cacheFile != null && cacheFile.exists() && cacheFile.isFile()) {
                // The download is moved to the cache path so that a later lookup finds it at the
                // cache check. If the rename fails, the downloaded file is returned from where it
                // is.
                boolean success = cacheFile.renameTo(cacheImage);
                if (success) {
                    return cacheImage;
                } else {
                    return cacheFile;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // This path is returned without an existence check. onPostExecute skips sending if no such
        // file exists.
        return new File(bodyOfImage.thumbnailLocalPath());
    }

    @Override
    public void onPreExecute() {
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(File imageFile) {
        activity.loadingView.setVisibility(View.GONE);
        if (imageFile != null && imageFile.exists() && imageFile.isFile()) {
            EMImageMessageBody messageBody = new EMImageMessageBody(imageFile);
            messageBody.setSendOriginalImage(true);
            ((EMImageMessageBody) message.getBody()).getRemoteUrl();
            ChattingActivity.sendImage(activity, imageFile.getPath(), "");
        }
    }
}
