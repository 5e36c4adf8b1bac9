/*
 * Passing getType() of an instance to Gson's fromJson yields an ArrayList of Attachment objects
 * rather than a list of generic maps.
 */
package app.misavio.listener;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Captures ArrayList<Attachment> as a runtime type
public class TopicAttachmentLoader extends TypeToken<ArrayList<Attachment>> {

    public final ClassTopicDiscussionActivity activity;

    public TopicAttachmentLoader(ClassTopicDiscussionActivity activity) {
        this.activity = activity;
    }

}
