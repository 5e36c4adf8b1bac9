/*
 * Receives the result of an email load for one attachment. A loaded email is passed to a
 * background AttachmentWriteRunnable, which saves the attachment and later hides the loading
 * indicator. A failed load hides the indicator directly.
 */
package app.email.listener;

import app.email.common.BackgroundExecutor;
import app.email.service.EmailLoader;

import com.elnoren.email.bean.Email;

public class EmailAttachmentCallback implements EmailLoader.EmailLoadCallback {
    public final AttachmentHolder holder;

    public EmailAttachmentCallback(AttachmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEmailLoaded(Email email) {
        // A null email starts no background work.
        if (email != null) {
            BackgroundExecutor.execute(new AttachmentWriteRunnable(this, email));
        }
    }

    @Override
    public void onLoadFailed() {
        holder.activity.hideLoading();
    }

}
