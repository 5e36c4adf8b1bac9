/*
 * Runs off the UI thread to save one attachment stream of a loaded email to a file, then posts the
 * result to the UI thread. The stream is picked by the holder's position, so the email's stream
 * list and the holder's attachment must use the same index.
 */
package app.email.listener;

import app.email.common.AttachmentSaver;
import app.email.common.CollectionUtils;

import com.elnoren.email.bean.Email;

import java.io.InputStream;

public class AttachmentWriteRunnable implements Runnable {
    public final EmailAttachmentCallback callback;
    public final Email email;

    public AttachmentWriteRunnable(EmailAttachmentCallback callback, Email email) {
        this.callback = callback;
        this.email = email;
    }

    @Override
    public void run() {
        // With no attachment streams the task ends here, and no UI-thread step is posted.
        if (CollectionUtils.isEmpty(email.getAttachmentsInputStreamsList()))
            return;

        String path = AttachmentSaver.save(callback.holder.attachment.getFileName(), email.getAttachmentsInputStreamsList().get(callback.holder.position));

        // The follow-up updates the activity and its loading indicator, so it is posted to the UI
        // thread.
        callback.holder.activity.runOnUiThread(new AttachmentOpenRunnable(this, path));
    }

}
