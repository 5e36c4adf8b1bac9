/*
 * Gson type token that captures the generic type List<Attachment>, so a JSON array can be parsed
 * into a typed attachment list.
 */
package app.misavio.listener;

import com.elnoren.mobile.attachment.Attachment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AttachmentLoader extends TypeToken<List<Attachment>>{
    public final CourseActions owner;

    public AttachmentLoader(CourseActions owner) {
        this.owner = owner;
    }
}
