/*
 * Turns a File observation into an EMCallBack result: a non-null file reports success and a null
 * file reports an error.
 */
package chat.attachment.listeners;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.chat.widget.ImageMessageView;
import com.hyphenate.EMCallBack;

import java.io.File;

public class FileReadyObserver implements Observer<File> {
    public final ImageMessageView imageView;
    public final EMCallBack callback;

    public FileReadyObserver(ImageMessageView imageView, EMCallBack callback) {
        this.imageView = imageView;
        this.callback = callback;
    }

    /**
     * With no callback, either outcome is dropped. The error carries code -1 and a null message,
     * and no progress is ever reported.
     */
    @Override
    public void onChanged(@Nullable File file) {
        if (file != null) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onError(-1, null);
            }
        }
    }
}
