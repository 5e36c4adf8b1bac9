package app.group.reply;

import android.view.View;

import com.elnoren.mobile.group.ViewAttachmentSubject;

public class AttachmentLongClickListener2 implements View.OnLongClickListener {
    public final ViewAttachmentSubject subject;

    public AttachmentLongClickListener2(ViewAttachmentSubject subject) {
        this.subject = subject;
    }
    @Override
    public boolean onLongClick(View v) {
        if (subject.contentLongClickListener != null) {
            subject.contentLongClickListener.onContentLongClick();
        }
        return true;
    }
}
