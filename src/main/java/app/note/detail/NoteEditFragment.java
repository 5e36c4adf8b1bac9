/*
 * Runs the note editor screen: it binds the layout, wires the attachment sources (camera, local or
 * PC file, notes and notebooks, cloud files, chats, groups), and in onActivityCreated picks the
 * working note before filling the title, content and attachment holder. A passed note whose edit
 * status is not 5 is edited through a copy stored under ID_PREFIX plus its cid; a new note gets
 * the caller's cid or a random UUID. A Timer fires a poll task every three seconds. Back, the save
 * menu and the dialogs end in saveNote, the NoteService draft store, or the cloud sync. The static
 * accessors let the package's listener, task and converter classes read and change the fragment's
 * fields. The static currentNoteId is set when the editor opens and cleared in onDestroy.
 */
package app.note.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.account.verify.BindPhoneHelper;
import app.account.verify.CertifyHelper;
import app.attachment.media.MediaHelper;
import app.bottomwindow.BottomOptionsWindow;
import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.dalnetia.DalneTiaUtils;
import app.datalist.IntentExtras;
import app.group.listener.GroupSelectorLauncher;
import app.note.AttachmentListHolder;
import app.dao.NoteImageDao;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;
import app.note.listener.SelectGroupNotePopup;
import app.note.video.CloudNoteManager;
import app.resource.ui.ResourceSelectionCache;
import app.search.KeyboardAwareFragment;
import app.voice.VoiceRecorder;
import app.note.video.DataLoadTask;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.ui.SelectChatSearchActivity;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.note.ui.SelectNoteActivity;
import com.elnoren.mobile.forward.ForwardPictureInfo;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.ContentItems;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.widget.ContentView;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.reader.epub.mark.PageMark;
import com.elnoren.router.reader.bean.CBook;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.google.gson.JsonObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

/**
 * 编写笔记fragment：标题、正文条目、附件和所属文件夹
 */
@NBSInstrumented
public class NoteEditFragment extends KeyboardAwareFragment {

    /** Prefix of the id under which the draft copy of a saved note is kept. */
    public static final String ID_PREFIX = "caogao_";
    /**
     * Same value as ID_PREFIX, so both names build the same draft-copy id.
     */
    public static final String DRAFT_PREFIX = ID_PREFIX;
    /**
     * Request codes of the pickers this fragment starts. The local file picker in sendDraft uses
     * the bare code 903, which onActivityResult checks before its general branch.
     */
    public static final int REQUEST_TAKE_PHOTO = 902;
    public static final int REQUEST_NOTE = 904;
    public static final int REQUEST_CLOUD_FILE = 905;
    public static final int REQUEST_CHAT = 906;

    /** Cid of the note being edited now; cleared when the editor closes. */
    public static String currentNoteId;

    /**
     * Runs start-up work after onActivityCreated returns: content refresh, picture uploads and the
     * delayed reload of a named note. new Handler() binds to the looper of the thread that builds
     * the fragment.
     */
    public Handler delayHandler = new Handler();
    /**
     * Queue for UI work that helpers and this class post: hiding the keyboard, showing and
     * dismissing popups, toasts and panel resets.
     */
    public Handler draftHandler = new Handler();
    /**
     * Preview of the last photo taken; showRecentPicture shows it, and posted tasks dismiss it.
     */
    public PopupWindow imagePopup;

    public View rootView;
    public Button leftButton;
    public Button rightButton;
    public View folderLayout;
    public TextView folderTitleView;
    public EditText titleEdit;
    public ContentView contentView;
    public NoteContentAdapter contentAdapter;
    public View progressView;
    public TextView loadingText;
    public View footerPanel;
    public View keyboardLayout;
    public View picButton;
    public View cameraButton;
    public View operationView;
    public ImageView recentPicture;
    public ViewPager panelPager;
    public View menuButtons;
    public View anchorView;

    /**
     * Draft store; deleteNote on it removes the working copy when an edit is dropped or finished.
     */
    public NoteDraftManager noteDao;
    public NoteBookManager noteBookDao;
    public NoteService noteService;
    /**
     * The note being edited. For a saved note this is the copy whose cid carries ID_PREFIX, not
     * the passed note.
     */
    public Note note;
    /**
     * The note passed in "noteData", kept as given; it stays null for a new note, which the
     * delayed reload test relies on.
     */
    public Note originalNote;
    public NoteBook noteBook;
    public ArrayList<NoteBook> noteBooks;
    public AttachmentListHolder attachmentHolder;
    public NoteMenuPopup menuPopup;
    public SelectGroupNotePopup groupPopup;
    public PopupWindow groupPopupWindow;
    /**
     * Poll timer; it is cancelled in onDestroy and by saveNote when the editor is not kept open.
     */
    public Timer pollTimer;
    /**
     * Target file of the camera intent. It is kept across recreation through the saved state, so
     * the result handler and preview can still find it.
     */
    public File cameraFile;
    public PageMark pageMark;
    public CBook cBook;
    public String other;
    /**
     * Tag handed to NoteSaveTask with each save run; it is set through setSaveTag.
     */
    public String saveTag;
    /**
     * Text that ShowToastTask reads through getToastText, so it is set before that task is posted.
     */
    public String toastText;
    /**
     * Caller code from IntentExtras.extraFrom; code50 together with a noteSyncUrl sends a synced
     * note on to the common log.
     */
    public int openFrom;
    public int fromType;
    public int sendMode;
    /**
     * Title cursor position that helpers store and read back through setSelection and getRotation.
     */
    public int titleSelection;
    /**
     * Time of the last save or attachment change; onSaveCompleted resets it to 0.
     */
    public long lastEditTime;
    /**
     * True when the passed note's edit status was not 5, meaning the editor works on its prefixed
     * copy.
     */
    public boolean editExisting;
    /**
     * Read from "isSaving" with a default of true, but it stays false when the fragment has no
     * arguments at all; the panel submit paths set it to true.
     */
    public boolean saving;
    public boolean personGroupDynamic;
    public boolean needReturnData;
    public boolean titleFocused;
    /**
     * True when the working note came from the draft store: either the copy already existed or the
     * passed note had status 5. It swaps the order of the save menu's actions.
     */
    public boolean fromDraft;
    /**
     * While true, hideMenu does nothing, so a second fade cannot start on top of a running one.
     */
    public boolean animating;
    public boolean controlsVisible = true;
    /**
     * Set before the activity finishes, so isClosing turns true and triggerRefresh stops writing.
     */
    public boolean closing;
    /** Pictures forwarded into a new note ("pictureList"); they go into the text once it shows. */
    public ArrayList<ForwardPictureInfo> forwardPictures;
    /** Attachments handed in by the caller ("listAttachment"); they join the note's attachments. */
    public ArrayList<Attachment> listAttachment;
    /** Cid of a stored note the caller names ("noteId"); it is loaded into the editor once it shows. */
    public String noteId;
    /** Where a common log takes the sent note ("noteSyncUrl"), after the note's own sync. */
    public String noteSyncUrl;

    /**
     * Only finds views and wires listeners; the note data is not touched until onActivityCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_note_edit, container, false);
        leftButton = (Button) rootView.findViewById(R.id.btnLeft);
        rightButton = (Button) rootView.findViewById(R.id.btnRight);
        folderLayout = rootView.findViewById(R.id.ll_folder);
        folderTitleView = (TextView) rootView.findViewById(R.id.tv_folder_title);
        titleEdit = (EditText) rootView.findViewById(R.id.et_note_title);
        contentView = (ContentView) rootView.findViewById(R.id.edit_contentView);
        progressView = rootView.findViewById(R.id.pbWait);
        loadingText = (TextView) rootView.findViewById(R.id.tvLoading);
        footerPanel = rootView.findViewById(R.id.ll_footer_panel);
        keyboardLayout = rootView.findViewById(R.id.ll_keyboard);
        picButton = rootView.findViewById(R.id.iv_pic);
        cameraButton = rootView.findViewById(R.id.iv_camera);
        operationView = rootView.findViewById(R.id.ll_operation);
        recentPicture = (ImageView) rootView.findViewById(R.id.iv_recent_picture);
        panelPager = (ViewPager) rootView.findViewById(R.id.vp_panel);
        menuButtons = rootView.findViewById(R.id.ll_menu_buttons);
        anchorView = rootView.findViewById(R.id.v_anchor);

        // The title's touch listener gets the fragment so it can reach focus and selection state
        // through the accessors.
        titleEdit.setOnTouchListener(new TouchListener(this));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button first runs the phone-binding check; AttachmentLoadListener is
                // handed in as its continuation.
                new BindPhoneHelper().checkMustBindPhone(getActivity(), NoteEditFragment.this, new AttachmentLoadListener(NoteEditFragment.this));
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        picButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileSourceWindow();
            }
        });
        operationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachGroups();
            }
        });
        recentPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the recent picture only resets the panel tab; the picture itself is not
                // attached here.
                draftHandler.post(new NoteTabResetTask(NoteEditFragment.this));
            }
        });
        // The other attachment sources: notes or notebooks, cloud disk files, a chat.
        rootView.findViewById(R.id.iv_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectNoteActivity.class);
                // Opens the note picker in choice mode; its result is read in attachPicked from
                // "listSelectedNoteBook" and "listSelectedNote".
                intent.putExtra("choiceModel", true);
                startActivityForResult(intent, REQUEST_NOTE);
            }
        });
        rootView.findViewById(R.id.iv_cloud).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked cloud files come back under REQUEST_CLOUD_FILE, inside a "data"
                // bundle.
                CloudFileListActivity.startForResult(NoteEditFragment.this, 1, 0, REQUEST_CLOUD_FILE);
            }
        });
        rootView.findViewById(R.id.iv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SelectChatSearchActivity.class), REQUEST_CHAT);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: the camera file is restored, then the stores are created, then the
        // arguments are read, then the working note is chosen, and only then are views and
        // attachments bound to it.
        super.onActivityCreated(savedInstanceState);
        // Restores the photo target when the activity was recreated while the camera was open.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        }
        noteDao = NoteDraftManager.getInstance(getContext());
        noteBookDao = NoteBookManager.getInstance(getContext());
        noteService = new NoteService(getContext());
        // Every upload's cloud sync reports to this ResourceListTask.
        noteService.syncCallback = new ResourceListTask(this);
        attachmentHolder = new AttachmentListHolder(getContext());
        initArguments();
        if (note != null) {
            originalNote = note;
            // A note not at status 5 counts as saved and is edited through a copy. Status 5 is
            // what every working note here is given.
            editExisting = note.getEditStatus() != 5;
            if (editExisting) {
                // A saved note is edited through its draft copy, kept under the prefixed id.
                Note draft = noteDao.getNote(ID_PREFIX + note.getCid());
                if (draft != null) {
                    note = draft;
                    fromDraft = true;
                } else {
                    // A fresh copy takes the title, content, attachments, tag and notebook cid
                    // under the prefixed cid, so the saved note stays unchanged until upload
                    // merges the copy into it.
                    Note copy = new Note();
                    copy.setCid(ID_PREFIX + note.getCid());
                    copy.setTitle(note.getTitle());
                    copy.setContent(note.getContent());
                    copy.setAttachment(note.getAttachment());
                    copy.setTag(note.getTag());
                    copy.setNotebookCid(note.getNotebookCid());
                    note = copy;
                }
                // The working copy gets status 5 like a new note, so it is treated as a draft from
                // here on.
                note.setEditStatus(5);
            } else {
                // A passed note already at status 5 is a draft and is edited in place.
                fromDraft = true;
            }
        } else {
            note = new Note();
            // A new note takes the cid that the caller names, if any.
            note.setCid(TextUtils.isEmpty(noteId) ? UUID.randomUUID().toString() : noteId);
            note.setEditStatus(5);
        }
        // Holds the working cid, which for a saved note is the prefixed one, e.g. "caogao_abc".
        currentNoteId = note.getCid();
        // The tag is always overwritten: the notebook's tag, or the empty string when no notebook
        // was passed, even for a reloaded draft.
        note.setTag(noteBook != null ? noteBook.getTag() : "");

        titleEdit.setText(note.getTitle());
        contentAdapter = contentView.getContentAdapter();
        contentAdapter.setItemListener(new NoteImageActionListener(this));
        // The content view starts with empty items; the note's text is not set here.
        contentView.setContentItems(new ContentItems(getContext()));
        contentView.setIsEdit(true);
        // Posted rather than called, so these run only after the view set-up in this method has
        // finished.
        delayHandler.post(new RefreshRunnable3(this));
        delayHandler.post(new UploadPicturesRunnable(this));
        // Only for a new note whose cid was named by the caller; the 300 ms delay gives the editor
        // time to show before the stored note is read.
        if (originalNote == null && !TextUtils.isEmpty(noteId)) {
            // The named note is read from the store once the editor shows.
            delayHandler.postDelayed(new DelayedRefreshRunnable(this), 300L);
        }
        // The converter follows the note's origin: a note edited in place, a saved note's stored
        // draft, or a saved note's fresh copy.
        if (note.getAttachment() != null) {
            // A saved note's attachments come from its draft copy when there is one, else from the note.
            if (!editExisting) {
                attachmentHolder.addAttachments(note.getAttachment(), new AttachmentConverter4(this));
            } else if (fromDraft) {
                attachmentHolder.addAttachments(note.getAttachment(), new AttachmentItemConverter(this));
            } else {
                attachmentHolder.addAttachments(note.getAttachment(), new AttachmentConverter5(this));
            }
        }
        if (listAttachment != null) {
            // Caller attachments are added after the note's own, so they come last in the holder.
            attachmentHolder.addAttachments(listAttachment, new AttachmentListConverter(this));
        }
        // Binds the holder once, after all additions, so the list shows every attachment.
        attachmentHolder.bindView(new ClearCacheCallback(this));
        // Registered with the shared cache; onDestroy clears it only while this listener type is
        // still the one set.
        ResourceSelectionCache.getInstance().setListener(new ResourceListCallback(this));
        // Shows the folder name and writes the notebook cid, "" for the root folder, into the
        // working note.
        refreshNoteInfo(this);
        // Loads the folder list on the shared thread pool, off the main thread.
        new NoteFolderLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        pollTimer = new Timer();
        // The first poll comes after 1000 ms, then one every 3000 ms. TimerTask runs on the
        // Timer's own thread, not the main thread.
        pollTimer.schedule(new PollTask(this), 1000L, 3000L);
    }

    /**
     * Stores the photo path so onActivityCreated can rebuild cameraFile after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    /**
     * Without arguments every field keeps its default, so note stays null and a new note is made.
     */
    private void initArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        note = args.getParcelable("noteData");
        noteBook = args.getParcelable("noteBook");
        // A notebook with an empty cid or "-1" is dropped, so the folder row shows the root folder
        // and the note gets an empty notebook cid.
        if (noteBook != null && (TextUtils.isEmpty(noteBook.getCid()) || "-1".equals(noteBook.getCid()))) {
            noteBook = null;
        }
        openFrom = args.getInt(IntentExtras.extraFrom);
        fromType = args.getInt("fromType");
        sendMode = args.getInt("sendMode");
        personGroupDynamic = args.getBoolean("isPersonGroupDynamic", false);
        needReturnData = args.getBoolean("needReturnData", false);
        pageMark = args.getParcelable("pageMark");
        cBook = args.getParcelable("cBook");
        other = args.getString("other", null);
        saving = args.getBoolean("isSaving", true);
        forwardPictures = args.getParcelableArrayList("pictureList");
        listAttachment = args.getParcelableArrayList("listAttachment");
        noteId = args.getString("noteId");
        noteSyncUrl = args.getString("noteSyncUrl");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // The photo is handled on a new thread while the preview shows at once from
            // cameraFile.
            new Thread(new SaveAndScanRunnable(this)).start();
            showRecentPicture();
        } else if (requestCode == 903 && resultCode == Activity.RESULT_OK && data != null) {
            // The content uri is turned into a path; a null or empty path ends in the not-exist
            // toast in uploadLocalFile.
            uploadLocalFile(StringUtils3.getPath(getActivity(), data.getData()));
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            attachPicked(requestCode, data);
        }
    }

    /** Notes and notebooks, cloud files or a chat picked as attachments. */
    private void attachPicked(int requestCode, Intent data) {
        // Every known code adds to the holder, then rebinds and stamps the note; an unknown code
        // returns before the rebind.
        if (requestCode == REQUEST_NOTE) {
            ArrayList<NoteBook> noteBooks = data.getParcelableArrayListExtra("listSelectedNoteBook");
            ArrayList<Note> notes = data.getParcelableArrayListExtra("listSelectedNote");
            attachmentHolder.addAttachments(noteBooks, new NoteBookAttachmentConverter(this));
            attachmentHolder.addAttachments(notes, new NoteAttachmentConverter(this));
            // Posted follow-up after picked notes and notebooks are added.
            delayHandler.post(new DelayedTaskRunnable(this));
        } else if (requestCode == REQUEST_CLOUD_FILE) {
            Bundle bundle = data.getBundleExtra("data");
            // A missing bundle or an empty list returns early, so nothing is rebound.
            ArrayList<DalneTiaFile1> files = bundle == null ? null : bundle.<DalneTiaFile1>getParcelableArrayList("selectedCloudList");
            if (files == null || files.isEmpty()) {
                return;
            }
            // The converter turns the whole pick at once.
            attachmentHolder.addAttachment(files.get(0), new DalneTiaConverter(this, new ArrayList<>(DalneTiaUtils.toAttachments(files))));
        } else if (requestCode == REQUEST_CHAT) {
            ConversationInfo conversation = data.getParcelableExtra("conversation");
            // The picked conversation is added as one attachment.
            attachmentHolder.addAttachment(conversation, new AttachmentConverter2(this));
        } else {
            return;
        }
        attachmentHolder.bindView(new ClearCacheCallback(this));
        // Copies the holder's list into the note and records the change time.
        refreshAttachmentStateOf(this);
    }

    /** A picked local file goes up to the cloud disk; once it is there it joins the attachments. */
    private void uploadLocalFile(String path) {
        // A null, empty or non-file path shows the not-exist toast and starts no upload.
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.isFile()) {
            ToastUtils2.show(getContext(), R.string.voiceattachment_upload_notExist);
            return;
        }
        String name = file.getName();
        MediaHelper.showUploadDialog(getContext(), rootView);
        // The extension is the text after the last dot: "report.pdf" gives "pdf". A name without a
        // dot gives index -1 + 1 = 0, so the whole name is passed.
        MediaHelper.startFileUpload(file, getContext(), file.length(), name, name.substring(name.lastIndexOf('.') + 1),
                new MediaHelper.VideoCallback() {
                    @Override
                    public void onSuccess(Attachment attachment) {
                        // On success the uploaded attachment is added, the list is rebound and the
                        // note is updated, the same steps as attachPicked.
                        attachmentHolder.addAttachment(attachment, new AttachmentConverter3(NoteEditFragment.this));
                        attachmentHolder.bindView(new ClearCacheCallback(NoteEditFragment.this));
                        refreshAttachmentStateOf(NoteEditFragment.this);
                    }

                    @Override
                    public void onError(String error) {
                        // Errors only show the message; the holder is left unchanged.
                        ToastUtils2.show(getContext(), error);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Set first, so polls that are still posted or running see isClosing and skip writing.
        closing = true;
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        currentNoteId = null;
        // Clears the shared listener only when it is still a ResourceListCallback, leaving any
        // other listener alone.
        if (ResourceSelectionCache.getInstance().getListener() instanceof ResourceListCallback) {
            ResourceSelectionCache.getInstance().setListener(null);
        }
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        if (imagePopup != null) {
            // Dismissal is posted on draftHandler, like the popup's show and timed dismiss.
            draftHandler.post(new PopupDismissTask(this));
        }
        super.onDestroy();
    }

    public boolean isClosing() {
        // Also true while the fragment is being removed, before onDestroy sets the flag.
        return closing || isRemoving();
    }

    /**
     * Back: an untouched note closes at once; otherwise the save menu asks whether to keep it.
     */
    public boolean onBackPressed() {
        // An open save menu takes the back press itself: it fades out and nothing is saved.
        if (menuPopup != null && menuPopup.isShowing()) {
            hideMenu();
            return true;
        }
        draftHandler.post(new HideKeyboardRunnable(this));
        // The working note is brought up to date before any of the save or delete paths below.
        collectInput();
        // All three parts must be empty; for a saved note the empty draft copy is deleted, which
        // leaves the original as it was.
        if (isEmptyNote()) {
            if (editExisting) {
                noteDao.deleteNote(note);
            }
            getActivity().finish();
            return true;
        }
        // A saved note asks with a dialog; ConfirmSaveListener takes the confirm.
        if (editExisting) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.note_save_draft_tip)
                    .setPositiveButton(R.string.ok, new ConfirmSaveListener(this))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                    .show();
            return true;
        }
        if (needReturnData) {
            // A caller waiting for the note keeps no draft: it is saved and handed back, or the editor stays.
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.note_save_draft_tip)
                    .setPositiveButton(R.string.ok, new ConfirmClickListener2(this))
                    .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                    .show();
            return true;
        }
        // A new popup is built on each back press, with its texts and listener chosen by
        // fromDraft.
        menuPopup = new NoteMenuPopup(getActivity());
        // A draft opened again offers sending first; keeping it stores it as it is.
        menuPopup.setActionOneText(getString(fromDraft ? R.string.note_send : R.string.note_save_draft));
        menuPopup.setActionTwoText(getString(fromDraft ? R.string.note_save_draft : R.string.note_send));
        menuPopup.setCancelText(getString(R.string.cancel));
        menuPopup.setTipText(null);
        // The listener matches the swapped texts, so action one sends for a draft and keeps a
        // draft otherwise.
        menuPopup.setListener(fromDraft ? new NoteEditorCallback3(this) : new NoteEditCallback(this));
        menuPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        return true;
    }

    /** Fades the menu buttons out; the popup is dismissed when the fade ends. */
    public void hideMenu() {
        // Returns without a menu, with a hidden menu, or during a running fade.
        if (animating || menuPopup == null || !menuPopup.isShowing()) {
            return;
        }
        Animation animation = new AlphaAnimation(1f, 0f);
        // The fade lasts 200 ms; PbAnimationListener receives its start and end.
        animation.setDuration(200);
        animation.setAnimationListener(new PbAnimationListener(this));
        menuButtons.startAnimation(animation);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Popups are dismissed on every pause through a posted task.
        draftHandler.post(new DismissPopupRunnable(this));
        // A voice recording still running stays with the note as its pending attachment.
        if (VoiceRecorder.hasRecordFile()) {
            draftHandler.post(new SetTempAttachmentTask(this));
        }
    }

    /** Copies the title and the content items into the working note. */
    private void collectInput() {
        // Reads the title, the content items' text and the holder's attachments into the working
        // note, which is what the store and sync receive.
        note.setTitle(titleEdit.getText().toString());
        note.setContent(contentView.getContentItems().getContentText());
        note.setAttachment(attachmentHolder.getAttachments());
    }

    private boolean isEmptyNote() {
        // Trimmed, so a title of only spaces counts as empty; the note is empty only when title,
        // content and attachments are all empty.
        return TextUtils.isEmpty(titleEdit.getText().toString().trim())
                && contentView.getContentItems().isEmpty()
                && attachmentHolder.isEmpty();
    }

    private void takePhoto() {
        // The file name is "note_" plus the current millis with ".jpg", placed in the app's
        // external cache.
        cameraFile = new File(getContext().getExternalCacheDir(), "note_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to this file uri; the same file is read in the result handler and kept
        // in the saved state.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(cameraFile));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    /** Saves the working note and, when sending, hands it to the sync. */
    public void saveNote(boolean keepOpen) {
        // Input is gathered first so the save task stores what is on screen.
        collectInput();
        lastEditTime = System.currentTimeMillis();
        // When the editor is closing after this save, the poll is stopped so it writes no more
        // drafts after the last save.
        if (pollTimer != null && !keepOpen) {
            pollTimer.cancel();
        }
        new NoteSaveTask(this, note, saveTag, keepOpen).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void openVoiceWebPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(getString(R.string.note_voice_url)));
        startActivity(intent);
    }

    /** The delete dialog was confirmed: the draft goes and the editor closes. */
    public void onDeleteRequested() {
        // The draft is deleted first; status 2 is then set only on the object in memory.
        noteDao.deleteNote(note);
        note.setEditStatus(2);
        getActivity().finish();
    }

    public void showDeleteDialog() {
        // ConfirmDialogListener3 takes the confirm; cancel only dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.note_delete_draft_tip)
                .setPositiveButton(R.string.ok, new ConfirmDialogListener3(this))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                .show();
    }

    public void showUploadFailedDialog(UploadAttachment attachment) {
        // The listener gets the failed attachment so its confirm can act on that one item.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.delete_attachemt_message)
                .setPositiveButton(R.string.ok, new UploadAttachmentDialogListener(this, attachment))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                .show();
    }

    public void showFileSourceWindow() {
        // Two choices, local file and PC file, in that order; FileSourceCallback gets the picked
        // position.
        BottomOptionsWindow window = new BottomOptionsWindow();
        window.selectListener = new FileSourceCallback(this);
        window.showStrings(getContext(), Arrays.asList(getString(R.string.pupop_window_local_file), getString(R.string.pc_file)));
        window.showAtBottom(rootView);
    }

    public void showGroupSelector() {
        // Sets a fresh load listener before each launch, since the launcher is shared.
        GroupSelectorLauncher.getInstance().setLoadListener(new GroupSelectCallback(this));
        GroupSelectorLauncher.launchSingle(getActivity());
    }

    /** Groups chosen in the selector are added to the note as attachments. */
    public void attachGroups() {
        // Uses launch, not launchSingle, and a list callback that adds the chosen groups.
        GroupSelectorLauncher.getInstance().setLoadListener(new GroupListLoadCallback(this));
        GroupSelectorLauncher.launch(getActivity());
    }

    /** Shows the photo just taken above the footer for three seconds. */
    private void showRecentPicture() {
        ImageView preview = new ImageView(getContext());
        // Shows the image at cameraFile, with a default drawable until it loads.
        ImageLoader.displayImage(getContext(), cameraFile.getAbsolutePath(), preview, R.drawable.bg_img_default);
        imagePopup = new PopupWindow(preview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both show and dismiss are posted; the dismiss runs 3000 ms after it is queued.
        draftHandler.post(new PopupShowTask(this));
        draftHandler.postDelayed(new PopupDismissTask(this), 3000L);
    }

    public void showCertify() {
        CertifyHelper.checkCertify(getActivity(), new DialogDismissCallback(this));
    }

    // ---- accessors used by the taken-out pieces ----

    public static NoteBook getNotebook(NoteEditFragment f) {
        return f.noteBook;
    }

    public static void setNoteBook(NoteEditFragment f, NoteBook noteBook) {
        f.noteBook = noteBook;
    }

    public static Note getNoteForPanel(NoteEditFragment f) {
        return f.note;
    }

    public static Note getOriginalNote(NoteEditFragment f) {
        return f.originalNote;
    }

    public static NoteService getNoteService(NoteEditFragment f) {
        return f.noteService;
    }

    public static TextView getFolderTitleView(NoteEditFragment f) {
        return f.folderTitleView;
    }

    public static View getFolderLayout(NoteEditFragment f) {
        return f.folderLayout;
    }

    public static EditText getTitleEdit(NoteEditFragment f) {
        return f.titleEdit;
    }

    public static ArrayList<NoteBook> getNoteBooks(NoteEditFragment f) {
        return f.noteBooks;
    }

    public static void setNoteBooks(NoteEditFragment f, ArrayList noteBooks) {
        f.noteBooks = noteBooks;
    }

    public static NoteBookManager getNoteBookDao(NoteEditFragment f) {
        return f.noteBookDao;
    }

    /**
     * Returns the host activity, not a store; like the other activity getters it gives null once
     * the fragment is detached.
     */
    public static Activity getNoteDao(NoteEditFragment f) {
        return f.getActivity();
    }

    public static Activity getHostActivity(NoteEditFragment f) {
        return f.getActivity();
    }

    public static Activity getTaskActivity(NoteEditFragment f) {
        return f.getActivity();
    }

    public static Activity getShowActivity(NoteEditFragment f) {
        return f.getActivity();
    }

    public static Activity getResultActivity(NoteEditFragment f) {
        return f.getActivity();
    }

    public static Activity getMainActivity(NoteEditFragment f) {
        return f.getActivity();
    }

    public static Activity getFinishActivity(NoteEditFragment f) {
        return f.getActivity();
    }

    public static Activity getDismissActivity(NoteEditFragment f) {
        return f.getActivity();
    }

    public static Activity getCheckActivity(NoteEditFragment f) {
        return f.getActivity();
    }

    public static Activity getAttachedActivity(NoteEditFragment f) {
        return f.getActivity();
    }

    public static Activity getActivityOf(NoteEditFragment f) {
        return f.getActivity();
    }

    public static Activity getActivityForRedPacket(NoteEditFragment f) {
        return f.getActivity();
    }

    public static Activity getActivityForPanel(NoteEditFragment f) {
        return f.getActivity();
    }

    public static Context getHostContext(NoteEditFragment f) {
        return f.getContext();
    }

    public static Context getContextOf(NoteEditFragment f) {
        return f.getContext();
    }

    public static Context getToastContext(NoteEditFragment f) {
        return f.getContext();
    }

    public static Context getErrorContext(NoteEditFragment f) {
        return f.getContext();
    }

    public static Context getSaveContext(NoteEditFragment f) {
        return f.getContext();
    }

    public static Context getDensityContext(NoteEditFragment f) {
        return f.getContext();
    }

    public static Context getContentContext(NoteEditFragment f) {
        return f.getContext();
    }

    public static Context getSyncContext(NoteEditFragment f) {
        // Returns the context captured when NoteService was made, which stays set after the
        // fragment detaches.
        return f.noteService.context;
    }

    // The save task still records and syncs after the editor has closed (getContext() is null then).
    public static Context getRecentContext(NoteEditFragment f) {
        return f.noteService.context;
    }

    public static Context getHistoryContext(NoteEditFragment f) {
        return f.noteService.context;
    }

    public static Context getForwardContext(NoteEditFragment f) {
        return f.noteService.context;
    }

    public static Context getRecordContext(NoteEditFragment f) {
        return f.noteService.context;
    }

    public static Context getRootRecordContext(NoteEditFragment f) {
        return f.noteService.context;
    }

    public static Context getLaunchContext(NoteEditFragment f) {
        return f.getContext();
    }

    public static File getCameraFile(NoteEditFragment f) {
        return f.cameraFile;
    }

    public static boolean isEditExisting(NoteEditFragment f) {
        return f.editExisting;
    }

    public static boolean isDbFlag(NoteEditFragment f) {
        // Same value as isEditExisting.
        return f.editExisting;
    }

    public static boolean isSaving(NoteEditFragment f) {
        return f.saving;
    }

    public static boolean isPersonGroupDynamic(NoteEditFragment f) {
        return f.personGroupDynamic;
    }

    public static boolean needReturnDataFlag(NoteEditFragment f) {
        return f.needReturnData;
    }

    public static boolean isTitleFocused(NoteEditFragment f) {
        return f.titleFocused;
    }

    public static int getOpenFrom(NoteEditFragment f) {
        return f.openFrom;
    }

    public static int getFromType(NoteEditFragment f) {
        return f.fromType;
    }

    public static int getSendMode(NoteEditFragment f) {
        return f.sendMode;
    }

    public static int getRotation(NoteEditFragment f) {
        // Returns the stored title cursor position.
        return f.titleSelection;
    }

    public static void setSelection(NoteEditFragment f, int selection) {
        f.titleSelection = selection;
    }

    public static void setFocusState(NoteEditFragment f, boolean titleFocused) {
        f.titleFocused = titleFocused;
    }

    public static NoteMenuPopup getMenuPopup(NoteEditFragment f) {
        return f.menuPopup;
    }

    public static PopupWindow getPopupForPanel(NoteEditFragment f) {
        return f.groupPopupWindow;
    }

    public static void setGroupPopup(NoteEditFragment f, SelectGroupNotePopup popup) {
        f.groupPopup = popup;
    }

    public static Button getRightButton(NoteEditFragment f) {
        return f.rightButton;
    }

    public static PageMark getPageMark(NoteEditFragment f) {
        return f.pageMark;
    }

    public static CBook getCbook(NoteEditFragment f) {
        return f.cBook;
    }

    public static String getOtherData(NoteEditFragment f) {
        return f.other;
    }

    public static ContentView getContentView(NoteEditFragment f) {
        return f.contentView;
    }

    public static NoteImageDao getNoteImageDao(NoteEditFragment f) {
        // Looked up on each call with the fragment's context, which is null once it is detached.
        return NoteImageDao.getInstance(f.getContext());
    }

    public static NoteContentAdapter getContentAdapter(NoteEditFragment f) {
        return f.contentAdapter;
    }

    public static View getProgressView(NoteEditFragment f) {
        return f.progressView;
    }

    public static TextView getLoadingText(NoteEditFragment f) {
        return f.loadingText;
    }

    public static Handler getDraftHandler(NoteEditFragment f) {
        return f.draftHandler;
    }

    public static View getAnchorView(NoteEditFragment f) {
        return f.anchorView;
    }

    public static ViewPager getPanelFragment(NoteEditFragment f) {
        return f.panelPager;
    }

    public static View getFooterPanel(NoteEditFragment f) {
        return f.footerPanel;
    }

    public static View getKeyboardLayout(NoteEditFragment f) {
        return f.keyboardLayout;
    }

    public static View getPicButton(NoteEditFragment f) {
        return f.picButton;
    }

    public static View getCameraButton(NoteEditFragment f) {
        return f.cameraButton;
    }

    public static View getOperationView(NoteEditFragment f) {
        return f.operationView;
    }

    public static ImageView getRecentPicture(NoteEditFragment f) {
        return f.recentPicture;
    }

    public static View getMenuButtons(NoteEditFragment f) {
        return f.menuButtons;
    }

    public static long getLastEditTime(NoteEditFragment f) {
        return f.lastEditTime;
    }

    public static String getToastText(NoteEditFragment f) {
        return f.toastText;
    }

    public static void setAnimating(NoteEditFragment f, boolean animating) {
        f.animating = animating;
    }

    public static void setControlsVisible(NoteEditFragment f, boolean visible) {
        f.controlsVisible = visible;
    }

    /** Shows or hides the attachment controls as the flag says. */
    public static void applyControlsState(NoteEditFragment f) {
        // One flag drives the picture, camera and group controls together.
        int visibility = f.controlsVisible ? View.VISIBLE : View.GONE;
        f.picButton.setVisibility(visibility);
        f.cameraButton.setVisibility(visibility);
        f.operationView.setVisibility(visibility);
    }

    public static void setSaveTag(NoteEditFragment f, String tag) {
        f.saveTag = tag;
    }

    public static void setTitleText(NoteEditFragment f, String title) {
        f.titleEdit.setText(title);
    }

    /** Title of the folder row: the notebook's name, or the root folder. */
    public static void refreshNoteInfo(NoteEditFragment f) {
        if (f.noteBook != null) {
            f.folderTitleView.setText(f.noteBook.getName());
            // Keeps the working note's notebook cid in step with the folder row.
            f.note.setNotebookCid(f.noteBook.getCid());
        } else {
            f.folderTitleView.setText(R.string.comment_root_folder);
            f.note.setNotebookCid("");
        }
    }

    public static void showNotebookChooser(NoteEditFragment f, View anchor) {
        // The anchor is not used; all three entry points open the same popup.
        onNoteBookClick(f);
    }

    public static void showNotebookChooserOf(NoteEditFragment f, View anchor) {
        onNoteBookClick(f);
    }

    public static void onFolderTitleClick(NoteEditFragment f) {
        onNoteBookClick(f);
    }

    /** Opens the forward target popup; its dismiss brings back the title and the focus. */
    public static void onNoteBookClick(NoteEditFragment f) {
        // A popup already showing makes this call return, so it is never stacked.
        if (f.groupPopupWindow != null && f.groupPopupWindow.isShowing()) {
            return;
        }
        // Content selection and title focus are saved first, so the dismiss handler can restore
        // them after the keyboard is hidden.
        f.contentView.saveSelection();
        f.titleFocused = f.titleEdit.hasFocus();
        f.draftHandler.post(new HideKeyboardRunnable(f));
        f.groupPopup = new SelectGroupNotePopup();
        f.groupPopup.setListener(new ForwardHistoryListener(f));
        f.groupPopupWindow = f.groupPopup.createPopupWindow(f.getActivity());
        f.groupPopupWindow.setOnDismissListener(new PopupDismissHandler(f));
        f.folderTitleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.note_detail_title_icon, 0, R.drawable.blue_ic_up, 0);
        // While the popup shows, the folder arrow points up and the right button reads cancel.
        f.rightButton.setText(R.string.cancel);
        f.groupPopupWindow.showAsDropDown(f.folderLayout);
    }

    public static void refreshHistory(NoteEditFragment f) {
        // Closes the open popup and builds a new one in its place.
        if (f.groupPopupWindow != null) {
            f.groupPopupWindow.dismiss();
        }
        onNoteBookClick(f);
    }

    /** The target popup closed: the pending attachments of the note go up now. */
    public static void uploadPendingNotes(NoteEditFragment f) {
        // Closes the popup, then stores the working note through the draft store.
        if (f.groupPopupWindow != null) {
            f.groupPopupWindow.dismiss();
        }
        f.noteService.saveNote(f.note);
    }

    public static void resetPanelAfterSave(NoteEditFragment f) {
        f.draftHandler.post(new NoteTabResetTask(f));
    }

    public static void refreshAttachmentStateOf(NoteEditFragment f) {
        // Syncs the note's attachments with the holder and stamps the edit time, which also marks
        // a change.
        f.note.setAttachment(f.attachmentHolder.getAttachments());
        f.lastEditTime = System.currentTimeMillis();
    }

    public static void showBackgroundFragment(NoteEditFragment f) {
        f.rootView.setVisibility(View.VISIBLE);
        // Makes the root visible, then posts the task that brings the controls back.
        f.draftHandler.post(new ShowControlsTask(f));
    }

    public static void attachResources(NoteEditFragment f, List<Resource> resources) {
        f.attachmentHolder.addAttachments(resources, new ResourceAttachmentConverter(f));
        // The selection cache is cleared after adding, so the next pick starts empty.
        ResourceSelectionCache.getInstance().clearSelected();
    }

    public static void applyGroupSelectionOf(NoteEditFragment f, List<Group> groups) {
        f.attachmentHolder.addAttachments(groups, new GroupAttachmentConverter(f));
    }

    public static void removeUploadAttachment(NoteEditFragment f, UploadAttachment attachment) {
        // Removes the failed upload's attachment from the holder's list, writes that list into the
        // note, and stores the note.
        ArrayList<Attachment> attachments = f.attachmentHolder.getAttachments();
        attachments.remove(attachment.getAttachment());
        f.note.setAttachment(attachments);
        f.noteService.saveNote(f.note);
    }

    public static void confirmAction(NoteEditFragment f) {
        f.saveNote(false);
    }

    public static void submitAndExitFromPanel(NoteEditFragment f) {
        // Both panel paths force saving to true before a closing save, whatever the argument gave.
        f.saving = true;
        f.saveNote(false);
    }

    public static void saveAndUploadFromPanel(NoteEditFragment f) {
        f.saving = true;
        f.saveNote(false);
    }

    public static void exitEditor(NoteEditFragment f) {
        // Marks the editor as closing, then finishes the activity.
        f.closing = true;
        f.getActivity().finish();
    }

    public static void finishEdit(NoteEditFragment f) {
        f.closing = true;
        f.getActivity().finish();
    }

    public static void closeAfterSave(NoteEditFragment f) {
        // Drops the stored draft before finishing, so the editor does not reopen it.
        f.noteDao.deleteNote(f.note);
        finishEdit(f);
    }

    public static void resetDraft(NoteEditFragment f) {
        f.noteDao.deleteNote(f.note);
    }

    public static void onSaveCompleted(NoteEditFragment f) {
        // Hides the progress view and resets the edit time to 0.
        f.progressView.setVisibility(View.GONE);
        f.lastEditTime = 0;
    }

    public static void resetSaveState(NoteEditFragment f) {
        f.rightButton.setEnabled(true);
    }

    /** Answer of the sync: a failure is shown and the editor stays open. */
    public static void handleSyncResult(NoteEditFragment f, Object result) {
        // A null result counts as a failed send: the message is shown by a posted toast and the
        // editor stays open.
        f.progressView.setVisibility(View.GONE);
        if (result == null) {
            f.toastText = f.getString(R.string.note_send_failed);
            f.draftHandler.post(new ShowToastTask(f));
            return;
        }
        // Only when opened from code50 with a sync url; the common log's answer then decides how
        // the editor ends.
        if (f.openFrom == IntentExtras.code50 && !TextUtils.isEmpty(f.noteSyncUrl)) {
            syncToCommonLog(f);
            return;
        }
        f.getActivity().setResult(Activity.RESULT_OK);
        finishEdit(f);
    }

    /** A note sent from a common log is reported to the log, which answers a TData. */
    public static void syncToCommonLog(NoteEditFragment f) {
        JsonObject json = new JsonObject();
        // Mark 2 for a saved note edited, 1 for a new one. The body is a form field "json" such as
        // {"mark":1,"note":{"nId":...,"uId":...,"nTitle":...}}.
        json.addProperty("mark", f.editExisting ? 2 : 1);
        JsonObject item = new JsonObject();
        item.addProperty("nId", f.note.getCid());
        item.addProperty("uId", AccountManager.getInstance().getAccount().getPuid());
        item.addProperty("nTitle", f.note.getTitle());
        item.addProperty("uName", AccountManager.getInstance().getAccount().getName());
        item.addProperty("createdTime", f.note.getCreateTime());
        item.addProperty("modifyTime", f.note.getUpdateTime());
        json.add("note", item);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("json", json.toString()));
        // Posts to noteSyncUrl; TaskResultCallback receives the answer.
        new DataLoadTask<String>(f.getActivity(), f.noteSyncUrl, params, String.class, new TaskResultCallback(f)).execute(f.noteSyncUrl);
    }

    /** Auto save of the poll: the draft is written when something changed since the last run. */
    public static void triggerRefresh(NoteEditFragment f, boolean force) {
        // Skips work once the editor is closing or detached, since the poll can still fire then.
        if (f.isClosing() || f.getActivity() == null) {
            return;
        }
        // Only a forced call gathers input and stores the draft; otherwise nothing is written.
        if (force) {
            f.collectInput();
            f.noteService.saveNote(f.note);
        }
    }

    public static void refreshNote(NoteEditFragment f, boolean reload, boolean keepMark) {
        // Looks up the stored note under the working cid, the prefixed one for a saved note.
        Note saved = f.noteDao.getNote(f.note.getCid());
        if (reload && saved != null) {
            f.note = saved;
            // An empty stored title is cleared through a posted runnable; otherwise the title is
            // set at once.
            if (TextUtils.isEmpty(saved.getTitle())) {
                f.draftHandler.post(new ClearTextRunnable(f));
            } else {
                setTitleText(f, saved.getTitle());
            }
            if (saved.getAttachment() != null) {
                f.attachmentHolder.addAttachments(saved.getAttachment(), new AttachmentConverter4(f));
            }
        }
        // The page mark is kept only when keepMark is true; the content is rebuilt in every case.
        if (!keepMark) {
            f.pageMark = null;
        }
        refreshContent(f);
    }

    public static void refreshContent(NoteEditFragment f) {
        // Builds fresh items from the working note's text and redraws the adapter.
        ContentItems items = new ContentItems(f.getContext());
        items.setContentText(f.note.getContent());
        f.contentView.setContentItems(items);
        f.contentAdapter.notifyDataSetChanged();
    }

    public static void refreshImages(NoteEditFragment f) {
        f.contentAdapter.notifyDataSetChanged();
    }

    /** "Local file" of the file source window: the draft is kept and the file picker opens. */
    public static void sendDraft(NoteEditFragment f) {
        // The draft is stored before the picker opens, so the edits outlive the switch; the result
        // comes back under 903.
        f.collectInput();
        f.noteService.saveNote(f.note);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        f.startActivityForResult(intent, 903);
    }

    /**
     * Saving of notes for the editor: drafts go to the local draft store, uploads to the cloud
     * sync.
     */
    public static class NoteService {
        /**
         * Captured once at construction; the static context getters hand it out after the fragment
         * has detached.
         */
        public final Context context;
        /** Hears the sync of an uploaded note; the editor's hears nothing. */
        public TaskCallback syncCallback;

        public NoteService(Context context) {
            this.context = context;
        }

        public boolean save(Note note) {
            // Every save goes to the draft store through the overload with true; processNote uses
            // the single-argument overload instead.
            return NoteDraftManager.getInstance(context).saveNote(note, true);
        }

        public boolean saveNote(Note note) {
            return save(note);
        }

        /** The tag marks one save run of the editor; the note itself is stored as it is. */
        public boolean saveNote(Note note, String tag) {
            // The tag is not used; the call is the same as saveNote(note).
            return save(note);
        }

        public boolean processNote(Note note) {
            return NoteDraftManager.getInstance(context).saveNote(note);
        }

        /** A saved note goes up with the edits of its draft copy, which the confirm has just stored. */
        public void upload(Note note) {
            // A null note is skipped entirely. A missing draft copy leaves the note as it is, and
            // it is synced unchanged.
            if (note != null) {
                Note draft = NoteDraftManager.getInstance(context).getNote(ID_PREFIX + note.getCid());
                if (draft != null) {
                    // Title, content and attachments come from the draft copy; the note is stored,
                    // then synced by cid with syncCallback.
                    note.setTitle(draft.getTitle());
                    note.setContent(draft.getContent());
                    note.setAttachment(draft.getAttachment());
                    NoteDraftManager.getInstance(context).saveNote(note, true);
                }
                CloudNoteManager.getInstance(context).syncNote(note.getCid(), syncCallback);
            }
        }

        public void uploadNote(Note note) {
            upload(note);
        }
    }
}
