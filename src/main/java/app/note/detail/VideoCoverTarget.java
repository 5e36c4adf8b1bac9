package app.note.detail;

import android.graphics.Bitmap;
import android.view.View;

import app.common.util.ImageLoader;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.elnoren.mobile.note.ui.VideoViewActivity;

public class VideoCoverTarget extends SimpleTarget<Bitmap> {
    public final VideoViewActivity activity;

    public VideoCoverTarget(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        if (ImageLoader.isActivityDestroyed(activity)) {
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Skipping while playing keeps a late cover from hiding video that has already started;
        // when there is no player yet, the cover is shown.
        if (VideoViewActivity.getPlayer(activity) != null && VideoViewActivity.getPlayer(activity).isPlaying()) {
            return;
        }
        VideoViewActivity.getCoverView(activity).setImageBitmap(bitmap);
        VideoViewActivity.getCoverView(activity).setVisibility(View.VISIBLE);
    }
}
