/*
 * An anonymous-style Gson TypeToken that records ArrayList<Attachment> as its generic type, so
 * JSON can be read into that exact list type.
 */
package app.attachment.picker;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AttachmentListLoaderHolder extends TypeToken<ArrayList<Attachment>> {
    public final MissionEditFragment fragment;

    public AttachmentListLoaderHolder(MissionEditFragment from) {
        this.fragment = from;
    }
}
