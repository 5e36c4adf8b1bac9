/*
 * Folder-chooser listener for the cloud save flow. When the user picks a folder, it passes the
 * stored attachment, the chosen folder and that folder's parent to the DalneTiaSaver singleton. An
 * AttachmentPickCallback reports the outcome as a toast. Cancelling the chooser does nothing.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

import app.dalnetia.DalneTiaSaver;
import app.dalnetia.CloudFolderChooser;

public class AttachmentSelectListener2 implements CloudFolderChooser.FolderChooseListener {

    public final TopicListFragment2 parentView;
    public final Attachment attachment;

    public AttachmentSelectListener2(TopicListFragment2 parentView, Attachment attachment) {
        this.parentView = parentView;
        this.attachment = attachment;
    }

    @Override
    public void onFolderChosen(DalneTiaFile1 folder, DalneTiaFile1 parent) {
        DalneTiaSaver.getInstance(parentView.getContext()).saveAttachment(parentView.getContext(), attachment, folder, parent, new AttachmentPickCallback(this));
    }

    @Override
    public void onCancel() {
        // ignored
    }
}
