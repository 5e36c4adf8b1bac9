package app.note.detail;

import b.o.a.c.a_2;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;

/**
 * Typed a_2 holding an attachment list, tied to an uploader.
 */
public class AttachmentListCache extends a_2<ArrayList<Attachment>> {
	public final AttachmentUploader owner;

	public AttachmentListCache(AttachmentUploader owner) {
		this.owner = owner;
	}
}
