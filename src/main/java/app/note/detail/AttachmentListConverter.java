/*
 * Adapts a single attachment for the attachment list holder by wrapping it in a one-element list,
 * and names Attachment as the item class it converts.
 */
package app.note.detail;

import app.note.AttachmentListHolder;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentListConverter implements AttachmentListHolder.AttachmentConverter<Attachment> {
  public final NoteEditFragment owner;

  public AttachmentListConverter(NoteEditFragment owner) {
    this.owner = owner;
  }

  @Override
  public List<Attachment> convert(Attachment item) {
    // A fresh ArrayList per call, so each caller gets its own result list.
    List<Attachment> items = new ArrayList<>();
    items.add(item);
    return items;
  }

  @Override
  public Class<Attachment> getItemClass() {
    return Attachment.class;
  }
}
