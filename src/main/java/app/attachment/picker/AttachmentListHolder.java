/*
 * Subclassing Gson's TypeToken keeps the generic type ArrayList<Attachment> at runtime, so Gson
 * can read a JSON array into that list type.
 */
package app.attachment.picker;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AttachmentListHolder extends TypeToken<ArrayList<Attachment>> {
    public final MissionEditFragment fragment;

    public AttachmentListHolder(MissionEditFragment from) {
        this.fragment = from;
    }
}
