/*
 * Gson TypeToken subclass whose generic supertype carries ArrayList<Attachment>, letting Gson read
 * a JSON array into that list type; the activity field is only stored.
 */
package app.group.listener2;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

import java.util.ArrayList;

public class CreateTopicAttachmentsLoader extends TypeToken<ArrayList<Attachment>> {
    public final CreateTopicActivity activity;

    public CreateTopicAttachmentsLoader(CreateTopicActivity _activity) {
        this.activity = _activity;
    }
}
