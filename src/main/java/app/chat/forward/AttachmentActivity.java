/*
 * Builds a post's pictures and attachments in one screen: imageList holds picture paths, and
 * attachments holds Attachment objects that are mirrored into AttachmentListHolder. onCreate wires
 * the views, and hands separate listener objects this activity; they reach the private state only
 * through the static accessors at the bottom. Each option in the panel calls a static attach or
 * open method that starts a picker. onActivityResult turns the result into an image path or into
 * Attachment objects, and loadData redraws. Both lists and the pending camera file are written to
 * the saved state and read back in onCreate, so a recreated screen keeps what was chosen.
 */
package app.chat.forward;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.account.verify.CertifyHelper;
import app.attachment.media.MediaHelper;
import app.bottomwindow.BottomOptionsWindow;
import app.common.AppConfig;
import app.common.config.ApiUrls;
import app.datalist.IntentExtras;
import app.group.listener.GroupSelectorLauncher;
import app.module.AttachmentManager;
import app.note.AttachmentListHolder;
import app.resource.ui.ResourceListActivity;
import app.resource.ui.ResourceSelectionCache;
import app.voicerecord.VoiceRecordFragment;
import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;
import com.elnoren.mobile.dalnetia.ui.FileManagerActivity;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.group.widget.TopicGridView;
import com.elnoren.mobile.note.ui.NoteBookSelectorActivity;
import com.elnoren.mobile.note.ui.NoteLinkerActivity;
import com.elnoren.mobile.torvilin.TorviLinParam;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.reminder.activity.AddRemindActivity;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.common.ImageItem;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The attachment picker screen: an input with a picture grid and an attachment list, and a panel
 * of options (pictures, camera, notes, own resources, cloud files, groups, reminders, voice,
 * video, local files, links) that each open their picker and add what comes back.
 */
public class AttachmentActivity extends BaseActivity {
    /**
     * Only REQUEST_PICTURE, REQUEST_TAKE_PICTURE and the video code are compared in
     * onActivityResult; every other result is sorted by the extras it carries, whatever its code.
     */
    public static final int REQUEST_PICTURE = 0x101;
    public static final int REQUEST_TAKE_PICTURE = 0x102;
    public static final int REQUEST_NOTE = 0x103;
    public static final int REQUEST_LOCAL_FILE = 0x104;
    public static final int REQUEST_CLOUD_FILE = 0x105;
    public static final int REQUEST_REMIND = 0x106;
    public static final int REQUEST_LINKER = 0x107;
    public static final int REQUEST_RED_PACKET = 65346;
    public static final int REQUEST_CHAT_GROUP = 65348;
    public static final int REQUEST_LOCATION = 65360;
    public static final int REQUEST_ATTACH_WEB = 65320;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_ATTACHMENTS = "attachments";
    private static final String STATE_IMAGES = "images";
    private static final String STATE_CAMERA_FILE = "cameraFile";

    private final Handler handler = new Handler();
    /**
     * Owned by this screen; addAttachment also hands each item to attachmentHolder, while
     * resetState clears only this list.
     */
    private final ArrayList<Attachment> attachments = new ArrayList<>();
    private final ArrayList<ImageItem> imageList = new ArrayList<>();
    private AttachmentListHolder attachmentHolder;
    private OptionPanel inputPanel;
    private View itemPanel;
    private ImageView panelToggleView;
    private View bottomBar;
    private boolean bottomBarShown = true;
    /**
     * Both setPanelVisibility and setPanelState write this field.
     */
    private int panelState;
    private EditText inputView;
    private TopicGridView imageGridView;
    private ImageGridAdapter imageAdapter;
    private AttachmentViewLayout attachmentView;
    private View recordingMask;
    private View overlayView;
    private boolean recording;
    private boolean recordCleared;
    /**
     * When it is non-null, a back press asks before leaving and onDestroy cancels it.
     */
    private CancellationSignal runningTask;
    /**
     * Set by takePicture and kept in the saved state, so the camera result still finds the file
     * after the activity was recreated.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment);
        inputView = (EditText) findViewById(R.id.et_content);
        itemPanel = findViewById(R.id.item_panel);
        panelToggleView = (ImageView) findViewById(R.id.iv_panel_toggle);
        bottomBar = findViewById(R.id.bottom_bar);
        recordingMask = findViewById(R.id.recording_mask);
        overlayView = findViewById(R.id.overlay_view);
        imageGridView = (TopicGridView) findViewById(R.id.image_grid);
        attachmentView = (AttachmentViewLayout) findViewById(R.id.attachment_view);

        imageAdapter = new ImageGridAdapter(this, imageList);
        // The adapter's listener gets this activity, not the adapter, and works on the picture
        // grid through the static accessors.
        imageAdapter.setListener(new ImageListActions(this));
        imageGridView.setAdapter(imageAdapter);
        // A long press on a picture offers its removal in a popup (PopupDismissClickListener).
        imageGridView.setOnItemLongClickListener(new TopicGridView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                TextView delete = new TextView(AttachmentActivity.this);
                delete.setText(R.string.delete);
                PopupWindow popup = new PopupWindow(delete, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                delete.setOnClickListener(new PopupDismissClickListener(AttachmentActivity.this, popup, position));
                popup.showAsDropDown(view);
                // Returning true consumes the long press.
                return true;
            }
        });

        attachmentHolder = new AttachmentListHolder(this);
        attachmentHolder.setAttachmentView(attachmentView);
        // Created once and final, so the anonymous listener below can forward every removal to it.
        final AttachmentRemoveListener removeListener = new AttachmentRemoveListener(this);
        attachmentView.setOnItemRemovedListener(new AttachmentViewLayout.OnItemRemovedListener() {
            @Override
            public void onItemRemoved(Attachment attachment) {
                removeListener.onAttachmentRemove(attachment);
            }
        });

        inputPanel = new OptionPanel();
        inputPanel.setSelectListener(new AttachmentOptionListener(this));
        inputPanel.setDismissListener(new PanelDismissCallback(this));
        panelToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the panel is showing, only the posted task runs. Otherwise the panel is
                // first shown with a freshly built option map, and the task is posted so it runs
                // after this click handler returns.
                if (inputPanel.isShowing()) {
                    handler.post(new NotePanelOpenTask(AttachmentActivity.this));
                } else {
                    inputPanel.show(AttachmentActivity.this, findViewById(android.R.id.content), buildOptions());
                    handler.post(new NotePanelCloseTask(AttachmentActivity.this));
                }
            }
        });
        // Both singletons keep these callbacks, which point back at this activity, until onDestroy
        // clears them.
        ResourceSelectionCache.getInstance().setListener(new ResourceToAttachmentCallback(this));
        GroupSelectorLauncher.getInstance().setLoadListener(new ForwardGroupsCallback(this));

        // The list's Type comes from AttachmentLiveData, the same one onSaveInstanceState writes
        // with, so the JSON reads back into Attachment objects.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_ATTACHMENTS) != null) {
            List<Attachment> saved = new Gson().fromJson(savedInstanceState.getString(STATE_ATTACHMENTS),
                    new AttachmentLiveData(this).getType());
            attachments.addAll(saved);
        }
        if (savedInstanceState != null) {
            // Only the paths survive a recreation; every other ImageItem field starts fresh.
            ArrayList<String> paths = savedInstanceState.getStringArrayList(STATE_IMAGES);
            if (paths != null) {
                for (String path : paths) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(path);
                    imageList.add(item);
                }
            }
            String cameraPath = savedInstanceState.getString(STATE_CAMERA_FILE);
            if (cameraPath != null) {
                cameraFile = new File(cameraPath);
            }
        }
        // Page 1 also redraws the attachment list, so restored attachments show straight away.
        loadData(1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_ATTACHMENTS, new Gson().toJson(attachments, new AttachmentLiveData(this).getType()));
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : imageList) {
            paths.add(item.getImagePath());
        }
        outState.putStringArrayList(STATE_IMAGES, paths);
        // Written only once a capture has been started.
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the singletons' references to this activity before it goes away.
        ResourceSelectionCache.getInstance().setListener(null);
        GroupSelectorLauncher.getInstance().clearLoadListener();
        if (runningTask != null) {
            runningTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Checked in order: a running upload asks whether to cancel it; failing that, an edit asks
        // whether to give it up or reset it; failing both, the screen exits at once.
        if (runningTask != null) {
            new AlertDialog.Builder(this).setMessage(R.string.attachment_cancel_uploading)
                    .setPositiveButton(android.R.string.ok, new SelectionConfirmListener(this, true))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else if (attachmentHolder.isChanged()) {
            new AlertDialog.Builder(this).setMessage(R.string.attachment_give_up_edit)
                    .setPositiveButton(android.R.string.ok, new SelectionConfirmListener(this, false))
                    .setNeutralButton(R.string.attachment_reset, new ResetClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else {
            exit();
        }
    }

    /** The options the panel offers, each label with its icon. */
    private LinkedHashMap<String, Integer> buildOptions() {
        LinkedHashMap<String, Integer> options = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, so the panel shows the options in this order, all
        // with the same icon. Two labels that resolve to the same text collapse into one entry at
        // the first one's place.
        int[] labels = {R.string.attach_picture, R.string.attach_take_pic, R.string.attach_note, R.string.attach_my,
                com.fanzhou.R.string.attach_yun_pan, R.string.attach_grouplist, R.string.attach_remind,
                R.string.attach_voice, R.string.attach_video, R.string.attach_local_file, R.string.attach_linker,
                R.string.attach_qa, R.string.attach_chat_group, R.string.attach_location};
        for (int label : labels) {
            options.put(getString(label), R.drawable.ic_attach_option);
        }
        // The red packet option is appended after the fixed list only when AppConfig's flag is on.
        if (AppConfig.redPacketEnabled) {
            options.put(getString(R.string.attach_red_packet), R.drawable.ic_attach_option);
        }
        // Sign-in and examination are a course's, so they show when the screen was opened for one.
        if (getIntent().getStringExtra("courseId") != null) {
            options.put(getString(R.string.attach_sign_in), R.drawable.ic_attach_option);
            options.put(getString(R.string.attach_examination), R.drawable.ic_attach_option);
        }
        return options;
    }

    /** Shows the attachment list and the picture grid again, from the first page. */
    public void loadData(int page) {
        // Page 1 resets the attachment view from the list; any other value only refreshes the
        // picture grid. The grid is hidden while there are no pictures.
        if (page == 1) {
            attachmentView.setAttachmentList(attachments);
        }
        imageGridView.notifyDataSetChanged();
        imageGridView.setVisibility(imageList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void exit() {
        // Every exit reports RESULT_CANCELED, including the one after the user confirms giving up
        // edits.
        setResult(RESULT_CANCELED);
        finish();
    }

    /** 1 shows the option items, 2 the voice recorder. */
    public void switchPanel(int panel) {
        // Panel 2 puts a new recorder fragment into voice_container under the tag "voice" each
        // time, replacing any earlier one; commitAllowingStateLoss keeps it from throwing once the
        // state has been saved. Any other value only shows the items again and leaves the fragment
        // in place.
        if (panel == 2) {
            VoiceRecordFragment fragment = new VoiceRecordFragment();
            fragment.setCallback(new VoiceRecordListener(this));
            getSupportFragmentManager().beginTransaction().replace(R.id.voice_container, fragment, "voice")
                    .commitAllowingStateLoss();
            itemPanel.setVisibility(View.GONE);
        } else {
            itemPanel.setVisibility(View.VISIBLE);
        }
    }

    public void setOverlayVisibility(int visibility) {
        overlayView.setVisibility(visibility);
    }

    /** The red packet form; it hands the packet back as an "attachment". */
    public void attachRedPacket() {
        TorviLinParam param = new TorviLinParam();
        param.setStype("4");
        Bundle bundle = new Bundle();
        bundle.putParcelable("attachs", param);
        bundle.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_RED_PACKET);
        AttachmentManager.getPickerLauncher().openRedPacket(this, null, bundle, REQUEST_RED_PACKET);
    }

    /** The course's sign-in page; its "attachmentList" comes back. */
    public void attachSignIn() {
        // The intent extras and the puid fill the template's placeholders in this order, followed
        // by 1 and 0; a missing extra is formatted as the text "null".
        openWebPicker(this, String.format(ApiUrls.signGoTaskUrl(), getIntent().getStringExtra("courseId"),
                getIntent().getStringExtra("classId"), AccountManager.getInstance().getCurrentAccount().getPuid(), 1, 0));
    }

    /** The course's quiz page; its "attachmentList" comes back. */
    public void attachExamination() {
        openWebPicker(this, String.format(ApiUrls.quizPreAddQuestionUrl(), getIntent().getStringExtra("courseId"),
                getIntent().getStringExtra("classId"), AccountManager.getInstance().getCurrentAccount().getPuid()));
    }

    /**
     * Its result comes back under REQUEST_ATTACH_WEB and is read by the attachmentList branch of
     * onActivityResult.
     */
    private static void openWebPicker(AttachmentActivity activity, String url) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setUseClientTool(1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("webViewerParams", params);
        AttachmentManager.getViewerLauncher().launch(activity, null, bundle, REQUEST_ATTACH_WEB);
    }

    public void attachRemind() {
        startActivityForResult(new Intent(this, AddRemindActivity.class), REQUEST_REMIND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers add nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The first matching branch wins. A result carrying both attachmentList and attachment,
        // for example, only has its list added.
        if (requestCode == REQUEST_PICTURE && data != null && data.getData() != null) {
            addImagePath(queryPath(data.getData()));
        } else if (requestCode == REQUEST_TAKE_PICTURE && cameraFile != null) {
            // Only cameraFile being set is checked; whether the file exists is not.
            addImagePath(cameraFile.getAbsolutePath());
        } else if (requestCode == MediaHelper.REQUEST_CODE_VIDEO_SELECT && data != null && data.getData() != null) {
            MediaHelper.handleVideoUri(this, data.getData(), new ForwardAttachmentCallback(this));
        } else if (data != null && data.hasExtra("attachmentList")) {
            addAttachments(this, data.getParcelableArrayListExtra("attachmentList"));
        } else if (data != null && data.hasExtra("selectedItems")) {
            List<ConversationInfo> chats = data.getParcelableArrayListExtra("selectedItems");
            for (ConversationInfo chat : chats) {
                // Each chosen chat becomes one attachment through ForwardHelper.fromConversation,
                // keeping the picker's order.
                addAttachment(this, ForwardHelper.fromConversation(chat));
            }
        } else if (data != null) {
            Attachment attachment = data.getParcelableExtra("attachment");
            if (attachment != null) {
                addAttachment(this, attachment);
            }
        }
    }

    private String queryPath(Uri uri) {
        // Asks the media store for the picture's file path. With no cursor, or an empty one, the
        // uri's own path is used instead, and the cursor is closed in every case.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            // A row whose path column is null yields null, which addImagePath ignores.
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            cursor.close();
        }
    }

    private void addImagePath(String path) {
        if (path == null) {
            return;
        }
        ImageItem item = new ImageItem();
        item.setImagePath(path);
        imageList.add(item);
        // Marks the screen as edited, so a back press asks before discarding.
        attachmentHolder.setChanged(true);
        // Goes through loadData(0), which refreshes only the grid.
        refreshImageList(this);
    }

    public static OptionPanel getInputPanel(AttachmentActivity activity) {
        return activity.inputPanel;
    }

    public static View getItemPanel(AttachmentActivity activity) {
        return activity.itemPanel;
    }

    public static ImageView getPanelToggleView(AttachmentActivity activity) {
        return activity.panelToggleView;
    }

    /**
     * Returns the same view as getPanelToggleView.
     */
    public static ImageView getPanelToggleButton(AttachmentActivity activity) {
        return activity.panelToggleView;
    }

    public static void setPanelVisibility(AttachmentActivity activity, int visibility) {
        activity.panelState = visibility;
    }

    public static void setPanelState(AttachmentActivity activity, int state) {
        activity.panelState = state;
    }

    public static boolean isBottomBarShown(AttachmentActivity activity) {
        return activity.bottomBarShown;
    }

    public static View getBottomBar(AttachmentActivity activity) {
        return activity.bottomBar;
    }

    public static List<ImageItem> getImageList(AttachmentActivity activity) {
        return activity.imageList;
    }

    /**
     * Page 0 leaves the attachment list untouched and only redraws the picture grid.
     */
    public static void refreshImageList(AttachmentActivity activity) {
        activity.loadData(0);
    }

    public static EditText getInputView(AttachmentActivity activity) {
        return activity.inputView;
    }

    /**
     * The viewer gets every picture's path and opens at the tapped position.
     */
    public static void previewImage(AttachmentActivity activity, List<ImageItem> images, int position) {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : images) {
            paths.add(item.getImagePath());
        }
        TopicImageViewerActivity.start(activity, paths, position);
    }

    public static void reload(AttachmentActivity activity) {
        activity.loadData(1);
    }

    public static CancellationSignal getRunningTask(AttachmentActivity activity) {
        return activity.runningTask;
    }

    /**
     * Empties both lists, the input and the edit flag, but redraws nothing; loadData(1) then shows
     * the emptied screen.
     */
    public static void resetState(AttachmentActivity activity) {
        activity.attachments.clear();
        activity.imageList.clear();
        activity.inputView.setText("");
        activity.attachmentHolder.setChanged(false);
    }

    public static List<Attachment> getAttachments(AttachmentActivity activity) {
        return activity.attachments;
    }

    /** Leaves out the attachments that are in the list already. */
    public static List prepareAttachments(AttachmentActivity activity, List attachments) {
        List prepared = new ArrayList();
        for (Object item : attachments) {
            boolean present = false;
            if (item instanceof Attachment) {
                for (Attachment attachment : activity.attachments) {
                    if (attachment.compareTo((Attachment) item)) {
                        present = true;
                        break;
                    }
                }
            }
            if (!present) {
                prepared.add(item);
            }
        }
        return prepared;
    }

    /**
     * Items that are not Attachment objects are skipped, and no duplicate check is made here; that
     * is prepareAttachments' job.
     */
    public static void addAttachments(AttachmentActivity activity, List attachments) {
        for (Object item : attachments) {
            if (item instanceof Attachment) {
                addAttachment(activity, (Attachment) item);
            }
        }
    }

    /**
     * Every single add redraws the whole attachment list through loadData(1).
     */
    public static void addAttachment(AttachmentActivity activity, Attachment attachment) {
        activity.attachments.add(attachment);
        activity.attachmentHolder.addAttachment(attachment, new AttachmentListConverter(activity));
        activity.loadData(1);
    }

    public static void setRecording(AttachmentActivity activity, boolean recording) {
        activity.recording = recording;
    }

    public static void setRecordCleared(AttachmentActivity activity, boolean cleared) {
        activity.recordCleared = cleared;
    }

    public static View getRecordingMask(AttachmentActivity activity) {
        return activity.recordingMask;
    }

    public static void openLocalFile(AttachmentActivity activity) {
        activity.startActivityForResult(new Intent(activity, FileManagerActivity.class), REQUEST_LOCAL_FILE);
    }

    public static void openPcFile(AttachmentActivity activity) {
        activity.startActivityForResult(new Intent(activity, CloudFileListActivity.class), REQUEST_CLOUD_FILE);
    }

    public static void choosePicture(AttachmentActivity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICTURE);
    }

    public static void takePicture(AttachmentActivity activity) {
        // The file is named after the current time in the app's external cache directory, and the
        // camera gets a plain file uri to it.
        activity.cameraFile = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
        activity.startActivityForResult(intent, REQUEST_TAKE_PICTURE);
    }

    public static void attachNote(AttachmentActivity activity) {
        activity.startActivityForResult(new Intent(activity, NoteBookSelectorActivity.class), REQUEST_NOTE);
    }

    public static void attachMyResource(AttachmentActivity activity) {
        // Started without a result; the chosen resources come back through the
        // ResourceSelectionCache listener that onCreate set.
        activity.startActivity(new Intent(activity, ResourceListActivity.class));
    }

    /**
     * Opens the same screen under the same request code as openPcFile.
     */
    public static void attachDalneTia(AttachmentActivity activity) {
        activity.startActivityForResult(new Intent(activity, CloudFileListActivity.class), REQUEST_CLOUD_FILE);
    }

    public static void attachQuestion(AttachmentActivity activity) {
        // This ApiUrls is the one in app.api.urls, not the app.common.config class imported above.
        openWebPicker(activity, app.api.urls.ApiUrls.createQaUrl(activity, 5));
    }

    /** Live needs a certified account; once certified the screen loads again. */
    public static void attachLive(AttachmentActivity activity) {
        CertifyHelper.checkCertify(activity, new ReloadCallback(activity));
    }

    /** The conversation picker; the chosen chats come back as "selectedItems". */
    public static void attachChatGroup(AttachmentActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt(IntentExtras.KEY_FROM, IntentExtras.FROM_CHAT_GROUP);
        bundle.putBoolean("choiceModel", true);
        AttachmentManager.getCallMonitor().openConversationPicker(activity, null, bundle, REQUEST_CHAT_GROUP);
    }

    public static void attachLocation(AttachmentActivity activity) {
        AttachmentManager.getPickerLauncher().openLocationPicker(activity, null, null, REQUEST_LOCATION);
    }

    public static void attachGroupList(AttachmentActivity activity) {
        // The loaded groups arrive through the ForwardGroupsCallback that onCreate registered.
        GroupSelectorLauncher.launch(activity);
    }

    public static void attachVideo(AttachmentActivity activity) {
        // The chosen video returns under MediaHelper.REQUEST_CODE_VIDEO_SELECT and is passed to
        // handleVideoUri with a ForwardAttachmentCallback.
        MediaHelper.openVideoSelector(activity);
    }

    public static void attachLocalFile(AttachmentActivity activity) {
        BottomOptionsWindow window = new BottomOptionsWindow();
        // The two choices are offered in this order: local file first, then PC file.
        window.setOnSelectListener(new FileSourceSelector(activity));
        window.showStrings(activity, Arrays.asList(activity.getString(com.fanzhou.R.string.pupop_window_local_file),
                activity.getString(com.fanzhou.R.string.pc_file)));
    }

    public static void attachLinker(AttachmentActivity activity) {
        // No branch of onActivityResult matches REQUEST_LINKER, so the linker's result is read by
        // the extras branches.
        activity.startActivityForResult(new Intent(activity, NoteLinkerActivity.class), REQUEST_LINKER);
    }
}
