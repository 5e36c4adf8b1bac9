/*
 * When a dialog button wired to this listener is pressed, plays the bound attachment's video in
 * its ShareDynamicItemImageLayout. It uses the same playVideoFor call that ShareVideoClickListener
 * makes directly.
 */
package app.note.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.widget.ShareDynamicItemImageLayout;

public class ShareLayoutConfirmListener implements DialogInterface.OnClickListener {
    public final Attachment attachment;
    public final ShareDynamicItemImageLayout layout;

    public ShareLayoutConfirmListener(ShareDynamicItemImageLayout layout, Attachment attachment) {
        this.layout = layout;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so any button this listener is attached to starts
        // playback.
        ShareDynamicItemImageLayout.playVideoFor(layout, attachment);
    }
}
