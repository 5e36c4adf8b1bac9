/*
 * Runs MessageAttachmentManager.loadAllFiles on the supplied Looper's thread when a message with
 * what = 1 arrives; other codes are ignored.
 */
package app.chat.group;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LoaderHandler extends Handler {
    public final MessageAttachmentManager loader;

    public LoaderHandler(MessageAttachmentManager loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                loader.loadAllFiles();
                break;
        }
    }
}
