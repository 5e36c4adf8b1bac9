/*
 * Runnable posted by QrFetchThread that uses Glide to put the downloaded bytes into the activity's
 * QR image view.
 */
package app.resource.folder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.elnoren.mobile.resource.ui.CourseQrCodeActivity;

public class QrImageLoader implements Runnable {
    public final QrFetchThread owner;
    public final byte[] data;

    public QrImageLoader(QrFetchThread owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // Checked again because the activity may have finished while the download ran.
        if (owner.activity.isFinishing()) {
            return;
        }
        // Disk and memory caching are both off, so each run decodes these bytes instead of reusing
        // an earlier cached image.
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(owner.activity).applyDefaultRequestOptions(options).load(data).into(CourseQrCodeActivity.getQrImageView(owner.activity));
    }
}
