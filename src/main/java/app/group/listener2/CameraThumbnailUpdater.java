/*
 * Runnable that decides whether the topic editor shows its recent-picture preview, based on the
 * recentImage held by the LoadTopicThread's activity. It hides the preview when the picture is 15
 * minutes old or more, or when its time equals the one stored under
 * recent_picture/last_picture_time. Otherwise it shows the view, loads the thumbnail (or the full
 * image) through Glide and calls onRecentPictureShown on the activity.
 */
package app.group.listener2;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

import base.util.StringUtil;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

import java.io.File;

public class CameraThumbnailUpdater implements Runnable {
    public final LoadTopicThread owner;

    public CameraThumbnailUpdater(LoadTopicThread loadTopicThread) {
        this.owner = loadTopicThread;
    }

    @Override
    public void run() {
        // With no recent image nothing changes, and the preview keeps whatever visibility it had.
        if (this.owner.activity.recentImage != null) {
            long currentTimeMillis = System.currentTimeMillis();
            long tokenTime = this.owner.activity.recentImage.getTokenTime();
            String imageThumbPath;
            // only pictures taken within the last 15 minutes are offered
            if (currentTimeMillis - tokenTime < 900000) {
                // A picture whose time equals the stored time is hidden; e.g. stored 1000 and
                // tokenTime 1000 hides the view. The default 0 lets any nonzero time through.
                if (tokenTime == this.owner.activity.getSharedPreferences("recent_picture", Context.MODE_PRIVATE).getLong("last_picture_time", 0)) {
                    CreateTopicActivity.getRecentPictureView(this.owner.activity).setVisibility(View.GONE);
                    return;
                }
                CreateTopicActivity.getRecentPictureView(this.owner.activity).setVisibility(View.VISIBLE);
                // The null check is repeated, so the camera_default branch runs only if
                // recentImage became null after the outer test.
                if (this.owner.activity.recentImage != null) {
                    imageThumbPath = this.owner.activity.recentImage.getThumbnailPath();
                    // An empty thumbnail path, or one whose file no longer exists, falls back to
                    // the full image path.
                    if (StringUtil.isEmpty(imageThumbPath)) {
                        imageThumbPath = this.owner.activity.recentImage.getImagePath();
                    } else if (!new File(imageThumbPath).exists()) {
                        imageThumbPath = this.owner.activity.recentImage.getImagePath();
                    }
                } else {
                    imageThumbPath = "camera_default";
                }
                String uri = "file://" + imageThumbPath;
                Glide.with(this.owner.activity).load(uri).into(CreateTopicActivity.getRecentPictureImage(this.owner.activity));
                CreateTopicActivity.onRecentPictureShown(this.owner.activity);
                return;
            }
            // Pictures 900000 ms old or more hide the preview; e.g. one taken 20 minutes ago.
            CreateTopicActivity.getRecentPictureView(this.owner.activity).setVisibility(View.GONE);
        }
    }
}
