/*
 * Lets a page start a reading note that carries the page's attachment. execute first loads the
 * fixed notebook through ApiLoaderTask, and ReadNoteCallback saves it and calls openCreateNote
 * with the original params. openCreateNote builds the editor intent and launches it for
 * REQUEST_CHECK_DRAFT only when the attachment's subject settings hold an id. When the editor
 * returns, onActivityResult tells the page through CLIENT_NOTE_CHECK_DRAFT whether a draft exists
 * for that id.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.api.urls.ApiUrls;
import app.datalist.IntentExtras;
import app.chat.forward.ForwardHelper;
import app.readsubject.TargetNames;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;
import app.note.editor.FolderSelector;
import app.common.task.ApiLoaderTask;
import app.common.util.StringUtil;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.SubjectSettings;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.CreateNoteActivity;
import com.fanzhou.ui.WebClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_WRITE_READNOTE")
public class ReadNoteWriteClient extends BaseHandler {

    public NoteBookManager noteBookManager;
    public NoteDraftManager draftManager;
    public ApiLoaderTask<NoteBook> loader;
    /**
     * Blocks a second notebook load while one is running. It is cleared by ReadNoteCallback
     * through setLoading.
     */
    public boolean loading;
    /**
     * Id read from the subject settings in openCreateNote. It is kept between calls so that
     * onActivityResult can look up drafts for it.
     */
    public String relatedId = "";

    /**
     * Request code for the editor. Its result is turned into the has_draft reply.
     */
    public final static int REQUEST_CHECK_DRAFT = 1004;

    public ReadNoteWriteClient(Activity activity, WebClient webClient) {
        super(activity, webClient);
        noteBookManager = NoteBookManager.getInstance(activity);
        draftManager = NoteDraftManager.getInstance(activity);
    }

    private void loadNoteBook(String params) {
        // A request that arrives during a load is dropped, not queued.
        if (loading) {
            return;
        }
        String url = ApiUrls.fixedNotebookUrl("1", null);
        loading = true;
        // The params string travels as the callback tag and comes back as the url argument of
        // openCreateNote.
        loader = new ApiLoaderTask<>(activity, url, NoteBook.class, new ReadNoteCallback(this, params));
        loader.execute(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHECK_DRAFT) {
            // has_draft is 1 only when relatedId is not blank and there is at least one draft with
            // status 5 for it. For example, relatedId "" always gives {"has_draft":0}, and "42"
            // with two drafts gives {"has_draft":1}.
            int result = 0;
            if (!StringUtil.isBlank(relatedId)) {
                result = 1;
            }
            List drafts = draftManager.getNotesByStatus(5, relatedId);
            triggerJs("CLIENT_NOTE_CHECK_DRAFT", "{\"has_draft\":" + ((drafts == null || drafts.isEmpty()) ? 0 : result) + "}");
        }
    }

    @Override
    public void execute(String params) {
        if (StringUtil.isEmpty(params)) {
            return;
        }
        loadNoteBook(params);
    }

    /**
     * Static setter that ReadNoteCallback uses to clear the flag. It returns the value it was
     * given.
     */
    public static boolean setLoading(ReadNoteWriteClient owner, boolean loading) {
        owner.loading = loading;
        return loading;
    }

    public static NoteBookManager getNoteBookManager(ReadNoteWriteClient owner) {
        return owner.noteBookManager;
    }

    public void openCreateNote(String url, NoteBook bookForInsert) {
        // Type 3 is passed to parseAttachment. When nothing can be parsed, no editor opens.
        Attachment art = ForwardHelper.parseAttachment(url, 3);
        if (art == null) {
            return;
        }
        ArrayList<Attachment> listAtt = new ArrayList<>();
        listAtt.add(art);

        Intent intent = new Intent(activity, CreateNoteActivity.class);
        intent.putExtra("listAttachment", listAtt);

        // When no notebook was fetched, the folder selected under key 1 is used. "-1" becomes a
        // new NoteBook with cid "-1", and any other non-empty id is looked up locally. An empty id
        // leaves the notebook null.
        if (bookForInsert == null) {
            String foldId = FolderSelector.getSelectedFolderId(activity, 1);
            if (!TextUtils.isEmpty(foldId) && "-1".equals(foldId)) {
                bookForInsert = new NoteBook();
                bookForInsert.setCid("-1");
            } else if (!TextUtils.isEmpty(foldId)) {
                bookForInsert = NoteBookManager.getInstance(activity).getNoteBook(foldId);
            }
        }
        intent.putExtra("noteBook", bookForInsert);
        intent.putExtra("isPersonGroupDynamic", true);
        //创建笔记 走新接口处理
        intent.putExtra("useNewEditor", true);
        // From here on each missing piece ends the method quietly, so the intent is never started:
        // the subject, its settings, the other-config string, or the id inside it.
        if (art.getAtt_subject() == null) {
            return;
        }
        SubjectSettings subjectSettings = art.getAtt_subject().getSettings();
        if (subjectSettings == null) {
            return;
        }
        String userInfo = subjectSettings.getOtherConfig();
        if (StringUtil.isBlank(userInfo)) {
            return;
        }
        try {
            JSONObject userInfoObj = new JSONObject(userInfo);
            if (userInfoObj != null) {
                // relatedId is overwritten only when the method gets this far. The early returns
                // above keep the value from an earlier call.
                relatedId = userInfoObj.optString("id", "");
                if (!StringUtil.isBlank(relatedId)) {
                    intent.putExtra("releateId", relatedId);
                    intent.putExtra(IntentExtras.extraFrom, IntentExtras.code42);
                    intent.putExtra("isSaveDraft", true);
                    intent.putExtra("isShowSaveDraftPmt", false);
                    intent.putExtra("isReadNoteDraft", true);
                    // The editor starts from the viewer fragment with REQUEST_CHECK_DRAFT, so its
                    // return reaches onActivityResult here.
                    getViewerFragment().startActivityForResult(intent, REQUEST_CHECK_DRAFT);
                }
            }
        } catch (JSONException e) {
            // Invalid JSON in the other-config string is only printed, and the editor does not
            // open.
            e.printStackTrace();
        }

    }
}
