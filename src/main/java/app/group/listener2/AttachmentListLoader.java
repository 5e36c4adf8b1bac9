/*
 * A Gson TypeToken for ArrayList<Attachment>, which lets Gson keep the generic element type when
 * it reads attachment lists; the activity field is stored but never read here.
 */
package app.group.listener2;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ui.CreateTopicActivity;

import java.util.ArrayList;

public class AttachmentListLoader extends TypeToken<ArrayList<Attachment>> {
    public final CreateTopicActivity activity;

    public AttachmentListLoader(CreateTopicActivity activity) {
        this.activity = activity;
    }
}
