package app.group.reply;

import android.os.Handler;
import android.os.Looper;

import com.fanzhou.loader.Result;

/**
 * Hands results that come in on any thread to its callback on the main thread.
 */
public class ColorPalette {
    public AttachmentManager.Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setCallback(AttachmentManager.Callback callback) {
        this.callback = callback;
    }

    public void deliver(Result result) {
        handler.post(new ResultNotifier(this, result));
    }
}
