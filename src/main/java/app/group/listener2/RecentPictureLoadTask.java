/*
 * Background task that asks ListFragment's picture loader for the latest image and then, on the
 * main thread, decides whether to show it in the recent-picture view. The picture is shown only if
 * its token time is within 15 minutes of now and later than the time saved in the recent_picture
 * preferences. Showing it saves its time, so the same picture is not offered again. Glide loads
 * the thumbnail when that file exists, otherwise the full image.
 */
package app.group.listener2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.fanzhou.common.ImageItem;

import java.io.File;

import app.common.util.StringUtil;

public class RecentPictureLoadTask extends AsyncTask<Void, Void, ImageItem> {

    public final ListFragment activity;

    public RecentPictureLoadTask(ListFragment activity) {
        this.activity = activity;
    }

    @Override
    public ImageItem doInBackground(Void... voids) {
        return ListFragment.getPictureLoader(activity).loadLatest();
    }

    @Override
    public void onPostExecute(ImageItem item) {
        // A result that arrives after the host is finishing is dropped before any view is touched.
        if (activity.isFinishing()) {
            return;
        }
        super.onPostExecute(item);
        // A null item leaves the recent-picture view as it is.
        if (item == null) {
            return;
        }
        ListFragment.setLatestImage(activity, item);
        long curTime = System.currentTimeMillis();
        long tokenTime = item.getTokenTime();
        // 15 * 60 * 1000 is 900000 ms. Example: a token time 10 minutes ago gives 600000, under
        // the limit, so the picture can show; 20 minutes ago gives 1200000, and the view is
        // hidden.
        if (curTime - tokenTime < 15 * 60 * 1000) {//最新照片小于15分钟
            SharedPreferences sp = ListFragment.getAppContext(activity).getSharedPreferences("recent_picture",
                    Context.MODE_PRIVATE);
            long lastIndex = sp.getLong("last_picture_time", 0L);
            // On the first run the stored time defaults to 0, so any positive token time counts as
            // newer and the picture is shown.
            if (tokenTime <= lastIndex) {
                ListFragment.getRecentPictureView(activity).setVisibility(View.GONE);
            } else {
                ListFragment.getRecentPictureView(activity).setVisibility(View.VISIBLE);
                String imagePath = "camera_default";
                if (item != null) {
                    String thumbnailPath = item.getThumbnailPath();
                    // The thumbnail is preferred; an empty thumbnail path or a missing thumbnail
                    // file falls back to the full image path.
                    if (StringUtil.isEmpty(thumbnailPath)) {
                        imagePath = item.getImagePath();
                    } else {
                        File thumbFile = new File(thumbnailPath);
                        if (!thumbFile.exists()) {
                            imagePath = item.getImagePath();
                        } else {
                            imagePath = thumbnailPath;
                        }
                    }
                }
                String imageUri = "file://" + imagePath;
                com.bumptech.glide.Glide.with(ListFragment.getAppContext(activity)).load(imageUri)
                        .into(ListFragment.getRecentPictureImage(activity));
                //保存下当前获取到的照片时间，下次进入时比较是否有新添加照片
                sp.edit()
                        .putLong("last_picture_time", tokenTime)
                        .commit();
            }
        } else {
            ListFragment.getRecentPictureView(activity).setVisibility(View.GONE);
        }
    }
}
