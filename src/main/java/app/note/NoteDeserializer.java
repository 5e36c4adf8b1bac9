/*
 * Gson deserializer for Note. It first maps the JSON with the shared Gson. For rich-text notes it
 * then attaches an EditorData built from the same JSON, and other notes are returned exactly as
 * Gson mapped them.
 */
package app.note;

import android.text.TextUtils;

import ui.popup.GsonHelper;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.note.Note;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;

@NBSInstrumented
public class NoteDeserializer implements JsonDeserializer<Note> {
    @Override
    public Note deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null) return null;

        Gson gson = GsonHelper.getGson();
        Note note = NBSGsonInstrumentation.fromJson(gson, json, Note.class);

        // getAsJsonObject throws if the input is not a JSON object.
        JsonObject jobject = json.getAsJsonObject();
        JsonElement rc = jobject.get("rtf_content");
        String rtfContent = rc == null || rc.isJsonNull() ? null : rc.getAsString();
        // EditorData is built when isRtf is 1 or rtf_content is non-empty. For example, isRtf 0
        // with rtf_content present still gets one, while isRtf 0 with rtf_content missing or JSON
        // null returns early.
        if (note.getIsRtf() != 1 && TextUtils.isEmpty(rtfContent)) {
            return note;
        }

        EditorData data = new EditorData();
        data.setId(note.getCid());
        data.setAttachmentList(note.getAttachment());
        note.setEditorData(data);
        data.setTitle(note.getTitle());
        data.setContent(rtfContent);
        JsonElement je = jobject.get("describes");
        // A missing or JSON null describes or logo field is skipped, and an empty logo string adds
        // no image.
        if (je != null && !je.isJsonNull()) data.setDescribe(je.getAsString());
        je = jobject.get("logo");
        if (je != null && !je.isJsonNull()) {
            String url = je.getAsString();
            if (!TextUtils.isEmpty(url)) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(url);
                data.setImgList(list);
            }
        }

        return note;
    }

}
