/*
 * Wraps one attachment row in a new single-element list for the attachment list holder, and
 * reports Attachment as the item class.
 */
package app.note.detail;

import app.note.AttachmentListHolder;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentConverter implements AttachmentListHolder.AttachmentConverter<Attachment> {
	public final  AttachmentUploader owner;

	public AttachmentConverter(AttachmentUploader owner) {
		this.owner = owner;
	}

	@Override
	public List<Attachment> convert(Attachment row) {
		// A new list is built on every call, so changing one result never touches another; the row
		// is added as given, even if null.
		List<Attachment> attachmentList = new ArrayList<>();
		attachmentList.add(row);
		return attachmentList;
	}

	@Override
	public Class<Attachment> getItemClass() {
		return Attachment.class;
	}
}
