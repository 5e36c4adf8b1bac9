/*
 * Course card listener that serves as both the course callback and the generic operation callback.
 * A plain operation and the default action both end in the course view's defaultCallback. The
 * custom action opens the attachment through AttachmentOpener using the view's context.
 */
package app.attachment.ui;

import android.content.Context;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewCourse;

public class CourseAttachmentListener implements AttachmentViewCourse.CourseCallback, AttachmentView.OperationCallback {

    public final AttachmentViewCourse course;

    public CourseAttachmentListener(AttachmentViewCourse course) {
        this.course = course;
    }

    /** A click on the card is its default action. */
    @Override
    public void onOperation(Attachment attachment) {
        onDefaultAction(attachment);
    }

    @Override
    public void onDefaultAction(Attachment attachment) {
        // defaultCallback is called without a null check, so it must be set before any click
        // reaches this method.
        course.defaultCallback.onOperation(attachment);
    }

    @Override
    public void onCustomAction(Attachment attachment) {
        final Context context = course.getContext();
        AttachmentOpener.openAttachment(context, attachment);
    }
}
