/*
 * Bridge handler for CLIENT_SELECT_NOTE. execute opens the note list in choice mode, and
 * onActivityResult turns the returned notes into JSON for the page. Each note becomes an object
 * with name, link, title, noteCid and shareUrl, plus creator name and id for NoteInfo instances.
 * The array is sent as a string under selectInfo through notifyJs, using this handler's name.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.datalist.IntentExtras;
import app.note.detail.NoteListFragment;
import app.readsubject.TargetNames;

/**
 * app调用页面传入笔记
 */
@TargetNames(name = "CLIENT_SELECT_NOTE")
@NBSInstrumented
public class SelectNoteHandler extends BaseHandler {

    /**
     * The event name's hash plus one is masked to its low 16 bits, which keeps the code within the
     * range startActivityForResult accepts.
     */
    public static final int REQUEST_CODE_SELECT_NOTE = ("CLIENT_SELECT_NOTE".hashCode() + 1) & 0xffff;
    public static final String KEY_NAME = "name";
    public static final String KEY_LINK = "link";

    public SelectNoteHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        Intent intent = new Intent(activity, NoteListFragment.class);
        intent.putExtra("choiceModel", true);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.fromSelectNote);
        startActivityWithRequest(intent, REQUEST_CODE_SELECT_NOTE);
    }

    private String buildSelectedNotesJson(List<Note> selectedNotes) {
        // No selection gives an empty string rather than an empty JSON object.
        if (selectedNotes == null || selectedNotes.isEmpty()) {
            return "";
        }

        JSONObject object = new JSONObject();
        JSONArray selectedNotesJsonArray = new JSONArray();
        Note selectedNote;
        JSONObject selectedNoteJson;
        try {
            for (int index = 0, size = selectedNotes.size(); index < size; index++) {
                selectedNote = selectedNotes.get(index);
                selectedNoteJson = new JSONObject();
                selectedNoteJson.put("name", selectedNote.getNoteTitle(activity));

                // The note's cid fills the single %s placeholder of the share path.
                String link = String.format("https://groupyd.elnoren.com/share/note/%s/note_detail?from=special",
                        selectedNote.getCid());
                selectedNoteJson.put("link", link);
                selectedNoteJson.put("title", selectedNote.getTitle());
                selectedNoteJson.put("noteCid", selectedNote.getCid());
                selectedNoteJson.put("shareUrl", selectedNote.getShareUrl());

                if (selectedNote instanceof NoteInfo) {
                    NoteInfo note = (NoteInfo) selectedNote;
                    selectedNoteJson.put("createrName", note.getCreaterName());
                    selectedNoteJson.put("createrId ", note.getCreaterId());
                }
                selectedNotesJsonArray.put(selectedNoteJson);
            }
            // selectInfo is added only after the loop, so an exception part-way through leaves the
            // object empty and the page gets "{}".
            object.put("selectInfo", NBSJSONArrayInstrumentation.toString(selectedNotesJsonArray));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return NBSJSONObjectInstrumentation.toString(object);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, any other request code or null data is ignored, and the page is not
        // notified.
        if (requestCode == REQUEST_CODE_SELECT_NOTE && resultCode == Activity.RESULT_OK && data != null) {

            List<Note> selectedNotes = data.getParcelableArrayListExtra("listSelectedNote");
            String json = buildSelectedNotesJson(selectedNotes);
            webClient.notifyJs(this.name, json);
        }
    }
}
