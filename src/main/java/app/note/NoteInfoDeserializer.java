/*
 * Gson deserializer for NoteInfo that first maps the JSON onto NoteInfo with the shared Gson from
 * GsonHelper, then builds an EditorData for rich-text notes. A note counts as rich text when isRtf
 * is 1 or rtf_content is a non-empty string. EditorData then takes the cid, attachments and title
 * from the parsed note, the rich content from rtf_content, and describes and logo from the same
 * JSON object.
 */
package app.note;

import android.text.TextUtils;

import ui.popup.GsonHelper;

import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.note.NoteInfo;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;

@NBSInstrumented
@SuppressWarnings("unchecked")
public class NoteInfoDeserializer implements JsonDeserializer<NoteInfo> {


    @Override
    public NoteInfo deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // A null element yields a null note without any parsing.
        if (json == null) {
            return null;
        }
        final Gson gson = GsonHelper.getGson();
        NoteInfo noteInfo;
        if (gson instanceof Gson) {
            noteInfo = NBSGsonInstrumentation.fromJson(gson, json, NoteInfo.class);
        } else {
            noteInfo = gson.fromJson(json, NoteInfo.class);
        }
        // json must be a JSON object here; getAsJsonObject throws IllegalStateException for arrays
        // and primitives.
        final JsonObject jsonObject = json.getAsJsonObject();
        String richContent = null;
        final JsonElement rtf_content = jsonObject.get("rtf_content");
        // A missing or JSON-null rtf_content leaves richContent null.
        if (rtf_content != null && !rtf_content.isJsonNull()) {
            richContent = rtf_content.getAsString();
        }
        // Example: isRtf 0 with rtf_content "abc" still builds EditorData, while isRtf 0 with an
        // empty or null rtf_content leaves the editor data unset.
        if (noteInfo.getIsRtf() == 1 || !TextUtils.isEmpty(richContent)) {
            EditorData editorData = new EditorData();
            editorData.setId(noteInfo.getCid());
            editorData.setAttachmentList(noteInfo.getAttachment());
            noteInfo.setEditorData(editorData);
            editorData.setTitle(noteInfo.getTitle());
            editorData.setContent(richContent);
            final JsonElement describes = jsonObject.get("describes");
            // describes is optional; without it the EditorData description stays unset.
            if (describes != null && !describes.isJsonNull()) {
                editorData.setDescribe(describes.getAsString());
            }
            final JsonElement logo = jsonObject.get("logo");
            if (logo != null && !logo.isJsonNull()) {
                final String logoStr = logo.getAsString();
                // An empty logo adds nothing; a non-empty one becomes a one-element image list.
                if (!TextUtils.isEmpty(logoStr)) {
                    final ArrayList<String> imgList = new ArrayList<String>();
                    imgList.add(logoStr);
                    editorData.setImgList(imgList);
                }
            }
        }
        return noteInfo;
    }

}
