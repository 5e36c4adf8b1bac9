/*
 * Handles a dialog click by passing the fragment, list position, kind and attachment, all fixed at
 * construction, unchanged to ClassMissionListFragment.requestDeleteAttachment.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentClickListener implements DialogInterface.OnClickListener {

    public final ClassMissionListFragment host;
    public final int position;
    public final int kind;
    public final Attachment attachment;

    public AttachmentClickListener(ClassMissionListFragment host, int position, int kind, Attachment attachment) {
        this.host = host;
        this.position = position;
        this.kind = kind;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so whichever dialog button this listener is attached to
        // sends the same delete request.
        ClassMissionListFragment.requestDeleteAttachment(host, position, kind, attachment);
    }
}
