/*
 * Runs once the CheckHelper checks pass: unless the topic list is finishing, it opens the cloud
 * folder chooser on the list's activity and hands the result to an AttachmentSelectListener2 built
 * from the same list and attachment.
 */
package app.study.main.group.topic;

import app.check.CheckHelper;
import app.dalnetia.CloudFolderChooser;
import app.group.listener2.AttachmentSelectListener2;
import com.elnoren.mobile.attachment.Attachment;

/**
 * Saving a topic's attachment to the cloud disk, once the checks passed: the user picks the folder
 * and the attachment is saved there.
 */
public class OpenAttachmentCallback implements CheckHelper.CheckCallback {

    public final TopicListFragment2 owner;
    public final Attachment attachment;

    public OpenAttachmentCallback(TopicListFragment2 owner, Attachment attachment) {
        this.owner = owner;
        this.attachment = attachment;
    }

    @Override
    public void onChecked() {
        // Checks can complete after the user has left the list, so then no chooser is opened.
        if (owner.isFinishing()) {
            return;
        }
        CloudFolderChooser.launch(owner.getActivity(), new AttachmentSelectListener2(owner, attachment));
    }
}
