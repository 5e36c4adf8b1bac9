package app.note.detail;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;

/**
 * Typed TypeToken holding an attachment list, tied to an uploader.
 */
public class AttachmentListCache extends TypeToken<ArrayList<Attachment>> {
	public final AttachmentUploader owner;

	public AttachmentListCache(AttachmentUploader owner) {
		this.owner = owner;
	}
}
