/*
 * Captures the generic type ArrayList<Attachment> by subclassing Gson's TypeToken, so JSON lists
 * can be read as attachments. It also keeps the activity.
 */
package app.misavio.listener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AttachmentListLoader extends TypeToken<ArrayList<Attachment>> {
    public final ClassTopicDiscussionActivity activity;

    public AttachmentListLoader(ClassTopicDiscussionActivity activity) {
        this.activity = activity;
    }
}
