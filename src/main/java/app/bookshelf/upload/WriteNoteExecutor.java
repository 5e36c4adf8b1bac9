/*
 * Opens the native note editor when a web page asks for it. execute drops fast repeat taps and
 * messages with type 0, stores the message's flags in fields, and starts an ApiLoaderTask for the
 * notebook of that type and folder. NoteDraftCallback receives the result, clears loading and
 * calls openEditor, which turns the stored flags into Intent extras and starts CreateNoteActivity.
 * When that screen returns, onActivityResult tells the page whether drafts exist for releateId
 * through a CLIENT_NOTE_CHECK_DRAFT event.
 */
package app.bookshelf.upload;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import app.common.task.ApiLoaderTask;

import app.api.urls.ReaderUrls;
import ui.popup.GsonHelper;
import app.common.util.StringUtils3;
import app.note.editor.FolderSelector;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.CreateNoteActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布笔记
 *
 */
public class WriteNoteExecutor extends BaseJsExecutor {
    public static final int REQUEST_NOTE_DRAFT = 1005;
    public int type;
    public int changeFile;
    public int saveDraft;
    public int showSaveDraftPmt;
    public int readNoteDraft;
    public String releateId;
    public int showNoteDetail;
    public int needReturnData;
    public Attachment attachment;
    public String other;

    public NoteBookManager noteBookManager;
    public NoteDraftManager noteDraftManager;

    public ApiLoaderTask<NoteBook> noteLoader;

    /**
     * Blocks overlapping loads: set in loadNoteDraft and cleared by NoteDraftCallback through
     * setLoading.
     */
    public boolean loading;

    public WriteNoteExecutor(CardContentFragment fragment, WebView webView) {
        super(fragment, webView);
        this.eventName = "CLIENT_WRITE_NOTE_COMMON";
        noteBookManager = NoteBookManager.getInstance(activity);
        noteDraftManager = NoteDraftManager.getInstance(activity);
    }

    /**
     * Static accessors give NoteDraftCallback access to the loading flag and the manager;
     * setLoading returns the value it stored.
     */
    public static boolean setLoading(WriteNoteExecutor executor, boolean value) {
        executor.loading = value;
        return value;
    }

    public static NoteBookManager getNoteBookManager(WriteNoteExecutor executor) {
        return executor.noteBookManager;
    }

    private void loadNoteDraft(String folderId) {
        // A request arriving while a load is pending has already overwritten the fields in
        // execute, so the pending callback opens the editor with the newer flags.
        if (loading) {
            return;
        }

        // The type is sent as text, e.g. type 2 becomes "2".
        String url = ReaderUrls.fixedNotebookUrl(type + "", folderId);
        loading = true;

        noteLoader = new ApiLoaderTask<NoteBook>(activity, url, NoteBook.class, new NoteDraftCallback(this));
        noteLoader.execute(url);
    }

    @Override
    public void execute(String msg) {
        // Returns when CommonUtils.isFastClick reports true or the message is empty.
        if (CommonUtils.isFastClick() || StringUtils3.isEmpty(msg)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(msg);

            type = object.optInt("type", 0);
            // A missing or non-numeric type gives 0 and stops here, leaving the other fields with
            // their previous values.
            if (type == 0) {
                return;
            }

            changeFile = object.optInt("changeFile", 0);
            saveDraft = object.optInt("saveDarft", 0);
            showSaveDraftPmt = object.optInt("showSaveDraftPmt", 0);
            readNoteDraft = object.optInt("readNoteDraft", 0);
            releateId = object.optString("releateId", "");
            showNoteDetail = object.optInt("showNoteDetail", 0);
            needReturnData = object.optInt("needReturnData", 0);
            String quoteInfo = object.optString("quoteInfo", "");
            other = object.optString("other", "");
            String folderId = object.optString("tag", "");
            // The attachment is taken from quoteInfo and is cleared when quoteInfo is absent.
            attachment = null;
            if (!StringUtils3.isBlank(quoteInfo)) {
                // Gson's TypeAdapter.fromJson(String) declares IOException; if it throws, the
                // catch below logs it and no load starts.
                attachment = GsonHelper.getGson().getAdapter(Attachment.class).fromJson(quoteInfo);
            }

            loadNoteDraft(folderId);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the editor Intent from the fields that the last execute set; a null noteBook falls
     * back to the folder id from FolderSelector.getFolderId.
     */
    public void openEditor(NoteBook noteBook) {
        Intent intent = new Intent(activity, CreateNoteActivity.class);
        if (attachment != null) {
            ArrayList<Attachment> attachmentList = new ArrayList<>();
            attachmentList.add(attachment);
            intent.putExtra("listAttachment", attachmentList);
        }

        if (noteBook == null) {
            String lastUsed = FolderSelector.getFolderId(activity, 1);
            if (!TextUtils.isEmpty(lastUsed)) {
                // "-1" gets a new NoteBook with cid "-1" instead of a lookup; an empty id leaves
                // noteBook null.
                if ("-1".equals(lastUsed)) {
                    noteBook = new NoteBook();
                    noteBook.setCid("-1");
                } else {
                    noteBook = NoteBookManager.getInstance(activity).getNoteBookById(lastUsed);
                }
            }
        }
        intent.putExtra("noteBook", noteBook);

        // Message values map to opposite defaults: for changeFile, saveDraft and showSaveDraftPmt,
        // 0 turns the option on (a missing saveDarft key gives isSaveDraft true), while for
        // showNoteDetail, readNoteDraft and needReturnData only 1 turns it on.
        intent.putExtra("isPersonGroupDynamic", showNoteDetail == 1);//创建成功是否进入笔记详情页，默认不进入
        intent.putExtra("releateId", releateId);//关联id
        intent.putExtra("canChangeFolder", changeFile == 0);//不能切换文件夹，默认为可以切换
        intent.putExtra("isSaveDraft", saveDraft == 0);//不保存草稿，默认为保存草稿
        intent.putExtra("isShowSaveDraftPmt", showSaveDraftPmt == 0);//保存草稿进是否入提示，默认为提示
        intent.putExtra("isReadNoteDraft", readNoteDraft == 1);//读取草稿箱，默认不读取
        intent.putExtra("needReturnData", needReturnData == 1);//保存笔记后是否需要返回保存的数据
        intent.putExtra("useNewEditor", true);
        intent.putExtra("other", other);
        // Started from the activity rather than the fragment, with REQUEST_NOTE_DRAFT as the code
        // checked in onActivityResult.
        activity.startActivityForResult(intent, REQUEST_NOTE_DRAFT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not checked, so a cancelled editor also triggers the draft
        // report.
        if (requestCode == REQUEST_NOTE_DRAFT) {
            // A blank releateId reports has_draft 0 without querying the draft manager.
            if (StringUtils3.isBlank(releateId)) {
                this.triggerJs("CLIENT_NOTE_CHECK_DRAFT", "{\"has_draft\":" + 0 + "}");
            } else {
                // Queries drafts with status 5 for releateId; a null or empty list gives
                // {"has_draft":0}, and any entry gives {"has_draft":1}.
                List noteList = noteDraftManager.getNotesByStatus(5, releateId);
                int hasDraft = (noteList == null || noteList.isEmpty()) ? 0 : 1;
                this.triggerJs("CLIENT_NOTE_CHECK_DRAFT", "{\"has_draft\":" + hasDraft + "}");
            }
        }
    }
}
