/*
 * Adapts a single Attachment into the list form that AttachmentListHolder expects, and declares
 * Attachment as the item class it handles.
 */
package app.notice.ui;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.note.AttachmentListHolder;

import java.util.ArrayList;
import java.util.List;

public class AttachmentConverter3 implements AttachmentListHolder.AttachmentConverter<Attachment> {

  public final CreateNoticeActivity2 activity;

  public AttachmentConverter3(CreateNoticeActivity2 activity) {
    this.activity = activity;
  }

  @Override public Class<Attachment> getItemClass() {
    return Attachment.class;
  }

  /**
   * Wraps the item in a new one-element ArrayList, so a null item gives a list holding null rather
   * than an empty list.
   */
  @Override public List<Attachment> convert(Attachment item) {
    List<Attachment> list = new ArrayList<>();
    list.add(item);
    return list;
  }
}
