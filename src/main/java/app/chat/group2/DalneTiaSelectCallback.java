/*
 * Once the user picks a cloud folder, saves the held attachment into that folder and root through
 * the saver singleton, with an ErrorToastCallback built on this object reporting failures;
 * cancelling the chooser does nothing. The owner's context is used both to get the saver and for
 * the save call.
 */
package app.chat.group2;

import app.dalnetia.CloudFolderChooser;
import app.dalnetia.DalneTiaSaver;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

public class DalneTiaSelectCallback implements CloudFolderChooser.FolderChooseListener {

    final AttachmentHelper owner;

    private final Attachment attachment;

	public DalneTiaSelectCallback(AttachmentHelper owner, Attachment attachment) {
		this.owner = owner;
		this.attachment = attachment;
	}

	@Override
	public void onFolderChosen(DalneTiaFile1 parentFile, DalneTiaFile1 rootFile) {
		DalneTiaSaver.getInstance(owner.getContext()).saveAttachment(owner.getContext(), attachment, parentFile, rootFile, new ErrorToastCallback(this));
	}

	@Override
	public void onCancel() {
	}
}
