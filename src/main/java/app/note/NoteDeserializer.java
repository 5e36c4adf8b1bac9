package app.note;

import android.text.TextUtils;

import ui.popup.GsonHelper;
import b.o.a.j_2;
import b.o.a.n_2;
import b.o.a.o_2;
import b.o.a.p;
import b.o.a.r;

import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.note.Note;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;

@NBSInstrumented
public class NoteDeserializer implements o_2<Note> {
    @Override
    public Note a(p json, Type typeOfT, n_2 context) throws JsonParseException {
        if (json == null) return null;

        j_2 gson = GsonHelper.getGson();
        Note note = (Note) NBSGsonInstrumentation.fromJson(gson, json, Note.class);

        r jobject = json.m();
        p rc = jobject.get("rtf_content");
        String rtfContent = rc == null ? null : rc.r();
        // A note that is not RTF and has empty rtf_content is returned without EditorData.
        if (note.getIsRtf() != 1 && TextUtils.isEmpty(rtfContent)) {
            return note;
        }

        EditorData data = new EditorData();
        data.setId(note.getCid());
        data.setAttachmentList(note.getAttachment());
        // EditorData is attached before its fields are set. Note therefore holds the same instance
        // that is filled in below.
        note.setEditorData(data);
        data.setTitle(note.getTitle());
        data.setContent(rtfContent);
        p je = jobject.get("describes");
        if (je != null) data.setDescribe(je.r());
        je = jobject.get("logo");
        if (je != null) {
            String url = je.r();
            // An empty logo value leaves the image list unset.
            if (!TextUtils.isEmpty(url)) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(url);
                data.setImgList(list);
            }
        }

        return note;
    }

}
