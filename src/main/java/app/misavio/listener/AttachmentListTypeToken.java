/*
 * Gson type token that captures the generic type ArrayList<Attachment> and also carries a chat
 * list load callback for the code that deserializes with it.
 */
package app.misavio.listener;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AttachmentListTypeToken extends TypeToken<ArrayList<Attachment>> {

    public final ChatCourseAttachmentFragment.ChatListLoadListener callback;

    public AttachmentListTypeToken(ChatCourseAttachmentFragment.ChatListLoadListener callback) {

        this.callback = callback;
    }
}
