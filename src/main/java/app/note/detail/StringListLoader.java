/*
 * Gson type token that captures List<String>, so the generic type survives erasure when used as a
 * Gson target type.
 */
package app.note.detail;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListLoader extends TypeToken<List<String>> {
    public final AttachmentUploader owner;

    public StringListLoader(AttachmentUploader owner) {
        this.owner = owner;
    }
}
