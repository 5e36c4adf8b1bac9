/*
 * Adapts one attachment for the attachment list holder by wrapping it in a one-element list, and
 * reports Attachment as the item type the holder handles.
 */
package app.note.detail;

import app.note.AttachmentListHolder;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;
import java.util.List;

public class AttachmentItemConverter implements AttachmentListHolder.AttachmentConverter<Attachment> {
  public final NoteEditFragment owner;

  public AttachmentItemConverter(NoteEditFragment owner) {
    this.owner = owner;
  }

  @Override
  public List<Attachment> convert(Attachment item) {
    // A new list is built on every call, so callers never share one result list.
    List<Attachment> items = new ArrayList<>();
    items.add(item);
    return items;
  }

  @Override
  public Class<Attachment> getItemClass() {
    return Attachment.class;
  }
}
