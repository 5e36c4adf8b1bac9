/*
 * Background task that finds a file for an image message and resends it from the chat room
 * fragment. doInBackground tries the local file, then a cache path derived from the remote url,
 * then a Glide download moved into that path, and finally the thumbnail path. onPostExecute hides
 * the loading view and sends the file's path only if it exists.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.common.file.FileUtils2;
import com.bumptech.glide.Glide;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.util.concurrent.ExecutionException;

// 下载图片后转发
class ImageDownloadTask extends AsyncTask<Void, Void, File> {
    private final ChatRoomFragment sender;
    private final EMMessage message;

    ImageDownloadTask(ChatRoomFragment sender, EMMessage message) {
        this.sender = sender;
        this.message = message;
    }

    @Override
    protected File doInBackground(Void... voids) {
        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();

        // An empty local url returns null at once and skips the cache, download and thumbnail
        // steps, so nothing is sent.
        if (TextUtils.isEmpty(imgBody.getLocalUrl())) {
            return null;
        }

        File srcFile = new File(imgBody.getLocalUrl());
        if (srcFile.exists() && srcFile.isFile()) {
            return srcFile;
        }

        String remoteUrl = imgBody.getRemoteUrl();
        String filePath = FileUtils2.getCachePath(remoteUrl);
        File cacheFile = new File(filePath);
        if (cacheFile.exists() && cacheFile.isFile()) {
            return cacheFile;
        }

        try {
            // Passing Integer.MIN_VALUE for both sizes asks Glide for the original size; get()
            // blocks, which is possible here because doInBackground runs off the main thread.
            File result = Glide.with(sender.getContext().getApplicationContext()).load(remoteUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            if (result != null && result.exists() && result.isFile()) {
                // If the download cannot be moved to the cache path, the file is still returned
                // from where Glide put it.
                boolean ok = result.renameTo(cacheFile);
                if (ok) {
                    return cacheFile;
                } else {
                    return result;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        // Reached after a failed or interrupted download; the thumbnail file may not exist, and
        // onPostExecute checks for that.
        return new File(imgBody.thumbnailLocalPath());
    }

    @Override
    protected void onPreExecute() {
        sender.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPostExecute(File result) {
        sender.loadingView.setVisibility(View.GONE);
        if (result == null || !result.exists() || !result.isFile()) {
            return;
        }
        EMImageMessageBody body = new EMImageMessageBody(result);
        boolean sendOriginalImage = true;
        body.setSendOriginalImage(sendOriginalImage);
        ((EMImageMessageBody) message.getBody()).getRemoteUrl();
        sender.sendImageMessage(result.getPath(), "");
    }
}
