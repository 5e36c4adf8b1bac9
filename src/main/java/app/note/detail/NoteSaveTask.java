/*
 * Saves an edited note off the main thread, then moves the editor to its next screen.
 * doInBackground saves the note unless its edit status is 2. For a new note it also records the
 * target notebook, or a root placeholder, in the forward and edit histories. onPostExecute stops
 * if the activity is gone or the status is 2. Otherwise it resets the fragment's save state. In
 * saving mode it starts a cloud sync, returns result data, posts NoteInfoEvent updates or opens
 * the note view, and finishes the editor. All state comes through NoteEditFragment's static
 * accessors.
 */
package app.note.detail;

import android.os.Parcelable;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;
import app.group.listener2.ConversationForwarder;
import app.note.event.NoteInfoEvent;
import app.note.forward.ForwardHistoryManager;
import app.note.video.CloudNoteManager;
import app.recent.sync.RecentManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.ReplyAuth;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.study.account.AccountManager;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class NoteSaveTask extends AsyncTask<Void, Void, Void> {
    public final NoteEditFragment host;
    public final Note note;
    public final String tag;
    /**
     * When false, onPostExecute finishes the editor even outside saving mode.
     */
    public final boolean keepOpen;

    public NoteSaveTask(NoteEditFragment host, Note note, String tag, boolean keepOpen) {
        this.host = host;
        this.note = note;
        this.tag = tag;
        this.keepOpen = keepOpen;
    }

    @Override
    public Void doInBackground(Void... params) {
        NoteBook notebook = null;
        if (note.getEditStatus() != 2) {
            if (NoteEditFragment.isSaving(host)) {
                // In saving mode the relation id is set to an empty string before the note is
                // written.
                note.setRelationId("");
            }
            NoteEditFragment.getNoteService(host).saveNote(note, tag);
            // Notebook history is recorded only for new notes; an existing note returns right
            // after it is saved.
            if (!NoteEditFragment.isEditExisting(host)) {
                notebook = NoteEditFragment.getNotebook(host);
                // When no notebook is chosen, a placeholder with cid "-1" and the root-directory
                // name stands in. It is operable and displayable, so the checks below have an
                // object to read.
                if (notebook == null) {
                    notebook = new NoteBook();
                    notebook.setCid("-1");
                    notebook.setName("根目录");
                    notebook.setOpenedState(0);
                    notebook.setOperable(1);
                    notebook.setDisplayable(1);
                }
                // Opening from code42 or code50, or a notebook whose operable flag is 0, skips all
                // history recording.
                if (NoteEditFragment.getOpenFrom(host) == IntentExtras.code42 ||
                        NoteEditFragment.getOpenFrom(host) == IntentExtras.code50
                        || notebook.getOperable() == 0) {
                    return null;
                }
                new ForwardHistoryManager().addNoteBook(NoteEditFragment.getHistoryContext(host), notebook);
                new ConversationForwarder().recordNoteBook(NoteEditFragment.getForwardContext(host), notebook);
                // The edit record uses the chosen notebook's cid, or "-1" when none was chosen,
                // which matches the placeholder's cid.
                if (NoteEditFragment.getNotebook(host) != null) {
                    ForwardDialogs.recordNoteBookEdit(NoteEditFragment.getRecordContext(host), NoteEditFragment.getNotebook(host).getCid());
                } else {
                    ForwardDialogs.recordNoteBookEdit(NoteEditFragment.getRootRecordContext(host), "-1");
                }

                return null;
            } else {

                return null;
            }
        }
        return null;
    }


    @Override
    public void onPostExecute(Void result) {
        // The activity may have been destroyed while the save ran; in that case the result is
        // dropped without touching any views.
        if (ImageLoader.isDestroyed(NoteEditFragment.getCheckActivity(host))) {
            return;
        }
        // A note with status 2 was not saved in the background, so there is nothing to follow up.
        if (note.getEditStatus() == 2) {
            return;
        }
        NoteEditFragment.onSaveCompleted(host);
        NoteEditFragment.resetSaveState(host);
        // This block runs only in saving mode. It either returns early or ends by finishing the
        // editor.
        if (NoteEditFragment.isSaving(host)) {
            RecentManager.getInstance().addNote(NoteEditFragment.getRecentContext(host), NoteEditFragment.getNotebook(host));

            // currentNoteId is static, so clearing it affects every NoteEditFragment.
            NoteEditFragment.currentNoteId = null;
            if (note.getEditStatus() != 0) {
                // For any status other than 0, a fresh random save tag is stored and the note is
                // synced by its cid; NoteSyncCallback hands the result to handleSyncResult.
                NoteEditFragment.setSaveTag(host, UUID.randomUUID().toString());
                CloudNoteManager.getInstance(NoteEditFragment.getSyncContext(host)).syncNote(note.getCid(),
                        new NoteSyncCallback(this));

                // 判断是否为群动态
                if (NoteEditFragment.isPersonGroupDynamic(host)) {
                    // For a group dynamic in any send mode except 3, the loading text changes to
                    // the sending message and this method returns without finishing the editor.
                    if (NoteEditFragment.getSendMode(host) != 3) {
                        NoteEditFragment.getLoadingText(host).setText(host.getString(R.string.note_isending));
                        return;
                    }
                }


            }
            // When the caller expects data back, the intent carries the note, its id, and any page
            // mark, book or non-empty extra data. The editor then finishes without posting any
            // event.
            if (NoteEditFragment.needReturnDataFlag(host)) {
                Intent intent = new Intent();
                intent.putExtra("note", (Parcelable) note);
                intent.putExtra("noteId", note.getCid());
                if (NoteEditFragment.getPageMark(host) != null) {
                    intent.putExtra("pageMark", NoteEditFragment.getPageMark(host));
                }
                if (NoteEditFragment.getCbook(host) != null) {
                    intent.putExtra("cBook", NoteEditFragment.getCbook(host));
                }
                if (!TextUtils.isEmpty(NoteEditFragment.getOtherData(host))) {
                    intent.putExtra("other", NoteEditFragment.getOtherData(host));
                }
                NoteEditFragment.getResultActivity(host).setResult(Activity.RESULT_OK, intent);
                NoteEditFragment.finishEdit(host);
                return;
            }

            if (!NoteEditFragment.isPersonGroupDynamic(host)) {
                // For notes that are not group dynamics, a NoteInfo is built: images and plain
                // text are extracted from the content, creator fields come from the current
                // account, and a read count below 1 is raised to 1.
                NoteInfo noteInfo = NoteInfo.convertFromNote(note);

                ContentItems contentItems = new ContentItems(NoteEditFragment.getContentContext(host));
                contentItems.setContentText(note.getContent());
                noteInfo.setImgs(contentItems.getNoteImages());
                noteInfo.setContent(contentItems.getTxtContentText());
                noteInfo.setCreaterName(AccountManager.getInstance().getCurrentAccount().getName());
                noteInfo.setCreaterId(AccountManager.getInstance().getCurrentAccount().getUid());
                noteInfo.setCreaterPuid(AccountManager.getInstance().getCurrentAccount().getPuid());
                if (NoteEditFragment.getNotebook(host) == null) {
                    noteInfo.setOpenedState(0);
                    noteInfo.setNotebookName("根目录");
                } else {
                    noteInfo.setOpenedState(NoteEditFragment.getNotebook(host).getOpenedState());
                    noteInfo.setNotebookName(NoteEditFragment.getNotebook(host).getName());
                }
                if (noteInfo.getReadPersonCount() <= 0) {
                    noteInfo.setReadPersonCount(1);
                }
                // A new note gets the account's school and picture, plus default permissions: note
                // delete 0; reply delete, add and top set 1; reply update 0. It is then posted as
                // a new item.
                if (!NoteEditFragment.isEditExisting(host)) {// 新增笔记
                    noteInfo.setSchoolname(AccountManager.getInstance().getCurrentAccount().getSchoolname());
                    noteInfo.setCreaterPic(AccountManager.getInstance().getCurrentAccount().getPic());
                    //设置用户权限
                    UserAuth userAuth = new UserAuth();
                    OperationAuth operationAuth = new OperationAuth();
                    operationAuth.setDelete(0);
                    userAuth.setOperationAuth(operationAuth);
                    ReplyAuth replyAuth = new ReplyAuth();
                    replyAuth.setDelete(1);
                    replyAuth.setAdd(1);
                    replyAuth.setTopSet(1);
                    replyAuth.setUpdate(0);

                    userAuth.setReplyAuth(replyAuth);

                    noteInfo.setUserAuth(userAuth);
                    EventBus.getDefault().post(new NoteInfoEvent(noteInfo, true));
                } else {
                    // An edited note is announced with the flag false, but only when the editor
                    // was opened from code23.
                    if (NoteEditFragment.getOpenFrom(host) == IntentExtras.code23) {
                        if (NoteEditFragment.isEditExisting(host)) {//编辑已有笔记，发送事件
                            EventBus.getDefault().post(new NoteInfoEvent(noteInfo, false));
                        }
                    }
                }
            } else {
                // In send mode 3, a group dynamic opens ShowNoteActivity for the saved note. With
                // no notebook set, it passes an empty cid and the root-directory name. It then
                // posts the note as a new item.
                if (NoteEditFragment.getSendMode(host) == 3) {
                    // 成功之后进入笔记详情
                    Intent intent = new Intent(NoteEditFragment.getLaunchContext(host), ShowNoteActivity.class);
                    intent.putExtra("noteId", note.getCid());
                    if (NoteEditFragment.getNotebook(host) == null) {
                        intent.putExtra("notebookCid", "");
                        intent.putExtra("notebookName", "根目录");
                    } else {
                        intent.putExtra("notebookCid", NoteEditFragment.getNotebook(host).getCid());
                        intent.putExtra("notebookName", NoteEditFragment.getNotebook(host).getName());
                    }
                    host.startActivity(intent);

                    NoteInfo noteInfo = NoteInfo.convertFromNote(note);
                    EventBus.getDefault().post(new NoteInfoEvent(noteInfo, true));

                }
            }
            // The forward-success toast appears only when the editor was opened from code6.
            if (NoteEditFragment.getOpenFrom(host) == IntentExtras.code6) {
                ToastUtils2.showToast(NoteEditFragment.getToastContext(host), "转发成功");
            }

            // The activity reports RESULT_OK without data before the editor closes.
            NoteEditFragment.getFinishActivity(host).setResult(Activity.RESULT_OK);
            NoteEditFragment.finishEdit(host);
        }
        // Outside saving mode, the editor closes unless keepOpen was requested.
        if (!NoteEditFragment.isSaving(host) && !keepOpen) {
            NoteEditFragment.finishEdit(host);
        }
    }
}
