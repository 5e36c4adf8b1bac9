/*
 * Shows raw image bytes in the class info activity's avatar view through Glide. Disk caching is
 * off and the memory cache is skipped, so the bytes just supplied are displayed instead of a
 * cached earlier image.
 */
package app.misavio.listener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

public class ImageUploadRunnable implements Runnable {
    public final InviteCodeFetchThread owner;
    public final byte[] data;

    public ImageUploadRunnable(InviteCodeFetchThread owner, byte[] data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true);
        // Glide's into() must run on the main thread, so this runnable has to be posted there, not
        // run on the fetch thread itself.
        com.bumptech.glide.Glide.with(owner.activity).applyDefaultRequestOptions(options).load(data).into(ClassManageInfoActivity.getAvatarView(owner.activity));
    }
}
