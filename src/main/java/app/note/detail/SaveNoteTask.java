/*
 * Saves a note from NoteEditorFragment off the main thread and then drives the editor's UI.
 * doInBackground skips all work for edit status 2. Otherwise, for a new note, it deletes the draft
 * row, strips the draft prefix, settles the edit status, may assign a fresh id and syncs the
 * editor data id. It then stores the note through the fragment's DAO and records the target
 * notebook in history. onPostExecute reports failures, schedules reminders, calls uploadRedPackets
 * and, for new notes, uploads the note, returns a result, posts events or opens the note, and
 * finishes the activity.
 */
package app.note.detail;

import android.os.Parcelable;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;
import app.note.forward.ForwardHistoryManager;
import app.recent.sync.RecentManager;
import app.note.video.CloudNoteManager;

import app.note.event.NoteInfoEvent;
import app.group.listener2.ConversationForwarder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.ShowNoteActivity;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class SaveNoteTask extends AsyncTask<Void, Void, Boolean> {

    public final NoteEditorFragment host;
    public final Note note;
    /**
     * Written into the note as 1 or 0 before saving. A save that is neither new nor normal also
     * finishes the activity afterwards.
     */
    public final boolean isNormalSave;
    public final boolean isNewNote;

    public SaveNoteTask(NoteEditorFragment host, Note note, boolean isNewNote, boolean isNormalSave) {
        this.host = host;
        this.note = note;
        this.isNewNote = isNewNote;
        this.isNormalSave = isNormalSave;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // Notes with status 2 are not saved, and the result stays true.
        boolean result = true;
        if (note.getEditStatus() != 2) {
            if (isNewNote) {
                String cid = NoteEditorFragment.getNote(host).getCid();
                // For a draft cid, the draft row is deleted first and then the prefix is removed,
                // so the note is saved under its final id: DRAFT_PREFIX followed by abc becomes
                // abc. replaceFirst treats the prefix as a regular expression.
                if (cid.startsWith(NoteEditorFragment.DRAFT_PREFIX)) {
                    NoteEditorFragment.getNoteDao(host).deleteNote(NoteEditorFragment.getNote(host));
                    NoteEditorFragment.getNote(host).setCid(cid.replaceFirst(NoteEditorFragment.DRAFT_PREFIX, ""));
                }
                // Status 5 becomes 1 when an existing note is edited without a loaded draft, and 3
                // in every other case.
                if (NoteEditorFragment.getNote(host).getEditStatus() == 5) {
                    if (NoteEditorFragment.isEditingExisting(host) && !NoteEditorFragment.isDraftLoaded(host)) {
                        NoteEditorFragment.getNote(host).setEditStatus(1);
                    } else {
                        NoteEditorFragment.getNote(host).setEditStatus(3);
                    }
                }
                // A loaded draft with no stored row under the current cid gets a random UUID as
                // its cid.
                if (NoteEditorFragment.isDraftLoaded(host) && NoteEditorFragment.getNoteDao(host).getNote(NoteEditorFragment.getNote(host).getCid()) == null) {
                    NoteEditorFragment.getNote(host).setCid(UUID.randomUUID().toString());
                }
                EditorData editorData = NoteEditorFragment.getNote(host).getEditorData();
                // The editor data id is set to the note cid, which may have just changed above.
                if (editorData != null) {
                    editorData.setId(NoteEditorFragment.getNote(host).getCid());
                    NoteEditorFragment.getNote(host).setEditorData(editorData);
                }
                // New notes are saved with an empty relation id.
                note.setRelationId("");
            }
            if (isNormalSave) {
                note.setIsNormalSave(1);
            } else {
                note.setIsNormalSave(0);
            }
            result = NoteEditorFragment.getNoteDao(host).saveNote(note);
            // In special mode, the save result is returned at once and no notebook history is
            // recorded.
            if (NoteEditorFragment.isSpecialMode(host)) {
                return result;
            }
            if (!NoteEditorFragment.isEditingExisting(host)) {
                NoteBook notebook = NoteEditorFragment.getNoteBook(host);
                // With no notebook chosen, a root notebook is built with cid -1, a fixed name, and
                // operable and displayable set to 1.
                if (notebook == null) {
                    notebook = new NoteBook();
                    notebook.setCid("-1");
                    notebook.setName("根目录");
                    notebook.setOpenedState(0);
                    notebook.setOperable(1);
                    notebook.setDisplayable(1);
                }
                // History is recorded only for operable notebooks and for sources other than
                // code42 and code50. The notebook goes into two forward histories, and the edit is
                // recorded under the fragment notebook's cid, or -1 when it has none.
                if (NoteEditorFragment.getSourceType(host) != IntentExtras.code42 && NoteEditorFragment.getSourceType(host) != IntentExtras.code50 && notebook.getOperable() != 0) {
                    new ForwardHistoryManager().addNoteBook(NoteEditorFragment.getHostContext(host), notebook);
                    new ConversationForwarder().saveNoteBook(NoteEditorFragment.getHostContext(host), notebook);
                    if (NoteEditorFragment.getNoteBook(host) != null) {
                        ForwardDialogs.recordNoteBookEdit(NoteEditorFragment.getHostContext(host), NoteEditorFragment.getNoteBook(host).getCid());
                    } else {
                        ForwardDialogs.recordNoteBookEdit(NoteEditorFragment.getHostContext(host), "-1");
                    }
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onPostExecute(Boolean result) {
        // Nothing runs if the host context is reported invalid.
        if (ImageLoader.isContextInvalid(NoteEditorFragment.getHostContext(host))) {
            return;
        }
        // For status 2, only the loading view and the save button's clickability are restored.
        if (note.getEditStatus() == 2) {
            NoteEditorFragment.getLoadingView(host).setVisibility(View.GONE);
            NoteEditorFragment.getTitleBar(host).rightButton.setClickable(true);
            return;
        }
        // A failed save is reported only for new notes. A failed save of an existing note
        // continues to the steps below.
        if (result == false && isNewNote) {
            if (NoteEditorFragment.isSpecialMode(host)) {
                // Special mode and normal mode show different fixed failure texts. Both then hide
                // the loading view and make the save button clickable again.
                ToastUtils2.show(NoteEditorFragment.getHostContext(host), "教案提交失败，请稍后再试");
            } else {
                ToastUtils2.show(NoteEditorFragment.getHostContext(host), "笔记入库失败，请稍后再试");
            }
            NoteEditorFragment.getLoadingView(host).setVisibility(View.GONE);
            NoteEditorFragment.getTitleBar(host).rightButton.setClickable(true);
            return;
        }
        NoteEditorFragment.scheduleReminders(host);
        NoteEditorFragment.uploadRedPackets(host);

        if (isNewNote) {
            RecentManager.getInstance().addNote(NoteEditorFragment.getHostContext(host), NoteEditorFragment.getNoteBook(host));
            // Clears the static current note id, which the class keeps rather than each instance.
            NoteEditorFragment.currentNoteId = null;
            // Status 0 notes are not uploaded. For other statuses, upload starts with
            // NoteSaveTask2 as the callback. In special mode, or for a person group dynamic whose
            // load type is not 3, the method then stops with a sending text and the activity stays
            // open.
            if (note.getEditStatus() != 0) {
                CloudNoteManager.getInstance(NoteEditorFragment.getHostContext(host)).uploadNote(note.getCid(), new NoteSaveTask2(this));
                if (NoteEditorFragment.isSpecialMode(host)) {
                    NoteEditorFragment.getLoadingText(host).setText(host.getString(R.string.note_isending));
                    return;
                }
                if (NoteEditorFragment.isPersonGroupDynamic(host) && NoteEditorFragment.getLoadType(host) != 3) {
                    NoteEditorFragment.getLoadingText(host).setText(host.getString(R.string.note_isending));
                    return;
                }
            }

            // When the caller wants data back, the note and its id, plus the page mark, book and
            // other value when present, go into the result. The activity then finishes without
            // posting any event.
            if (NoteEditorFragment.needReturnData(host)) {
                Intent data = new Intent();
                data.putExtra("note", (Parcelable) note);
                data.putExtra("noteId", note.getCid());
                if (NoteEditorFragment.getPageMark(host) != null) {
                    data.putExtra("pageMark", NoteEditorFragment.getPageMark(host));
                }
                if (NoteEditorFragment.getCBook(host) != null) {
                    data.putExtra("cBook", NoteEditorFragment.getCBook(host));
                }
                String other = NoteEditorFragment.getOther(host);
                if (!TextUtils.isEmpty(other)) {
                    data.putExtra("other", other);
                }
                host.getActivity().setResult(Activity.RESULT_OK, data);
                host.getActivity().finish();
                return;
            }

            // If this is not a person group dynamic, a NoteInfoEvent flagged true is posted when
            // not editing an existing note. An event flagged false is posted when editing an
            // existing note from source code23, and nothing is posted in other cases.
            if (!NoteEditorFragment.isPersonGroupDynamic(host)) {
                final NoteInfo info = NoteEditorFragment.toNoteInfo(host, note);
                if (!NoteEditorFragment.isEditingExisting(host)) {
                    EventBus.getDefault().post(new NoteInfoEvent(info, true));
                } else if (NoteEditorFragment.getSourceType(host) == IntentExtras.code23 && NoteEditorFragment.isEditingExisting(host)) {
                    EventBus.getDefault().post(new NoteInfoEvent(info, false));
                }
            } else if (NoteEditorFragment.getLoadType(host) == 3) {
                // A person group dynamic with load type 3 opens ShowNoteActivity. It uses an empty
                // notebook cid and a fixed root name when no notebook is set, then posts a
                // NoteInfoEvent flagged true.
                Intent intent = new Intent(NoteEditorFragment.getHostContext(host), ShowNoteActivity.class);
                intent.putExtra("noteId", note.getCid());
                if (NoteEditorFragment.getNoteBook(host) == null) {
                    intent.putExtra("notebookCid", "");
                    intent.putExtra("notebookName", "根目录");
                } else {
                    intent.putExtra("notebookCid", NoteEditorFragment.getNoteBook(host).getCid());
                    intent.putExtra("notebookName", NoteEditorFragment.getNoteBook(host).getName());
                }
                host.startActivity(intent);
                NoteInfo info = NoteEditorFragment.toNoteInfo(host, note);
                EventBus.getDefault().post(new NoteInfoEvent(info, true));
            }
            // Source code6 also shows a fixed success toast before the activity returns RESULT_OK
            // and finishes.
            if (NoteEditorFragment.getSourceType(host) == IntentExtras.code6) {
                ToastUtils2.show(NoteEditorFragment.getHostContext(host), "转发成功");
            }
            host.getActivity().setResult(Activity.RESULT_OK);
            host.getActivity().finish();
        }
        // A save that is neither new nor normal just finishes the activity; a normal save of an
        // existing note leaves it open.
        if (!isNewNote && !isNormalSave) {
            host.getActivity().finish();
        }
    }
}
