/*
 * Runs a note editor screen that hosts a rich-text EditorFragment child and manages one note from
 * opening to exit. onActivityCreated reads the arguments and picks the note to edit: the one
 * passed in (redirected to its prefixed draft copy), the first stored status-5 draft for the
 * relation id, or a fresh note with a random UUID. It deep-copies the starting state into
 * originalNote and hands editor data, images, attachments and toolbar ids to the child in a
 * Bundle. Exit and save requests go through onSaveAction, handleSaveRequest, saveOnlyAndExit and
 * saveNote, which end in NoteSaver plus a SaveNoteTask on the shared executor. Results come back
 * through onNoteResult, which syncs, refetches, or finishes the activity with a result. Static
 * methods at the end take an instance and read, write or invoke its fields and private steps for
 * code outside it.
 */
package app.note.detail;

import android.os.Parcelable;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.editor.AttachMenuBuilder;
import app.editor2.EditorFragment;
import app.keyboard.KeyboardUtils;
import app.api.urls.ApiUrls;
import app.media.MediaPlayerManager;
import app.search.KeyboardAwareFragment;
import app.datalist.ExecutorFactory;
import app.datalist.IntentExtras;
import app.chat.forward.ForwardHelper;
import app.group.listener.GroupSelectorLauncher;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;
import app.note.event.NoteInfoEvent;
import app.note.event.NoteRefreshEvent;
import app.note.event.SaveEvent;
import app.note.listener.SelectGroupNotePopup;
import app.note.video.DataLoadTask;
import app.core.mobile.note.task.NoteSaver;
import app.attachment.media.ObjectCloner;
import app.remind.ChatRemindOpener;
import app.common.dialog.CustomDialog;
import app.common.dialog.DialogManager;
import ui.popup.GsonHelper;
import app.common.task.ApiRequestTask;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttRedPacket;
import com.elnoren.mobile.common.TitleBarView;
import com.elnoren.mobile.editor.bean.EditorData;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.ReplyAuth;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.RedpacketAttchResult;
import com.elnoren.mobile.note.bean.AttRemind;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.torvilin.TorviLinParam;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.reminder.bean.RemindBean;
import com.elnoren.router.reader.bean.CBook;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.Executor;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编写笔记编辑器fragment
 */
@NBSInstrumented
public class NoteEditorFragment extends KeyboardAwareFragment implements MediaPlayerManager.PlaybackListener, View.OnClickListener {

    /**
     * Prefix joined to an existing note's cid to form the id of its local draft copy. For cid
     * "n1", onActivityCreated looks up DRAFT_PREFIX + "n1" and, when no draft is stored there,
     * renames the note to that id so later saves go to the draft slot.
     */
    public static String DRAFT_PREFIX = "caogao_";

    /**
     * Static, so every instance shares it; the notebook load, note fetch, red-packet update and
     * save tasks are all queued on it.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();
    /**
     * Static cid of the note most recently opened by any instance. It is set after the note (or
     * its draft) is chosen and set to null in onDestroy.
     */
    public static String currentNoteId;

    public View editLayout;
    /**
     * Attach-menu ids for the editor toolbar, taken from the "list_tools" argument; a null or
     * empty array is replaced by the full default list before the editor is built.
     */
    public int[] toolIds;
    public TitleBarView titleBar;
    public View coverView;
    public TextView titleText3;
    public TextView titleText4;
    public NoteDraftManager noteDao;
    /**
     * The note being edited. It may be swapped for a stored draft at start, and saveNote swaps it
     * for originalNote when a manual save finds both title and content empty.
     */
    public Note note;
    /**
     * Deep copy of the note as first loaded, taken before the draft-id rename, so it keeps the
     * original cid and content. It is set only when editing an existing note or resuming a draft,
     * so it stays null for a brand-new note and the unchanged-content checks skip that case.
     */
    public Note originalNote;
    public View loadingView;
    public TextView loadingText;
    /**
     * Drives the repeating PollTimerTask; a new Timer is created per start and it is cancelled on
     * manual saves, saveWithCancel and onDestroy.
     */
    public Timer autoSaveTimer;
    public boolean isFirstLoad = true;
    /**
     * True when a note came in through the arguments. It picks "mark" 2 rather than 1 in syncNote
     * and selects the branches of onSaveAction, saveNote and buildNoteInfo.
     */
    public boolean isEditingExisting;
    public String content;
    public String other;
    public String title = "";
    public NoteBook noteBook;
    public ArrayList<NoteBook> notebooks;
    public boolean isPersonGroupDynamic = false;
    public PageMark pageMark;
    public CBook cBook;
    public boolean isReadNoteDraft;
    /**
     * Read from the "releateId" argument key, default "". It filters the draft lookup for new
     * notes and is written onto the note as its relation id.
     */
    public String relateId;

    public String noteSyncUrl;
    public Handler handler = new Handler();
    /**
     * Milliseconds timestamp of the last onPause, reset to 0 in onResume. saveNote refuses to save
     * once a pause has lasted more than 35000 ms.
     */
    public long lastPauseTime = 0;
    public boolean needReturnData = false;
    /**
     * From the "loadType" argument, default 0. onNoteResult handles results for
     * person-group-dynamic notes only when this is not 3.
     */
    public int loadType;
    public boolean isPopupShowing = false;
    /**
     * Set when sourceType equals IntentExtras.code55. It suppresses the timer, makes onSaveAction
     * delete the local copy and finish, and routes a successful result to fetchNote.
     */
    public boolean isSpecialMode;

    public String courseId;                                 //课程id
    public String classId;                                  //班级id

    public EditorFragment editorView;
    public String editorName;
    public NoteMenuPopup exitPopup;
    public NoteMenuPopup discardPopup;
    /**
     * 0 until a save is requested; handleSaveRequest sets 1 before posting SaveEvent(true), and
     * saveOnlyAndExit sets 2 before posting SaveEvent(false). Others read and change it through
     * getSaveState and setSaveState.
     */
    public int saveState = 0;

    public ArrayList<ForwardPictureInfo> pictureList = null;
    public ArrayList<Attachment> attachments = null;
    /**
     * True when the note being edited was already a status-5 draft or was replaced by a stored
     * draft. onSaveAction then skips the local save when content is unchanged.
     */
    public boolean fromDraft = false;
    public SelectGroupNotePopup menuPopup;
    public PopupWindow popupWindow;
    public boolean saveDraft;     //是否保存草稿。
    public boolean showSavePrompt; //是否显示保存草稿的提示
    public boolean fromMenu;      //是否从菜单进入
    public String focusPosition;   //需要聚焦的位置。
    public boolean canChangeFolder = true; // 是否允许修改文件夹
    public Context context;
    public int sourceType;
    /**
     * Done button text color captured in showPopup just before it is turned blue, readable through
     * getSavedTextColor.
     */
    public int savedTextColor;

    public NoteBookManager notebookManager;
    /**
     * From the "editPos" argument, defaulting to -1 when absent.
     */
    public int editPosValue = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.elnoren.mobile.R.layout.fragment_create_note_editor, null);
        // Views must be bound here because initArguments and initTitleBarListeners, which run in
        // onActivityCreated, use titleBar.
        bindViews(view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both managers are fetched before initArguments because applyTitle, reached from it, uses
        // notebookManager to resolve the note's notebook.
        notebookManager = NoteBookManager.getInstance(getContext());
        noteDao = NoteDraftManager.getInstance(getContext());
        initArguments();
        initTitleBarListeners();
        if (note != null) {
            note.getEditorData();
            // The snapshot is taken before any id rewrite below, so originalNote holds the cid and
            // content the note had when it arrived.
            originalNote = (Note) ObjectCloner.deepCopy(note);
            isEditingExisting = true;
            // A status-5 note is treated as a draft already, so its id and status are left as they
            // are.
            if (note.getEditStatus() == 5) {    //编辑状态
                fromDraft = true;
            } else {                            //非草稿
                // Example: cid "n1" gives the draft id DRAFT_PREFIX + "n1". If a draft is stored
                // there it becomes the edited note, while originalNote still holds the version
                // passed in. Otherwise the note's cid, editor id and editor data id are all
                // rewritten to the draft id.
                String noteId = DRAFT_PREFIX + note.getCid();
                Note draft = noteDao.getNote(noteId);
                if (draft != null) {
                    note = draft;
                    fromDraft = true;
                } else {
                    note.setCid(noteId);
                    if (note.getEditorData() != null) {
                        note.setEditorId(noteId);
                        note.getEditorData().setId(noteId);
                    }
                }
                // Every branch for a non-draft note ends with edit status 5.
                note.setEditStatus(5);
            }
        } else {
            List<Note> list = null;
            // Only when isReadNoteDraft is set are stored status-5 notes for relateId consulted;
            // the first one in the list is resumed.
            if (isReadNoteDraft) {
                list = noteDao.getNotesByStatus(5, relateId);
            }
            if (list != null && !list.isEmpty()) {
                note = list.get(0);
                fromDraft = true;
            }

            if (note == null) {
                // No draft was found or asked for, so a fresh note gets a random UUID cid and
                // status 5.
                note = new Note();
                note.setCid(UUID.randomUUID().toString());
                note.setEditStatus(5);
            }

            note.setRelationId(relateId);
            isEditingExisting = false;
            // The editor data id is kept equal to the note cid, which the editor receives below.
            if (note.getEditorData() == null) {
                EditorData data = new EditorData();
                data.setId(note.getCid());
                note.setEditorData(data);
            }
            // Only a resumed draft gets an originalNote on this path; a fresh note keeps it null.
            if (fromDraft) {
                originalNote = (Note) ObjectCloner.deepCopy(note);
            }
            // A new note starts with a grey, unclickable done button. Within this class it is made
            // clickable again only on the failure and early-return paths of saving.
            titleBar.doneButton.setTextColor(0xFF666666);
            titleBar.doneButton.setClickable(false);
        }

        // Set after the note is chosen, so it holds the draft id whenever the draft path was
        // taken.
        currentNoteId = note.getCid();
        // 存入笔记本标签
        if (noteBook != null) {
            note.setTag(noteBook.getTag());
        } else {
            note.setTag("");
        }

        // Returns the note's pending temporary attachment, with voice file size and duration
        // refreshed from disk, or null when none is stored.
        Attachment att = prepareTempAttachment(note);
        note.setIsRtf(1);

        // Keys read by the editor child. attachments and pictureList may be null when the
        // arguments did not carry them.
        Bundle bundle = new Bundle();
        bundle.putParcelable("editorData", note.getEditorData());
        if (note.getImgs() != null) {
            // The images are copied into an ArrayList because Bundle.putParcelableArrayList
            // accepts only that type.
            bundle.putParcelableArrayList("listImg", new ArrayList<>(note.getImgs()));
        }
        bundle.putParcelableArrayList("listAttachment", attachments);
        if (att != null) {
            bundle.putParcelable("tempAttachment", att);
        }
        bundle.putParcelableArrayList("pictureList", pictureList);
        bundle.putString("content", content);
        bundle.putString("courseId", courseId);
        bundle.putString("classId", classId);
        bundle.putString("focusPosition", focusPosition);
        bundle.putInt(IntentExtras.extraFrom, sourceType);
        if (toolIds == null || toolIds.length <= 0) {
            toolIds = new int[]{
                    AttachMenuBuilder.ATTACH_PICTURE,
                    AttachMenuBuilder.ATTACH_TAKE_PIC,
                    AttachMenuBuilder.ATTACH_VOICE,
                    AttachMenuBuilder.ATTACH_VIDEO,
                    AttachMenuBuilder.ATTACH_YUN_PAN,
                    AttachMenuBuilder.ATTACH_FILE,
                    AttachMenuBuilder.ATTACH_QA,
                    AttachMenuBuilder.ATTACH_MY,
                    AttachMenuBuilder.ATTACH_RED_PACKET,
                    AttachMenuBuilder.ATTACH_NOTE,
                    AttachMenuBuilder.ATTACH_CHAT_GROUP,
                    AttachMenuBuilder.ATTACH_GROUPLIST,
                    AttachMenuBuilder.ATTACH_LIVE,
                    AttachMenuBuilder.ATTACH_LOCATION,
                    AttachMenuBuilder.ATTACH_LINKER,
                    AttachMenuBuilder.ATTACH_GRADE,
                    AttachMenuBuilder.ATTACH_MICROCOURSE
            };
        }
        bundle.putIntArray("list_tools", toolIds);
        editorView = new EditorFragment(bundle);
        // commitAllowingStateLoss lets the add go through without throwing when the host state has
        // already been saved.
        getChildFragmentManager().beginTransaction().add(com.elnoren.mobile.R.id.fl_editor, editorView).commitAllowingStateLoss();
        // The listener can be set straight after commit because the child object already exists,
        // even though the transaction runs later.
        initEditorListener();
        if (!isSpecialMode) {
            startAutoSaveTimer();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 888:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<NoteBook> selectedNotebooks = data.getParcelableArrayListExtra("selectedNotebooks");
                    if (selectedNotebooks != null && !selectedNotebooks.isEmpty()) {
                        NoteBook selectNoteBook = selectedNotebooks.get(0);
                        if (TextUtils.equals("-1", selectNoteBook.getCid())) {
                            noteBook = null;
                        } else {
                            noteBook = selectNoteBook;
                        }
                        if (null != noteBook) {
                            // A chosen notebook replaces the tag only when its tag is non-empty;
                            // choosing root sets the tag to null here, while onActivityCreated
                            // uses "" for that case.
                            if (note != null && !TextUtils.isEmpty(noteBook.getTag())) {
                                note.setTag(noteBook.getTag());
                            }
                        } else if (note != null) {
                            note.setTag(null);
                        }
                        // 调整标题标签
                        if (null != noteBook && noteBook.getOpenedState() > 0) {
                            titleBar.titleText.setCompoundDrawablesWithIntrinsicBounds(
                                    com.elnoren.mobile.R.drawable.note_detail_title_public_icon, 0, com.elnoren.mobile.R.drawable.blue_ic_down, 0);
                        } else {
                            titleBar.titleText.setCompoundDrawablesWithIntrinsicBounds(com.elnoren.mobile.R.drawable.note_detail_title_icon, 0, com.elnoren.mobile.R.drawable.blue_ic_down, 0);
                        }
                        titleBar.titleText.setCompoundDrawablePadding(12);
                        updateFolderTitle();
                    }
                }
                // The editor refresh and popup dismissal run for every result of request 888,
                // including a cancelled one.
                refreshEditorStatus();
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
                break;
        }
    }

    @Override
    public boolean canGoBack() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
        if (editorView != null) {
            editorView.requestDetails(0);
        }
        return true;
    }


    @Override
    public void onDestroy() {
        KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());
        // Cancelling stops further PollTimerTask runs after the view is gone.
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
        }
        currentNoteId = null;
        coverView.setVisibility(View.GONE);
        MediaPlayerManager.getInstance().stopPlayback(getActivity());
        // Undoes the registration made in bindViews so the player manager no longer calls into
        // this fragment.
        MediaPlayerManager.getInstance().setPlaybackListener(null);
        // Popups still on screen are dismissed so they are not left attached to a finishing
        // window.
        if (discardPopup != null && discardPopup.isShowing()) {
            discardPopup.dismiss();
        }
        if (exitPopup != null && exitPopup.isShowing()) {
            exitPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by saveNote to drop saves that fire after a long pause.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        lastPauseTime = 0;
    }

    @Subscribe
    public void refreshNoteList(NoteRefreshEvent event) {
        String cid = event.getCid();
        Object result = event.getData();
        if (StringUtils3.isEqual(cid, note.getCid()) && sourceType != IntentExtras.code50) {
            onNoteResult(result);
        }
    }

    public void startAutoSaveTimer() {
        // First run after 1000 ms, then every 3000 ms on the Timer's own background thread; each
        // call makes a new Timer.
        autoSaveTimer = new Timer();
        autoSaveTimer.schedule(new PollTimerTask(this), 1000l, 3000l);
    }

    private void selectNotebook() {
        // Opens the notebook selector with this fragment as the result target; the choice returns
        // through onActivityResult.
        ForwardDialogs.startNoteBookSelector(getActivity(), this, "");
    }

    private void initArguments() {
        // Reads every launch option; without arguments all fields keep their defaults and only the
        // title step below runs.
        Bundle args = getArguments();
        if (args != null) {
            note = args.getParcelable("noteData");
            noteBook = args.getParcelable("noteBook");
            // A notebook cid of "-1" or empty is normalized to null, which the rest of the class
            // treats as the root folder.
            if (null != noteBook && (TextUtils.equals("-1", noteBook.getCid()) || TextUtils.isEmpty(noteBook.getCid()))) {
                noteBook = null;
            }

            title = args.getString("title");

            sourceType = args.getInt(IntentExtras.extraFrom);
            saveDraft = args.getBoolean("isSaveDraft", false);
            showSavePrompt = args.getBoolean("isShowSaveDraftPmt", true);
            fromMenu = args.getBoolean("isFromMenu", false);

            loadType = args.getInt("loadType", 0);
            needReturnData = args.getBoolean("needReturnData", false);
            noteSyncUrl = args.getString("noteSyncUrl");

            content = args.getString("content", null);
            pageMark = args.getParcelable("pageMark");
            cBook = args.getParcelable("cBook");
            other = args.getString("other", null);
            isReadNoteDraft = args.getBoolean("isReadNoteDraft", false);
            relateId = args.getString("releateId", "");
            isPersonGroupDynamic = args.getBoolean("isPersonGroupDynamic", false);

            editPosValue = args.getInt("editPos", -1);
            attachments = args.getParcelableArrayList("listAttachment");
            pictureList = args.getParcelableArrayList("pictureList");
            canChangeFolder = args.getBoolean("canChangeFolder", true);

            courseId = args.getString("courseId", "");
            classId = args.getString("classId", "");
            // 该模式下不自动保存草稿
            if (sourceType == IntentExtras.code55) {
                isSpecialMode = true;
            }

            editorName = args.getString("editorName");
            toolIds = args.getIntArray("list_tools");
            focusPosition = args.getString("focusPosition");
            String cid = args.getString("noteId");

            // When no note object was passed but a "noteId" was, the note is loaded from the local
            // draft store by that id.
            if (note == null && !TextUtils.isEmpty(cid)) {
                note = NoteDraftManager.getInstance(context).getNote(cid);
            }
        }

        // A non-empty editorName overrides the title; otherwise applyTitle chooses between the
        // given title and the folder name.
        if (!TextUtils.isEmpty(editorName)) {
            titleBar.titleText.setText(editorName);
        } else {
            applyTitle(title);
        }
    }

    private void loadNotebooks() {
        // When the folder cannot be changed, the notebook list is never loaded.
        if (!canChangeFolder) {
            return;
        }
        new NoteFolderLoadTask2(this).executeOnExecutor(executor);
    }

    private void syncNote() {
        // Sends one form field "json" to noteSyncUrl, for example
        // {"mark":1,"note":{"nId":cid,"uId":puid,"nTitle":title,"uName":name,"createdTime":...,"modifyTime":...}}.
        // mark is 2 for an existing note and 1 for a new one. The reply goes to
        // PraiseTaskCallback.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        JsonObject json = new JsonObject();
        if (isEditingExisting) {
            json.addProperty("mark", 2);
        } else {
            json.addProperty("mark", 1);
        }
        JsonObject jsonC = new JsonObject();
        jsonC.addProperty("nId", note.getCid());
        jsonC.addProperty("uId", AccountManager.getInstance().getAccount().getPuid());
        jsonC.addProperty("nTitle", note.getTitle());
        jsonC.addProperty("uName", AccountManager.getInstance().getAccount().getName());
        jsonC.addProperty("createdTime", note.getCreateTime());
        jsonC.addProperty("modifyTime", note.getUpdateTime());
        json.add("note", jsonC);
        params.add(new BasicNameValuePair("json", json.toString()));

        new DataLoadTask<String>(getActivity(), noteSyncUrl, params, String.class, new PraiseTaskCallback(this)).execute(new String[]{noteSyncUrl});
    }

    private void fetchNote() {
        new NoteFetchTask(this).executeOnExecutor(executor);
    }

    private void refreshEditorStatus() {
        if (editorView != null) {
            // Delegates to the editor's status refresh; safe to call before the editor exists
            // because of the null check.
            editorView.scheduleStatusRefresh();
        }
    }


    private void openGroupSelector() {
        // The shared listener is registered before launching so it receives the loaded groups for
        // a single-group selection.
        GroupSelectorLauncher.getInstance().setLoadListener(shareListener);
        GroupSelectorLauncher.launchSingleWithTitle(getActivity(), "小组");
    }

    public void showDiscardDialog() {
        // Confirming runs ConfirmDialogListener2; cancel only closes the dialog.
        CustomDialog dialog = new CustomDialog(this.getActivity());
        dialog.setMessageText("是否放弃编辑？");
        dialog.setCancelButton(com.elnoren.mobile.R.string.cancel, null).setOkButton(com.elnoren.mobile.R.string.ok, new ConfirmDialogListener2(this));
        dialog.show();
    }

    private void initTitleBarListeners() {
        // The done button goes to OpenedStateClickListener and the clear button, hidden in
        // bindViews, to DelegateClickListener2.
        titleBar.doneButton.setOnClickListener(new OpenedStateClickListener(this));

        titleBar.clearButton.setOnClickListener(new DelegateClickListener2(this));
    }

    private void initEditorListener() {
        editorView.setEditorListener(new EditorCallback(this));
    }

    private void updateRedPacketAttachments() {
        // Builds one JSON entry per attachment of type 19 that carries a red packet: {"id": packet
        // id, "attachs": serialized TorviLinParam}. The param has sid = note cid, name = note
        // title and stype "4", so it is the same text for every entry. A serialization failure
        // leaves "attachs" as an empty string.
        List<Attachment> list = note.getAttachment();
        if (list == null || list.isEmpty()) {
            return;
        }

        TorviLinParam torviLinParam = new TorviLinParam();
        torviLinParam.setSid(note.getCid());
        torviLinParam.setName(note.getNoteTitle(getActivity()));
        torviLinParam.setStype("4");
        JSONArray jsonArray = new JSONArray();
        try {
            for (Attachment attachment : list) {
                // 只处理红包附件
                if (attachment.getAttachmentType() != 19 || attachment.getAtt_red_packet() == null) {
                    continue;
                }
                AttRedPacket redPacket = attachment.getAtt_red_packet();
                JSONObject param = new JSONObject();
                param.put("id", redPacket.getId());
                String attachs = "";
                try {
                    Gson gson = GsonHelper.getGson();
                    if (gson instanceof Gson) {
                        attachs = NBSGsonInstrumentation.toJson(gson, torviLinParam);
                    } else {
                        attachs = gson.toJson(torviLinParam);
                    }
                } catch (Exception e) {
                }

                param.put("attachs", attachs);
                jsonArray.put(param);
            }
            // The request is sent only when at least one red packet was found; the array goes in
            // the single field "redpacketAttach".
            if (jsonArray.length() > 0) {
                String url = ApiUrls.updateAttachsUrl();
                List<BasicNameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("redpacketAttach", NBSJSONArrayInstrumentation.toString(jsonArray)));
                new ApiRequestTask<RedpacketAttchResult>(getActivity(), url, params, RedpacketAttchResult.class,
                        new NoteAsyncBase(this)).executeOnExecutor(executor);
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    private void updateReminders() {
        // Reminders are not touched while the note is still a status-5 draft.
        if (note.getEditStatus() == 5) {
            return;
        }
        List<RemindBean> refreshRemindBeans = new ArrayList<>();
        List<Attachment> list = note.getAttachment();
        List<Attachment> refreshAttachments = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            String contentObjectJson = null;
            for (Attachment attachment : list) {
                // 只处理提醒附件
                if (attachment.getAttachmentType() != 27) {
                    continue;
                }
                // The note content JSON is built lazily, once per call, from the note plus account
                // and notebook details, and reused for every type-27 attachment.
                if (contentObjectJson == null) {
                    NoteInfo noteInfo = NoteInfo.convertFromNote(note);
                    noteInfo.setCreaterId(AccountManager.getInstance().getAccount().getUid());
                    noteInfo.setCreaterName(AccountManager.getInstance().getAccount().getName());
                    noteInfo.setCreaterPic(AccountManager.getInstance().getAccount().getPic());
                    if (noteBook != null) {
                        noteInfo.setNotebookCid(noteBook.getCid());
                        noteInfo.setNotebookName(noteBook.getName());
                    }
                    Attachment attNote = ForwardHelper.fromNoteInfo(getActivity(), noteInfo);
                    try {
                        Gson gson = GsonHelper.getGson();
                        if (gson instanceof Gson) {
                            contentObjectJson = NBSGsonInstrumentation.toJson(gson, attNote);
                        } else {
                            contentObjectJson = gson.toJson(attNote);
                        }
                    } catch (Exception e) {
                    }
                }
                AttRemind attRemind = attachment.getAtt_remind();
                if (attRemind == null) {
                    continue;
                }
                // A remind id of 0 with a bean means the reminder still has to be created, so it
                // is queued. A non-zero id is reopened with its creation time converted to Long.
                if (attRemind.getRemindId() == 0) {
                    if (attRemind.getRemindBean() != null) {
                        refreshAttachments.add(attachment);
                        refreshRemindBeans.add(attRemind.getRemindBean());
                    }
                } else {
                    Long cid = Long.valueOf(attachment.getAtt_remind().getCreatTime());
                    ChatRemindOpener.openRemind(getActivity(), cid, contentObjectJson);

                }
            }
            if (!refreshRemindBeans.isEmpty()) {
                // Created beans are matched to their attachments by object identity. A matched
                // attachment gets the new remind id and its bean cleared; a bean returned as a
                // different object leaves its attachment unchanged.
                List<RemindBean> resultBeans = ChatRemindOpener.createRemindBeans(getActivity(), refreshRemindBeans, contentObjectJson);
                for (Attachment attachment : refreshAttachments) {
                    AttRemind attRemind = attachment.getAtt_remind();
                    for (RemindBean remindBean : resultBeans) {
                        if (remindBean == attRemind.getRemindBean()) {
                            attRemind.setRemindId(remindBean.getId());
                            attRemind.setRemindBean(null);
                        }
                    }
                }
            }
        }
    }

    private void updateFolderTitle() {
        // A null notebook shows the root folder string; otherwise the notebook's name.
        if (noteBook == null) {
            titleBar.titleText.setText(this.getString(com.elnoren.mobile.R.string.comment_root_folder));
        } else {
            titleBar.titleText.setText(noteBook.getName());
        }
    }


    // ========================================= listener=================================

    public GroupSelectorLauncher.OnGroupsLoadedListener shareListener = new GroupSelectListener2(this);


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Tapping the cover hides it and stops any playback.
        if (v == coverView) {
            coverView.setVisibility(View.GONE);
            MediaPlayerManager.getInstance().stopPlayback(getActivity());
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void showPopup() {
        // Clears the pending flag set by showTitleDropdown. When the popup was not yet created the
        // call does nothing else.
        isPopupShowing = false;
        if (popupWindow == null) {
            return;
        }
        // Android 7.x 上按标题栏位置显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            int[] location = new int[2];
            titleBar.getLocationInWindow(location);
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + titleBar.getHeight() + 1);
        } else
            popupWindow.showAsDropDown(titleBar);

        // The current done-button color is kept before the button is relabelled and turned blue
        // while the popup is open.
        savedTextColor = titleBar.doneButton.getCurrentTextColor();
        titleBar.doneButton.setText("收起");
        Resources resources = getResources();
        @SuppressWarnings("deprecation")
        int color = resources.getColor(com.fanzhou.R.color.blue_0099ff);
        titleBar.doneButton.setTextColor(color);
        // Registering the popup with DialogManager lets it be tracked with the other open dialogs.
        DialogManager.getInstance().addDialog(popupWindow);
    }

    // ========================================= listener=================================

    @Override
    public void onPlaybackStateChanged() {
        // Status 0 shows the cover. The keyboard is hidden 350 ms later through the handler, and
        // the title is copied onto the cover's title view with the matching folder icon unless
        // editorName is set.
        if (MediaPlayerManager.getInstance().getPlayStatus(getActivity()) == 0) {
            // 隐藏键盘
            handler.postDelayed(new HideKeyboardRunnable2(this), 350L);
            coverView.setVisibility(View.VISIBLE);
            titleText3.setVisibility(View.GONE);
            titleText4.setText(titleBar.titleText.getText());
            if (TextUtils.isEmpty(editorName)) {
                if (null != noteBook && noteBook.getOpenedState() > 0) {
                    titleText4.setCompoundDrawablesWithIntrinsicBounds(com.elnoren.mobile.R.drawable.note_detail_title_public_icon, 0,
                            com.elnoren.mobile.R.drawable.blue_ic_down, 0);
                } else {
                    titleText4.setCompoundDrawablesWithIntrinsicBounds(com.elnoren.mobile.R.drawable.note_detail_title_icon, 0,
                            com.elnoren.mobile.R.drawable.blue_ic_down, 0);
                }
            }
        } else {
            coverView.setVisibility(View.GONE);
        }
    }

    private long readVoiceDuration(File file) {
        // Returns whole seconds by integer division, so a 4500 ms clip gives 4. When the data
        // source or prepare throws IOException the result is 0.
        int duration = 0;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(file.getPath());
            player.prepare();
            duration = player.getDuration() / 1000;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return duration;
    }

    private void showTitleDropdown(View view) {
        // Sets the folder icon from the notebook's opened state, hides the keyboard and refreshes
        // the editor toolbar before showing the folder picker.
        if (null != noteBook && noteBook.getOpenedState() > 0) {
            titleBar.titleText.setCompoundDrawablesWithIntrinsicBounds(
                    com.elnoren.mobile.R.drawable.note_detail_title_public_icon, 0, com.elnoren.mobile.R.drawable.blue_ic_down, 0);
        } else {
            titleBar.titleText.setCompoundDrawablesWithIntrinsicBounds(com.elnoren.mobile.R.drawable.note_detail_title_icon, 0, com.elnoren.mobile.R.drawable.blue_ic_down, 0);
        }
        titleBar.titleText.setCompoundDrawablePadding(12);
        isPopupShowing = true;
        KeyboardUtils.hideKeyboard(getActivity().getCurrentFocus());

        if (editorView != null) {
            editorView.refreshToolbar();
        }

        // The picker popup is created once and reused. Its listener, dismiss listener and selected
        // target ("-1" for root) are set again on every call.
        if (menuPopup == null) {
            menuPopup = new SelectGroupNotePopup();
            popupWindow = menuPopup.createPopupWindow(context);
        }

        menuPopup.setListener(new ForwardHistoryCallback(this));
        menuPopup.selectGroupTarget(noteBook == null ? "-1" : noteBook.getCid());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new NoteTitleDismissListener(this));

        // 键盘未显示时直接弹出
        if (!isKeyboardShown()) {
            showPopup();
        }
    }

    public void onSaveAction(EditorData editor, boolean leave) {
        // Special mode never keeps a local copy: the stored note is deleted and the activity
        // finishes.
        if (isSpecialMode) {
            noteDao.deleteNote(note);
            getActivity().finish();
            return;
        }
        // The temporary attachment is cleared so it is not written out with the note.
        note.setTempAttachment_str(null);
        note.setTempAttachment(null);
        String title = editor.getTitle();
        String content = editor.getContent();
        // For IntentExtras.code50 sources, an unchanged existing note is saved locally (unless it
        // came from a draft) and the screen closes. An empty new note is deleted. Every other
        // case, including any with leave set, asks to discard.
        if (sourceType == IntentExtras.code50) {
            if (isEditingExisting) {
                if (TextUtils.equals(title, originalNote.getEditorData().getTitle())
                        && TextUtils.equals(content, originalNote.getEditorData().getContent())
                        && !leave) {
                    if (!fromDraft) {
                        noteDao.saveNote(note);
                    }
                    getActivity().finish();
                    return;
                }
            } else if (TextUtils.isEmpty(title)
                    && TextUtils.isEmpty(content)
                    && !leave) {
                noteDao.deleteNote(note);
                getActivity().finish();
                return;
            }
            showDiscardDialog();
            return;
        }

        if (isEditingExisting) {
            // Unchanged means title and content both match originalNote's editor data and leave is
            // false. Any change, or leave set, opens the exit popup, whose undo and save-draft
            // actions go to EditorDialogCallback.
            if (TextUtils.equals(title, originalNote.getEditorData().getTitle())
                    && TextUtils.equals(content, originalNote.getEditorData().getContent())
                    && !leave) {

                if (!fromDraft) {
                    noteDao.saveNote(note);
                }
                getActivity().finish();
                return;
            }

            if (exitPopup == null) {
                exitPopup = new NoteMenuPopup(getActivity());
            }
            exitPopup.setActionOneText(getString(com.fanzhou.R.string.note_undo));
            exitPopup.setActionOneColor(0xFFFF3B30);
            exitPopup.setActionTwoText(getString(com.elnoren.mobile.R.string.save_note_draft));
            exitPopup.setListener(new EditorDialogCallback(this, editor, leave));
            exitPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            DialogManager.getInstance().addDialog(exitPopup);
        } else {
            // Example: a new note with empty title and content and leave false is deleted and the
            // screen finishes without prompting.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && !leave) {
                noteDao.deleteNote(note);
                getActivity().finish();
                return;
            }

            // Without a save prompt, saveDraft marks the note status 5, returns RESULT_OK and
            // saves through saveOnlyAndExit. Otherwise the note is stored locally and the screen
            // closes.
            if (!showSavePrompt) {
                if (saveDraft) {
                    note.setEditStatus(5);
                    getActivity().setResult(Activity.RESULT_OK);
                    saveOnlyAndExit(editor, leave);
                } else {
                    noteDao.saveNote(note);
                    getActivity().finish();
                }
            } else {
                // With the prompt enabled and saveDraft set, the choice is left to the discard
                // popup and EditorSaveCallback. Without saveDraft the note is saved locally and
                // the screen closes.
                if (saveDraft) {
                    if (discardPopup == null) {
                        discardPopup = new NoteMenuPopup(getActivity());
                    }
                    discardPopup.setActionOneColor(0xFFFF3B30);
                    discardPopup.setListener(new EditorSaveCallback(this, editor, leave));
                    discardPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    DialogManager.getInstance().addDialog(discardPopup);
                } else {
                    noteDao.saveNote(note);
                    getActivity().finish();
                }
            }
        }
    }


    private void onNoteResult(Object result) {
        // Results are handled only for person-group-dynamic notes with loadType other than 3, or
        // in special mode; any other combination ignores them.
        if (isFinishing()) {
            return;
        }
        if ((isPersonGroupDynamic && loadType != 3) || isSpecialMode) {
            loadingView.setVisibility(View.GONE);
            if (result == null) {
                return;
            }
            // The result is cast to TData, and a result value of 1 counts as success.
            TData data = (TData) result;
            if (data.getResult() == 1) {
                // On success, IntentExtras.code50 sources continue with syncNote, special mode
                // refetches the note, and all others toast, maybe open the note view, and finish
                // with RESULT_OK.
                if (sourceType == IntentExtras.code50) {
                    loadingView.setVisibility(View.VISIBLE);
                    syncNote();
                } else if (isSpecialMode) {
                    loadingView.setVisibility(View.VISIBLE);
                    fetchNote();
                } else {
                    ToastUtils2.show(context, getString(com.elnoren.mobile.R.string.note_endingsuccess));
                    // Opens the saved note in ShowNoteActivity for group dynamics not started from
                    // the menu; a null notebook is passed as an empty cid with the root folder
                    // name.
                    if (isPersonGroupDynamic && !fromMenu) {
                        Intent intent = new Intent(context, ShowNoteActivity.class);
                        intent.putExtra("noteId", note.getCid());
                        if (noteBook == null) {
                            intent.putExtra("notebookCid", "");
                            intent.putExtra("notebookName", "根目录");
                        } else {
                            intent.putExtra("notebookCid", noteBook.getCid());
                            intent.putExtra("notebookName", noteBook.getName());
                        }
                        startActivity(intent);
                    }

                    if (sourceType == IntentExtras.code6) {
                        ToastUtils2.show(context, "转发成功");
                    }
                    // When the caller asked for data, the note, its cid and any pageMark, cBook
                    // and non-empty "other" value go back in the result intent.
                    if (needReturnData) {
                        Intent intent = new Intent();
                        intent.putExtra("note", (Parcelable) note);
                        intent.putExtra("noteId", note.getCid());
                        if (pageMark != null) {
                            intent.putExtra("pageMark", pageMark);
                        }

                        if (cBook != null) {
                            intent.putExtra("cBook", cBook);
                        }
                        if (!TextUtils.isEmpty(other)) {
                            intent.putExtra("other", other);
                        }
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    } else {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }

            } else {
                // On failure the done button becomes clickable again and the server message is
                // shown, or a default network message when it is empty.
                titleBar.doneButton.setClickable(true);
                if (TextUtils.isEmpty(data.getErrorMsg())) {
                    ToastUtils2.showError(context, "您当前网络状态不佳，请稍后再试");
                } else {
                    ToastUtils2.showError(context, data.getErrorMsg());
                }
            }

        }
    }


    private void applyTitle(String t) {
        // An empty title falls back to the folder name. The notebook is resolved from the note's
        // notebookCid when present, which replaces any notebook given in the arguments. Either way
        // the notebook list is then loaded.
        if (TextUtils.isEmpty(t)) {
            if (null != note
                    && !TextUtils.isEmpty(note.getNotebookCid())) {
                noteBook = notebookManager.getNoteBookByCid(note.getNotebookCid());
            }
            titleBar.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleBar.titleText.setTextColor(0xFF333333);
            updateFolderTitle();
        } else {
            titleBar.titleText.setText(t);
        }
        loadNotebooks();
    }

    @SuppressWarnings("static-access")
    private NoteInfo buildNoteInfo(Note note) {

        // Content is split by ContentItems into image list and plain text, and creator fields come
        // from the current account.
        NoteInfo noteInfo = NoteInfo.convertFromNote(note);
        ContentItems item = new ContentItems(context);
        item.setContentText(note.getContent());
        noteInfo.setImgs(item.getNoteImages());
        noteInfo.setContent(item.getTxtContentText());
        noteInfo.setCreaterName(AccountManager.getInstance().getAccount().getName());
        noteInfo.setCreaterId(AccountManager.getInstance().getAccount().getUid());
        noteInfo.setCreaterPuid(AccountManager.getInstance().getAccount().getPuid());
        // No notebook means open state 0 and the root folder name.
        if (null == noteBook) {
            noteInfo.setOpenedState(0);
            noteInfo.setNotebookName("根目录");
        } else {
            noteInfo.setOpenedState(noteBook.getOpenedState());
            noteInfo.setNotebookName(noteBook.getName());
        }

        if (noteInfo.getReadPersonCount() <= 0) {
            noteInfo.setReadPersonCount(1); // 写死，新建默认为1
        }

        // A new note gets the school, picture and a default permission set (operation delete 0;
        // reply delete, add and top-set 1, update 0), and a NoteInfoEvent marked true is posted.
        // An existing note posts an event marked false only when sourceType equals
        // IntentExtras.code23.
        if (!isEditingExisting) {
            noteInfo.setSchoolname(AccountManager.getInstance().getAccount().getSchoolname());
            noteInfo.setCreaterPic(AccountManager.getInstance().getAccount().getPic());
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
        } else if (sourceType == IntentExtras.code23 && isEditingExisting) {
            EventBus.getDefault().post(new NoteInfoEvent(noteInfo, false));
        }
        return noteInfo;
    }

    /**
     * 保存note
     *
     * @param editor
     * @param manually 手动保存
     * @param exit     传给保存任务的退出标记
     * @param force    内容未修改时也保存
     */
    private void saveNote(EditorData editor, boolean manually, boolean exit, boolean force) {
        // Guards run in order: destroyed activity, long pause, over-long manual content, empty
        // content, then unchanged content on exit.
        if (ImageLoader.isDestroyed(getActivity())) {
            return;
        }

        // Example: paused at time t and a save arriving at t + 40 s is dropped; while resumed
        // lastPauseTime is 0 and this check never applies.
        if (lastPauseTime > 0 && System.currentTimeMillis() - lastPauseTime > 35000) {// 暂停超时，不保存
            return;
        }

        String title = editor.getTitle();
        String noteContent = editor.getNoteContent();
        String content = editor.getContent();

        // The 20000-character limit is enforced only for manual saves; automatic saves of long
        // content are not blocked here.
        if (manually && noteContent != null && noteContent.length() > 20000) {//超出字数
            ToastUtils2.show(context, "内容过长，请确保20000字以内");
            titleBar.doneButton.setClickable(true);
            return;
        }

        // 当内容为空时，不保存编辑内容
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(title)) {
            // With both title and content empty, a manual save restores and saves originalNote, or
            // finishes when there is none; an automatic save does nothing.
            if (manually) {
                if (originalNote != null) {
                    note = originalNote;
                    saveNoteAsync(note, manually, exit);
                } else {
                    getActivity().finish();
                }
            }
            return;
        }

        // On exit without force, an existing note whose content matches originalNote's editor
        // content and whose title matches originalNote's title is not saved again.
        if (isEditingExisting && originalNote != null && exit && TextUtils.equals(content,
                originalNote.getEditorData() != null ? originalNote.getEditorData().getContent() : null)
                && TextUtils.equals(title, originalNote.getTitle()) && !force) {//未编辑内容
            titleBar.doneButton.setClickable(true);
            return;
        }

        // The editor's data is passed to NoteSaver with the note before the background save task
        // is queued.
        NoteSaver.getInstance(context).save(note, editor);
        saveNoteAsync(note, manually, exit);
    }

    private void saveNoteAsync(Note note, boolean manually, boolean exit) {
        if (ImageLoader.isDestroyed(getActivity())) {
            return;
        }
        // The type is set to 0, and the notebook cid is written only when a notebook is chosen, so
        // a root save keeps any cid the note already had.
        note.setType(0);
        if (noteBook != null) {
            note.setNotebookCid(noteBook.getCid());
        }
        // A manual save cancels the timer so no periodic run follows it, and shows the loading
        // view only in group-dynamic or special mode.
        if (manually) {
            if (isPersonGroupDynamic || isSpecialMode) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (autoSaveTimer != null) {
                autoSaveTimer.cancel();
            }
        }
        new SaveNoteTask(this, note, manually, exit).executeOnExecutor(executor);
    }

    private void saveOnlyAndExit(EditorData editor, boolean leave) {
        // With leave set, nothing is saved here: saveState becomes 2 and SaveEvent(false) is
        // posted. Otherwise a non-manual, non-forced save runs.
        if (leave) {
            saveState = 2;
            EventBus.getDefault().post(new SaveEvent(false));
        } else {
            saveWithCancel(editor, false, leave);
        }
    }

    private void handleSaveRequest(EditorData editor, boolean leave) {
        // With leave set, menu and special-mode entries are refused with a toast. Others set
        // saveState 1 and post SaveEvent(true).
        if (leave) {
            if (fromMenu || isSpecialMode) {
                ToastUtils2.show(getActivity(), "正在录音...");
                titleBar.doneButton.setClickable(true);
                return;
            }
            saveState = 1;
            EventBus.getDefault().post(new SaveEvent(true));
        } else {
            // Without leave, menu and special-mode entries must have all voice and video uploads
            // finished. Then a manual save runs, with force false because leave is false here.
            if ((fromMenu || isSpecialMode) && hasPendingAttachments(editor)) {
                ToastUtils2.show(getActivity(), "有附件未完成上传");
                titleBar.doneButton.setClickable(true);
                return;
            }
            saveWithCancel(editor, true, leave);
        }
    }

    // 语音或视频附件尚未上传完成
    private boolean hasPendingAttachments(EditorData editor) {
        // Type 26 is checked through its voice payload and type 29 through its video payload;
        // either one with an empty objectId2 counts as pending. Other types never block.
        List<Attachment> attachments = editor.getAttachmentList();
        if (attachments != null && !attachments.isEmpty()) {
            for (Attachment attachment : attachments) {
                if (attachment.getAttachmentType() == 26) {
                    if (attachment.getAtt_voice() != null
                            && TextUtils.isEmpty(attachment.getAtt_voice().getObjectId2())) {
                        return true;
                    }
                } else if (attachment.getAttachmentType() == 29) {
                    if (attachment.getAtt_video() != null
                            && TextUtils.isEmpty(attachment.getAtt_video().getObjectId2())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void saveWithCancel(EditorData editor, boolean manually, boolean force) {
        // exit is always false on this path, so saveNote's unchanged-on-exit check never stops it.
        if (autoSaveTimer != null) {
            autoSaveTimer.cancel();
        }
        saveNote(editor, manually, false, force);
    }

    private Attachment prepareTempAttachment(Note note) {
        // Only a stored temporary attachment string yields a result. For type 26, an existing
        // non-empty local file refreshes the byte length and duration in seconds.
        if (!StringUtils3.isEmpty(note.getTempAttachment_str())) {
            Attachment tempAttachment = note.getTempAttachment();
            if (tempAttachment.getAttachmentType() == 26) {
                String path = tempAttachment.getAtt_voice().getLocal_Path();
                if (!StringUtils3.isEmpty(path)) {
                    File tempFile = new File(path);
                    if (tempFile.exists() && tempFile.length() > 0) {
                        tempAttachment.getAtt_voice().setFileLength(tempFile.length());
                        tempAttachment.getAtt_voice().setVoiceLength(readVoiceDuration(tempFile));
                    }
                }

            }
            return tempAttachment;
        }
        return null;
    }

    private void bindViews(View view) {
        // Binds the title bar, loading view and cover. It sets the done label and the "正在保存..."
        // loading text, hides the clear button and cover, and registers this fragment for cover
        // taps and playback changes.
        editLayout = view.findViewById(com.elnoren.mobile.R.id.ll_edit_layout);
        titleBar = (TitleBarView) view.findViewById(com.fanzhou.R.id.top);
        loadingView = view.findViewById(com.fanzhou.R.id.loading_view);
        loadingText = (TextView) view.findViewById(com.elnoren.mobile.R.id.tvLoading);
        loadingText.setText("正在保存...");
        coverView = view.findViewById(com.elnoren.mobile.R.id.rlcover);
        titleText3 = (TextView) view.findViewById(com.elnoren.mobile.R.id.tvTitle3);
        titleText4 = (TextView) view.findViewById(com.elnoren.mobile.R.id.tvTitle4);
        titleBar.backButton.setVisibility(View.VISIBLE);
        titleBar.doneButton.setText("完成");
        titleBar.doneButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleBar.doneButton.setVisibility(View.VISIBLE);
        titleBar.clearButton.setText("清除");
        titleBar.clearButton.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        coverView.setOnClickListener(this);
        MediaPlayerManager.getInstance().setPlaybackListener(this);
    }

    /**
     * These static methods let code holding an instance read and write its fields without direct
     * field access.
     */
    public static CBook getCBook(NoteEditorFragment f) {
        return f.cBook;
    }
    public static Context getContextOf(NoteEditorFragment f) {
        return f.context;
    }
    public static String getCourseId(NoteEditorFragment f) {
        return f.courseId;
    }
    public static EditorFragment getEditorView(NoteEditorFragment f) {
        return f.editorView;
    }
    public static Handler getHandler(NoteEditorFragment f) {
        return f.handler;
    }
    public static Activity getHostContext(NoteEditorFragment f) {
        return f.getActivity();
    }
    public static int getLoadType(NoteEditorFragment f) {
        return f.loadType;
    }
    public static TextView getLoadingText(NoteEditorFragment f) {
        return f.loadingText;
    }
    public static View getLoadingView(NoteEditorFragment f) {
        return f.loadingView;
    }
    public static Note getNote(NoteEditorFragment f) {
        return f.note;
    }
    public static NoteBook getNoteBook(NoteEditorFragment f) {
        return f.noteBook;
    }
    public static NoteDraftManager getNoteDao(NoteEditorFragment f) {
        return f.noteDao;
    }
    public static NoteBookManager getNotebookManager(NoteEditorFragment f) {
        return f.notebookManager;
    }
    public static ArrayList<NoteBook> getNotebooks(NoteEditorFragment f) {
        return f.notebooks;
    }
    public static Note getOriginalNote(NoteEditorFragment f) {
        return f.originalNote;
    }
    public static String getOther(NoteEditorFragment f) {
        return f.other;
    }
    public static PageMark getPageMark(NoteEditorFragment f) {
        return f.pageMark;
    }
    public static PopupWindow getPopupWindow(NoteEditorFragment f) {
        return f.popupWindow;
    }
    public static int getSaveState(NoteEditorFragment f) {
        return f.saveState;
    }
    public static int getSavedTextColor(NoteEditorFragment f) {
        return f.savedTextColor;
    }
    public static int getSourceType(NoteEditorFragment f) {
        return f.sourceType;
    }
    public static TitleBarView getTitleBar(NoteEditorFragment f) {
        return f.titleBar;
    }
    public static boolean isEditingExisting(NoteEditorFragment f) {
        return f.isEditingExisting;
    }
    public static boolean isPersonGroupDynamic(NoteEditorFragment f) {
        return f.isPersonGroupDynamic;
    }
    public static boolean isPopupShowing(NoteEditorFragment f) {
        return f.isPopupShowing;
    }
    public static boolean isSpecialMode(NoteEditorFragment f) {
        return f.isSpecialMode;
    }
    public static boolean needReturnData(NoteEditorFragment f) {
        return f.needReturnData;
    }
    public static void setMenuPopup(NoteEditorFragment f, SelectGroupNotePopup value) {
        f.menuPopup = value;
    }
    public static void setNoteBook(NoteEditorFragment f, NoteBook value) {
        f.noteBook = value;
    }
    public static void setSaveState(NoteEditorFragment f, int value) {
        f.saveState = value;
    }

    public static boolean isDraftLoaded(NoteEditorFragment f) {
        return f.fromDraft;
    }

    /**
     * Runs the same result handling as the EventBus path, without its cid and source checks.
     */
    public static void handleRefresh(NoteEditorFragment f, Object result) {
        f.onNoteResult(result);
    }

    public static NoteInfo toNoteInfo(NoteEditorFragment f, Note note) {
        return f.buildNoteInfo(note);
    }

    public static void updateTitleText(NoteEditorFragment f) {
        f.updateFolderTitle();
    }

    public static void scheduleReminders(NoteEditorFragment f) {
        f.updateReminders();
    }

    public static void uploadRedPackets(NoteEditorFragment f) {
        f.updateRedPacketAttachments();
    }

    /**
     * Passes all four save flags straight to saveNote, so the caller controls manual, exit and
     * force.
     */
    public static void previewNote(NoteEditorFragment f, EditorData data, boolean manually, boolean exit, boolean force) {
        f.saveNote(data, manually, exit, force);
    }

    public static void uploadNote(NoteEditorFragment f, EditorData data, boolean leave) {
        f.handleSaveRequest(data, leave);
    }

    public static void saveEditorData(NoteEditorFragment f, EditorData data, boolean leave) {
        f.saveOnlyAndExit(data, leave);
    }

    /**
     * Always a manual save with the timer cancelled; force decides whether unchanged content is
     * saved anyway.
     */
    public static void publishNote(NoteEditorFragment f, EditorData data, boolean force) {
        f.saveWithCancel(data, true, force);
    }

    public static void showShareDialogStatic(NoteEditorFragment f) {
        f.showPopup();
    }

    /**
     * Both this and commitEditor only ask the editor to refresh its status.
     */
    public static void registerShareStatic(NoteEditorFragment f) {
        f.refreshEditorStatus();
    }

    public static void commitEditor(NoteEditorFragment f) {
        f.refreshEditorStatus();
    }

    public static void setNotebooks(NoteEditorFragment f, ArrayList<NoteBook> notebooks) {
        f.notebooks = notebooks;
    }

    /** The title drops down the folder (target) picker under it. */
    public static void showTitleMenu(NoteEditorFragment f, View view) {
        f.showTitleDropdown(view);
    }
}
