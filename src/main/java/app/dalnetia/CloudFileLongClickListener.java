/*
 * Passes a long press on an attachment view on to the file view's optional content long-click
 * listener.
 */
package app.dalnetia;

import android.view.View;

import com.elnoren.mobile.dalnetia.ViewAttachmentCloudFile;

public class CloudFileLongClickListener implements View.OnLongClickListener {

    public final ViewAttachmentCloudFile file;

    public CloudFileLongClickListener(ViewAttachmentCloudFile file) {
        this.file = file;
    }

    @Override
    public boolean onLongClick(View v) {
        if (file.contentLongClickListener != null) {
            file.contentLongClickListener.onContentLongClick();
        }
        // Returning true consumes the press even when no listener is set, so no other long-click
        // handling runs after this one.
        return true;
    }
}
