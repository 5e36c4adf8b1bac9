/*
 * Runs on the main looper, so bitmaps delivered by load tasks are set on their views from the UI
 * thread.
 */
package app.image.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows a loaded bitmap on the main thread, in the view it was loaded for, unless that view has
 * since been given another url (its tag).
 */
public class UiHandler extends Handler {
    public final ImageLoader loader;

    public UiHandler(ImageLoader loader) {
        // Binding to the main looper lets any thread send results here while setImageBitmap still
        // runs on the UI thread.
        super(Looper.getMainLooper());
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        ImageLoader.LoadResult result = (ImageLoader.LoadResult) msg.obj;
        if (result == null || result.view == null || result.bitmap == null) {
            return;
        }
        // A view reused for another url now carries a different tag, so a late result for the old
        // url is dropped.
        if (result.url != null && result.url.equals(result.view.getTag())) {
            result.view.setImageBitmap(result.bitmap);
        }
    }
}
