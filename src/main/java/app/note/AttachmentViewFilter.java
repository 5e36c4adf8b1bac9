/*
 * Decides whether an attachment view's event is taken over by opening the attachment dropdown. It
 * returns false to leave the view alone and true otherwise. The incoming results flag is never
 * consulted.
 */
package app.note;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.attachment.AttachmentViewUnsupportedType;

import app.common.util.StringUtils3;

public final class AttachmentViewFilter implements AttachmentViewLayout.AttachmentInterceptor {
    @Override
    public boolean intercept(boolean results, AttachmentView attachmentView) {
        // Unsupported-type views are passed through as well, whatever their attachment type.
        if (attachmentView.getAttachment().getAttachmentType() == 19 || attachmentView instanceof AttachmentViewUnsupportedType) {
            return false; //不拦截评论
        }
        if (attachmentView.getAttachment().getAttachmentType() == 26) {
            // Type 26 reads its voice part: the menu opens if either the second or the first
            // object id is non-blank.
            if (!StringUtils3.isBlank(attachmentView.getAttachment().getAtt_voice().getObjectId2()) || !StringUtils3.isBlank(attachmentView.getAttachment().getAtt_voice().getObjectId())) {
                AttachmentMenu.showAttachmentDropdown(attachmentView, attachmentView.getAttachment());
                return true;
            }
        } else if (attachmentView.getAttachment().getAttachmentType() == 29) {
            // Type 29 applies the same test to its video part.
            if (!StringUtils3.isBlank(attachmentView.getAttachment().getAtt_video().getObjectId2()) || !StringUtils3.isBlank(attachmentView.getAttachment().getAtt_video().getObjectId())) {
                AttachmentMenu.showAttachmentDropdown(attachmentView, attachmentView.getAttachment());
                return true;
            }
        } else {
            // Every other type opens the menu with no further check.
            AttachmentMenu.showAttachmentDropdown(attachmentView, attachmentView.getAttachment());
            return true;
        }
        // Only a voice or video attachment with both object ids blank gets here. No menu is shown,
        // but true is still returned.
        return true;
    }
}
