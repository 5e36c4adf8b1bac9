/*
 * Image-load callback that writes a newly loaded avatar bitmap to its cache file path, so that
 * later displays read it from disk.
 */
package app.chat.group2;

import android.graphics.Bitmap;
import android.view.View;

import app.common.image.ImageLoadingBase;
import app.common.util.ImageLoader;

public class AvatarLoadListener
    extends ImageLoadingBase {
    public final ChatLiveListFragment owner;
    public final boolean fileExists;
    public final String path;

    public AvatarLoadListener(ChatLiveListFragment fragment, boolean fileExists, String path) {
        owner = fragment;
        this.fileExists = fileExists;
        this.path = path;
    }

    @Override
    public void onComplete(String s, View view, Bitmap bitmap) {
        // Saves only when a bitmap arrived and the cache file was absent when the load was
        // requested. A null bitmap writes nothing.
        if(bitmap != null && !fileExists) ImageLoader.saveBitmap(bitmap, path);
    }
}
