/*
 * Turns a chat conversation chosen while creating a notice into an attachment list for
 * AttachmentListHolder, using ForwardHelper.fromConversation to build the single attachment.
 */
package app.notice.ui;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

import app.chat.forward.ForwardHelper;
import app.note.AttachmentListHolder;

import java.util.ArrayList;
import java.util.List;

public class ConversationAttachmentConverter implements AttachmentListHolder.AttachmentConverter<ConversationInfo> {
   public final CreateNoticeActivity2 activity;

   public ConversationAttachmentConverter(CreateNoticeActivity2 activity) {
      this.activity = activity;
   }

   @Override
   public Class<ConversationInfo> getItemClass() {
      return ConversationInfo.class;
   }

   @Override
   public List<Attachment> convert(ConversationInfo t) {
      Attachment attachment = ForwardHelper.fromConversation(t);
      // Returns a new mutable list with exactly one entry, which holds whatever fromConversation
      // returned.
      List<Attachment> list = new ArrayList();
      list.add(attachment);
      return list;
   }
}
