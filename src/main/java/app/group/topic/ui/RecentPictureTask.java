/*
 * Loads the most recent picture off the main thread and, when done, may offer it in the editor's
 * recent-picture strip. The strip is shown only for a picture taken within 15 minutes whose time
 * is later than the time stored in the "recent_picture" preferences. Showing a picture stores its
 * time, so each picture is offered at most once. In every other case the strip is hidden.
 */
package app.group.topic.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.fanzhou.common.ImageItem;

import java.io.File;

import app.common.util.StringUtil;

public class RecentPictureTask extends AsyncTask<Void, Void, ImageItem> {

    public final TopicEditActivity host;

    public RecentPictureTask(TopicEditActivity host) {
        this.host = host;
    }

    @Override
    public ImageItem doInBackground(Void... params) {
        return TopicEditActivity.getPictureHelper(host).getRecentPicture();
    }

    @Override
    public void onPostExecute(ImageItem imageItem) {
        // Results that arrive after the activity starts finishing are dropped.
        if (host.isFinishing()) {
            return;
        }
        super.onPostExecute(imageItem);
        if (imageItem == null) {
            return;
        }
        // The activity receives the item even when the strip later stays hidden.
        TopicEditActivity.showRecentPicture(host, imageItem);
        long now = System.currentTimeMillis();
        long time = imageItem.getTokenTime();
        // The window is 900000 ms, so a picture taken 10 minutes ago passes and one taken 20
        // minutes ago hides the strip.
        if (now - time < 15 * 60 * 1000) { // 15分钟时间阀值，认为是最新拍摄的照片
            SharedPreferences sp = TopicEditActivity.getHostActivity(host).getSharedPreferences("recent_picture", Context.MODE_PRIVATE);
            // The default is 0 when nothing is stored, so the first recent picture always passes
            // this check.
            long lastPictureTime = sp.getLong("last_picture_time", 0);
            // Equal times also hide the strip, so the picture shown last is not offered again.
            if (time <= lastPictureTime) {
                TopicEditActivity.getRecentContainer(host).setVisibility(View.GONE);
            } else {
                TopicEditActivity.getRecentContainer(host).setVisibility(View.VISIBLE);
                String path;
                if (imageItem != null) {
                    // The thumbnail is preferred; the full image is used when the thumbnail path
                    // is empty or its file is missing.
                    path = imageItem.getThumbnailPath();
                    if (StringUtil.isEmpty(path)) {
                        path = imageItem.getImagePath();
                    } else {
                        if (!new File(path).exists()) {
                            path = imageItem.getImagePath();
                        }
                    }
                } else {
                    path = "camera_default";
                }
                String imagePath = "file://" + path;
                com.bumptech.glide.Glide.with(TopicEditActivity.getHostActivity(host)).load(imagePath).into(TopicEditActivity.getRecentImageView(host));
                // commit writes synchronously, and the stored time marks this picture as already
                // shown.
                sp.edit().putLong("last_picture_time", time).commit();
            }
        } else {
            TopicEditActivity.getRecentContainer(host).setVisibility(View.GONE);
        }
    }

}
