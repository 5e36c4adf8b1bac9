/*
 * Long-press handler that forwards the press to the subject's content long-click listener when one
 * is set.
 */
package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ViewAttachmentSubject;

public class AttachmentLongClickListener3 implements View.OnLongClickListener {

    public final ViewAttachmentSubject subject;

    public AttachmentLongClickListener3(ViewAttachmentSubject subject) {
        this.subject = subject;
    }

    @Override
    public boolean onLongClick(View v) {
        if (subject.contentLongClickListener != null) {
            subject.contentLongClickListener.onContentLongClick();
        }
        // Returning true consumes the long press even when no listener is set, so no ordinary
        // click follows it.
        return true;
    }
}
