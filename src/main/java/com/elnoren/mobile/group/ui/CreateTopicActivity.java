/*
 * Builds and submits a group discussion topic, either a new one or an edit of a topic passed in.
 * onCreate reads the "args" bundle, binds views and listeners, restores a saved draft for new
 * topics, and queues delayed UI tasks on a Handler that every part of the class shares. Images are
 * kept in selectedImages and come from the album picker, the camera or a recent-photo hint.
 * Attachments come from local files uploaded first or from chosen resources. Listener classes
 * reach this state through the static methods that take the activity as their first argument.
 * Submitting passes a certification check, then submitTopic uploads any images and starts an add
 * or edit task.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.OpenableColumns;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.account.verify.CertifyHelper;
import app.attachment.media.FileSaver;
import app.attachment.media.PreferenceUtils;
import app.bottomwindow.BottomOptionsWindow;
import app.chat.forward.ForwardHelper;
import app.common.dialog.CustomDialog;
import app.common.util.ImageLoader;
import app.editor2.EditorFragment;
import app.group.listener.GroupSelectorLauncher;
import app.group.listener2.AttachmentListLoader;
import app.group.listener2.AttachmentRemoveListener;
import app.group.listener2.CameraThumbnailUpdater;
import app.group.listener2.ClassChooseClickListener2;
import app.group.listener2.CreateTopicCallback;
import app.group.listener2.CreateTopicCallback3;
import app.group.listener2.CreateTopicCancelListener;
import app.group.listener2.CreateTopicCancelListener2;
import app.group.listener2.CreateTopicClickListener;
import app.group.listener2.CreateTopicPopupClickListener;
import app.group.listener2.CreateTopicRemindDialogListener;
import app.group.listener2.CreateTopicResultListener;
import app.group.listener2.CreateTopicRevealRunnable;
import app.group.listener2.CreateTopicRunnable;
import app.group.listener2.CreateTopicRunnable2;
import app.group.listener2.CreateTopicRunnable3;
import app.group.listener2.CreateTopicRunnable5;
import app.group.listener2.CreateTopicTouchListener;
import app.group.listener2.DialogDismissListener;
import app.group.listener2.FileSourcePickListener;
import app.group.listener2.FilesUploadCallback;
import app.group.listener2.GroupSelectCallback2;
import app.group.listener2.GroupSelectCallback3;
import app.group.listener2.ImageGridAdapter;
import app.group.listener2.LoadTopicThread;
import app.group.listener2.MediaScanRunnable;
import app.group.listener2.PublishTaskListener;
import app.group.listener2.TopicDialogClickListener;
import app.group.listener2.TopicFilesUploadCallback;
import app.group.listener2.TopicGridItemLongClickListener;
import app.group.listener2.TopicImageUploadCallback;
import app.group.listener2.TopicImageClickListener;
import app.group.listener2.TopicPopupDeleteListener;
import app.group.listener2.TopicViewResetTask;
import app.group.reply.TopicUploadTask;
import app.group.reply.TopicUploadTask2;
import app.group.upload.ImageUploader;
import app.misavio.listener.TopicImageAdapter;
import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;
import com.elnoren.bookshelf.imports.ImportFileInfo;
import app.note.listener.SelectGroupNotePopup;
import app.resource.ui.ResourceSelectionCache;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicEditResult;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.TopicUploadParam;
import com.elnoren.mobile.group.widget.TopicGridView;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.common.ImageItem;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TData;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 群讨论：新建/编辑话题。标题、正文（HTML 编辑器 EditorFragment）、图片与附件，提交到 "args" 中的小组与文件夹。
 */
public class CreateTopicActivity extends FragmentActivity {

    /**
     * Request codes that onActivityResult dispatches on, alongside
     * EditorFragment.REQUEST_FILE_PICK for picked local files.
     */
    public static final int REQUEST_PREVIEW_IMAGE = 65315;
    public static final int REQUEST_CAMERA = 62241;
    /**
     * SharedPreferences file that holds drafts; each key inside it is draftKey() plus a suffix
     * such as "_title".
     */
    private static final String DRAFT_PREFS = "topic_draft";

    /**
     * 提醒选项：位置即提交时的 remind 值。
     */
    public static class OptionSelector {
        public final CreateTopicActivity owner;

        public OptionSelector(CreateTopicActivity owner) {
            this.owner = owner;
        }

        /**
         * The position is stored as the remind value that submitTopic sends, and only the view at
         * that index is marked selected. For example, position 1 selects optionViews[1], deselects
         * optionViews[0] and sets remind to 1. The option panel closes in every case.
         */
        public static void onOptionSelected(OptionSelector selector, int position) {
            selector.owner.remind = position;
            for (int i = 0; i < selector.owner.optionViews.size(); i++) {
                selector.owner.optionViews.get(i).setSelected(i == position);
            }
            selector.owner.optionPanel.setVisibility(View.GONE);
        }

        /**
         * Reminding the members is offered only where the group lets its members add members; a
         * remind already chosen falls back to none.
         */
        public void setAddMemberAllowed(boolean allowed) {
            // Index 1 is the remind option, because onCreate adds the "none" view first and the
            // "remind" view second.
            owner.optionViews.get(1).setVisibility(allowed ? View.VISIBLE : View.GONE);
            if (!allowed && owner.remind == 1) {
                onOptionSelected(this, 0);
            }
        }
    }

    /**
     * 最近照片提示的点击：把照片放进已选图片的 position 处。
     */
    public static class Listener {
        /**
         * Holds the photo and the insertion index captured when the hint was bound;
         * onRecentPictureShown passes the size of selectedImages at that moment as the index.
         */
        public final CreateTopicActivity owner;
        private final ImageItem data;
        private final int position;

        public Listener(CreateTopicActivity owner, ImageItem data, int position) {
            this.owner = owner;
            this.data = data;
            this.position = position;
        }

        public static ImageItem getData(Listener listener) {
            return listener.data;
        }

        public static int getPosition(Listener listener) {
            return listener.position;
        }
    }

    /**
     * Must be assigned before onRecentPictureShown runs, because that method reads its token time
     * and wraps it in a Listener.
     */
    public ImageItem recentImage;

    /**
     * Created with the activity on the main thread, so every task posted here runs on the UI
     * thread; onDestroy removes all pending tasks so none touch a finished activity.
     */
    private final Handler handler = new Handler();
    private final Gson gson = new Gson();
    /**
     * Started in onCreate and stopped in onDestroy, so it lives exactly as long as this screen.
     */
    private final FileSaver fileSaver = new FileSaver();
    /**
     * Both image adapters, the album intent and the upload param share this one list by reference.
     * It is changed in place, with clear, add and addAll, and never reassigned, so every holder
     * sees the same contents.
     */
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * Serialized to JSON with gson both for the draft and for the attachment field of the upload
     * param.
     */
    private final ArrayList<Attachment> attachments = new ArrayList<>();
    /**
     * The index of each view equals the remind value it stands for.
     */
    private final List<View> optionViews = new ArrayList<>();
    private List selectedGroups = new ArrayList();

    private Bundle args;
    private Group group;
    private Topic topic;
    private TopicFolder folder;
    private int sourceType;
    private int openMode;
    private int maxW;
    /**
     * Zero means nobody is reminded; one means the members are reminded, as set by the option
     * views and the positive and negative choices.
     */
    private int remind;
    private OptionSelector optionSelector;
    private int toolbarState;
    /**
     * While true, onBackPressed does nothing, so the screen can't be left in the middle of an
     * upload.
     */
    private boolean submitting;
    /**
     * Restored from the draft or generated at the first submit and then kept, so repeated submits
     * of one new topic send the same uuid.
     */
    private String draftUuid;
    /**
     * Camera output file; a camera result adds an image only when this is non-null.
     */
    private File tempFile;
    private String saveName;

    private EditText titleEdit;
    private EditText contentEdit;
    private TextView groupSelectView;
    private TextView submitButton;
    private View loadingView;
    private View forwardView;
    private View dropDownAnchor;
    private View inputLayout;
    private View panelLayout;
    private View editLayout;
    private View attachmentPanel;
    private View emojiPanel;
    private View morePanel;
    private View toolbarLayout;
    private View maskView;
    private View optionPanel;
    private View commonPanel;
    private View modePanel;
    private View defaultPanel;
    private View recentPictureView;
    private ImageView recentPictureImage;
    private ImageView toggleIcon;
    private ViewPager viewPager;
    private TopicGridView gridView;
    private RecyclerView imageList;
    private ImageGridAdapter itemAdapter;
    private AttachmentViewLayout attachmentLayout;
    private EditorFragment editorFragment;

    private SelectGroupNotePopup selectGroupPopup;
    private PopupWindow groupPopupWindow;
    /**
     * Holds either the add task or the edit task, depending on which branch submitTopic took.
     */
    private MyAsyncTask<TopicUploadParam, Integer, TData<TopicEditResult>> uploadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_topic);
        // The Bundle is replaced by an empty one when the extra is missing, so every getter below
        // returns null or its default instead of failing.
        args = getIntent().getBundleExtra("args");
        if (args == null) {
            args = new Bundle();
        }
        group = args.getParcelable("groupInfo");
        topic = args.getParcelable("topic");
        folder = args.getParcelable("folder");
        // "from" takes priority and "source" is the fallback; a bundle holding only source=3 gives
        // 3, and one with neither gives 0.
        sourceType = args.getInt("from", args.getInt("source", 0));
        openMode = args.getInt("openMode", 0);
        maxW = args.getInt("maxW", 0);

        titleEdit = (EditText) findViewById(R.id.et_topic_title);
        contentEdit = (EditText) findViewById(R.id.et_topic_content);
        groupSelectView = (TextView) findViewById(R.id.tv_topic_group);
        submitButton = (TextView) findViewById(R.id.btn_topic_submit);
        loadingView = findViewById(R.id.topic_loading);
        forwardView = findViewById(R.id.topic_forward_view);
        dropDownAnchor = findViewById(R.id.topic_title_bar);
        inputLayout = findViewById(R.id.topic_input_layout);
        panelLayout = findViewById(R.id.topic_panel_layout);
        editLayout = findViewById(R.id.topic_edit_layout);
        attachmentPanel = findViewById(R.id.topic_attachment_panel);
        emojiPanel = findViewById(R.id.topic_emoji_panel);
        morePanel = findViewById(R.id.topic_more_panel);
        toolbarLayout = findViewById(R.id.topic_toolbar);
        maskView = findViewById(R.id.topic_mask);
        optionPanel = findViewById(R.id.topic_option_panel);
        commonPanel = findViewById(R.id.topic_common_panel);
        modePanel = findViewById(R.id.topic_mode_panel);
        defaultPanel = findViewById(R.id.topic_default_panel);
        recentPictureView = findViewById(R.id.topic_recent_picture);
        recentPictureImage = (ImageView) findViewById(R.id.iv_topic_recent_picture);
        toggleIcon = (ImageView) findViewById(R.id.iv_topic_toggle);
        viewPager = (ViewPager) findViewById(R.id.topic_view_pager);
        gridView = (TopicGridView) findViewById(R.id.topic_image_grid);
        imageList = (RecyclerView) findViewById(R.id.rv_topic_images);
        attachmentLayout = (AttachmentViewLayout) findViewById(R.id.topic_attachment_layout);
        // The order of these two adds fixes the index that OptionSelector uses: 0 for none and 1
        // for remind.
        optionViews.add(findViewById(R.id.tv_topic_option_none));
        optionViews.add(findViewById(R.id.tv_topic_option_remind));

        // The grid adapter and the recycler adapter are given the same selectedImages list, so one
        // change shows in both after updateViews.
        itemAdapter = new ImageGridAdapter(this, selectedImages);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        imageList.setAdapter(itemAdapter);
        gridView.setAdapter(new TopicImageAdapter(this, selectedImages));
        gridView.setOnItemClickListener(new TopicImageClickListener(this));
        gridView.setOnItemLongClickListener(new TopicGridItemLongClickListener(this));
        attachmentLayout.setOnAttachmentRemovedListener(new AttachmentRemoveListener(this));
        groupSelectView.setOnClickListener(new CreateTopicPopupClickListener(this));
        contentEdit.setOnTouchListener(new CreateTopicTouchListener(this));
        optionSelector = new OptionSelector(this);
        for (int i = 0; i < optionViews.size(); i++) {
            // Each option view's listener receives its own index, which becomes the remind value.
            optionViews.get(i).setOnClickListener(new ClassChooseClickListener2(optionSelector, i));
        }
        toggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the options panel open, a tap posts the reset task instead of hiding the
                // panel here. With it closed, the keyboard is hidden before the panel is shown.
                if (optionPanel.getVisibility() == View.VISIBLE) {
                    handler.post(new TopicViewResetTask(CreateTopicActivity.this));
                } else {
                    hideKeyboard();
                    optionPanel.setVisibility(View.VISIBLE);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are disabled at once to block double submission; submitTopic turns them
                // back on when validation fails.
                v.setClickable(false);
                CertifyHelper.checkCertify(CreateTopicActivity.this, new CreateTopicCallback(CreateTopicActivity.this));
            }
        });
        findViewById(R.id.iv_topic_add_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> options = new ArrayList<>();
                // The two sources are listed in this order, local file first and PC file second,
                // for the selection listener.
                options.add(getString(R.string.pupop_window_local_file));
                options.add(getString(R.string.pc_file));
                BottomOptionsWindow window = new BottomOptionsWindow();
                window.setOnSelectListener(new FileSourcePickListener(CreateTopicActivity.this));
                window.showStrings(CreateTopicActivity.this, options);
            }
        });
        // The listener is registered on the shared ResourceSelectionCache instance, so chosen
        // resources are delivered back to this activity.
        ResourceSelectionCache.getInstance().setListener(new CreateTopicResultListener(this));

        // The editor fragment receives the same args bundle that this activity reads.
        editorFragment = new EditorFragment(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.topic_editor_container, editorFragment).commit();

        // Editing pre-fills the fields from the topic and skips the draft. A new topic restores
        // the draft, keyed by the group already read from args, or by "draft_" alone when there is
        // none.
        if (topic != null) {
            titleEdit.setText(topic.getTitle());
            contentEdit.setText(topic.getContent());
        } else {
            restoreDraft();
        }
        // With no group, updateViews keeps submit disabled until the selector callback supplies
        // one.
        if (group != null) {
            setGroupInfo(this, group);
        } else {
            GroupSelectorLauncher.getInstance().setLoadListener(new GroupSelectCallback2(this));
        }
        // The reminder dialog shows while the stored value is still 0, which is also the default
        // when the key was never written.
        if (PreferenceUtils.getInt(this, "createTopicRemind", 0) == 0) {
            new CustomDialog(this).setTitleText(getString(R.string.create_topic_remind))
                    .setOkButton(getString(R.string.create_topic_known), new CreateTopicRemindDialogListener(this)).show();
        }
        fileSaver.start(this);
        // The first task runs on the next loop pass; the two others are posted 300 ms later, in
        // this order.
        handler.post(new CreateTopicRunnable2(this));
        handler.postDelayed(new CreateTopicRunnable3(this), 300L);
        handler.postDelayed(new CreateTopicRevealRunnable(this), 300L);
        updateViews(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PREVIEW_IMAGE && data != null) {
            // The album returns the whole selection, which replaces the current images in place
            // rather than adding to them.
            List<ImageItem> items = (List<ImageItem>) data.getSerializableExtra("selectedBmp");
            if (items != null) {
                selectedImages.clear();
                selectedImages.addAll(items);
            }
            updateViews(this);
        } else if (requestCode == EditorFragment.REQUEST_FILE_PICK && data != null && data.getData() != null) {
            // Content from the picker is copied to a local file first; a null path means the copy
            // failed and nothing is uploaded.
            String path = copyToCache(data.getData());
            if (path != null) {
                uploadLocalFile(new ImportFileInfo(path));
            }
        } else if (requestCode == REQUEST_CAMERA && tempFile != null) {
            ImageItem item = new ImageItem();
            item.setImagePath(tempFile.getAbsolutePath());
            selectedImages.add(item);
            handler.post(new MediaScanRunnable(this));
            updateViews(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed entirely while a submit is running.
        if (submitting) {
            return;
        }
        // A form with no title, content, images or attachments closes without asking.
        if (titleEdit.getText().length() == 0 && contentEdit.getText().length() == 0
                && selectedImages.isEmpty() && attachments.isEmpty()) {
            discardTopic();
            return;
        }
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitleText(getString(R.string.create_topic_quit));
        // Edit mode and new mode use different discard listeners; both buttons are labelled
        // "discard".
        if (isEditing(this)) {
            dialog.setCancelButton(getString(R.string.create_topic_discard), new CreateTopicCancelListener2(this));
        } else {
            dialog.setCancelButton(getString(R.string.create_topic_discard), new TopicDialogClickListener(this, true));
        }
        dialog.setOkButton(getString(R.string.create_topic_keep), new CreateTopicCancelListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        fileSaver.stop();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** 本地文件先传到云盘，成功后作为云盘附件加入话题。 */
    private void uploadLocalFile(ImportFileInfo file) {
        // The progress popup and the upload task are wired to each other: the task reports to a
        // callback that holds the popup and file, and the popup's listener holds the task.
        UploadProgressPopup popup = new UploadProgressPopup(this, getWindow().getDecorView());
        UploadTask2 task = new UploadTask2(file, this);
        task.setListener(new TopicImageUploadCallback(this, popup, file));
        popup.setListener(new PublishTaskListener(this, task));
        task.execute(new String[0]);
    }

    /** 选取的内容复制到缓存目录，得到可上传的本地文件路径。 */
    private String copyToCache(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The last path segment is the fallback name; the provider's DISPLAY_NAME replaces it when
        // the query returns a non-null one.
        String name = uri.getLastPathSegment();
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        // getName() strips any directory part, so the copy always lands directly in the cache
        // directory, and "file" is used when no name was found. For example, "docs/a.pdf" becomes
        // cacheDir/a.pdf.
        File out = new File(getCacheDir(), new File(name != null ? name : "file").getName());
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // A provider that returns no stream yields null, and the caller then skips the upload.
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            // The stream is copied in 8 KiB chunks until read returns -1.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            // Both streams are closed on every path, and errors while closing are ignored.
            try {
                if (in != null) {
                    in.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    public void discardTopic() {
        // The keyboard is hidden before finishing; no draft is written on this path.
        hideKeyboard();
        finish();
    }

    public void hideKeyboard() {
        // Falls back to the title field when no view has focus, so there is always a window token
        // to use.
        ImageLoader.hideSoftInput(this, getCurrentFocus() != null ? getCurrentFocus() : titleEdit);
    }

    public void setSelectedGroups(List groups) {
        // The first group becomes the active group. An empty list is still stored, but the
        // previous group stays.
        selectedGroups = groups;
        if (!groups.isEmpty()) {
            setGroup(this, (Group) groups.get(0));
            setGroupInfo(this, group);
        }
    }

    public void onEditSuccess(TopicEditResult result) {
        // Requires edit mode, where topic is non-null. The topic is updated from the fields and
        // returned as the result; the activity is not finished here.
        topic.setTitle(titleEdit.getText().toString());
        topic.setContent(contentEdit.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("topic", (android.os.Parcelable) topic);
        setResult(RESULT_OK, intent);
    }

    public void addAttachments(List list) {
        attachments.addAll(list);
        refreshAttachments(this);
    }

    /** 保存的草稿：标题、正文与附件，以小组为键。 */
    private String draftKey() {
        // Drafts are scoped per group: group id 42 gives keys like "draft_42_title", and with no
        // group the keys start "draft__".
        return "draft_" + (group != null ? group.getId() : "");
    }

    private void restoreDraft() {
        SharedPreferences prefs = getSharedPreferences(DRAFT_PREFS, Context.MODE_PRIVATE);
        // Missing keys give empty text and a null uuid, so a fresh group starts with a blank form.
        titleEdit.setText(prefs.getString(draftKey() + "_title", ""));
        contentEdit.setText(prefs.getString(draftKey() + "_content", ""));
        draftUuid = prefs.getString(draftKey() + "_uuid", null);
        String json = prefs.getString(draftKey() + "_attachments", null);
        if (!TextUtils.isEmpty(json)) {
            // AttachmentListLoader supplies the generic list type that Gson needs to rebuild
            // Attachment objects.
            List<Attachment> saved = gson.fromJson(json, new AttachmentListLoader(this).getType());
            attachments.addAll(saved);
        }
    }

    public static void clearDraft(CreateTopicActivity activity) {
        // Removes all five keys that saveDraftJson writes for the current group.
        activity.getSharedPreferences(DRAFT_PREFS, Context.MODE_PRIVATE).edit()
                .remove(activity.draftKey() + "_title")
                .remove(activity.draftKey() + "_content")
                .remove(activity.draftKey() + "_uuid")
                .remove(activity.draftKey() + "_attachments")
                .remove(activity.draftKey() + "_json").apply();
    }

    public static void saveDraftJson(CreateTopicActivity activity, String json) {
        // Writes the current fields, uuid and attachment JSON under the current group's keys;
        // apply() saves in the background.
        activity.getSharedPreferences(DRAFT_PREFS, Context.MODE_PRIVATE).edit()
                .putString(activity.draftKey() + "_title", activity.titleEdit.getText().toString())
                .putString(activity.draftKey() + "_content", activity.contentEdit.getText().toString())
                .putString(activity.draftKey() + "_uuid", activity.draftUuid)
                .putString(activity.draftKey() + "_attachments", activity.gson.toJson(activity.attachments))
                .putString(activity.draftKey() + "_json", json).apply();
    }

    public static List convertGroups(CreateTopicActivity activity, ArrayList<Group> groups) {
        // Groups that are null or have a null id are dropped; the rest keep their order.
        List<Group> result = new ArrayList<>();
        for (Group g : groups) {
            if (g != null && g.getId() != null) {
                result.add(g);
            }
        }
        return result;
    }

    public static List<ImageItem> getSelectedImages(CreateTopicActivity activity) {
        // Returns the live list rather than a copy, so callers that change it must call
        // updateViews for the screen to match.
        return activity.selectedImages;
    }

    public static List<ImageItem> getImageItems(CreateTopicActivity activity) {
        // Returns the same live list as getSelectedImages.
        return activity.selectedImages;
    }

    public static ImageGridAdapter getItemAdapter(CreateTopicActivity activity) {
        return activity.itemAdapter;
    }

    /** 删掉一张图后丢弃未完成的重传，下次上传按当前的图片重新开始。 */
    public static void onItemRemoved(CreateTopicActivity activity) {
        ImageUploader.getPendingImages(ImageUploader.getInstance(activity)).clear();
    }

    public static void showImageMenu(CreateTopicActivity activity, View view, int position) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_topic_image_menu, null);
        // The menu is as wide as the tapped cell and is focusable, so a tap outside it dismisses
        // it. The delete listener receives the popup and the position.
        PopupWindow popup = new PopupWindow(content, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content.findViewById(R.id.tv_topic_image_delete).setOnClickListener(new TopicPopupDeleteListener(activity, popup, position));
        popup.showAsDropDown(view);
    }

    public static void updateViews(CreateTopicActivity activity) {
        // Both image views are refreshed, the recycler is hidden when there are no images, and
        // submit is enabled only while a group is set.
        activity.gridView.notifyDataSetChanged();
        activity.itemAdapter.refresh();
        activity.imageList.setVisibility(activity.selectedImages.isEmpty() ? View.GONE : View.VISIBLE);
        activity.submitButton.setEnabled(activity.group != null);
    }

    public static TopicGridView getController(CreateTopicActivity activity) {
        return activity.gridView;
    }

    public static MyAsyncTask<TopicUploadParam, Integer, TData<TopicEditResult>> getUploadTask(CreateTopicActivity activity) {
        return activity.uploadTask;
    }

    public static void onCertifyPassed(CreateTopicActivity activity) {
        // Continues the submit flow through a posted runnable, so it runs on the UI thread after
        // the certification callback returns.
        activity.handler.post(new CreateTopicRunnable(activity));
    }

    /** 组装参数；有图片先上传图片，回调里再提交话题。 */
    public static void submitTopic(CreateTopicActivity activity) {
        // A missing group or a blank title, such as "   " after trim, aborts the submit and
        // re-enables clicks so the user can try again.
        if (activity.group == null || activity.titleEdit.getText().toString().trim().length() == 0) {
            activity.submitButton.setClickable(true);
            return;
        }
        activity.loadingView.setVisibility(View.VISIBLE);
        // The uuid is created only once, so later attempts reuse the same value.
        if (activity.draftUuid == null) {
            activity.draftUuid = UUID.randomUUID().toString();
        }
        // The current account is dereferenced directly, so a signed-in account is expected here.
        Account account = AccountManager.getInstance().getCurrentAccount();
        TopicUploadParam param = new TopicUploadParam();
        param.setCircleId(activity.group.getId());
        param.setGroupBBSId(activity.group.getBbsid());
        param.setUid(account.getUid());
        param.setTitle(activity.titleEdit.getText().toString());
        param.setContent(activity.contentEdit.getText().toString());
        // The param holds the live image list, not a snapshot.
        param.setFiles(activity.selectedImages);
        param.setUuid(activity.draftUuid);
        if (activity.folder != null) {
            param.setFolderId(String.valueOf(activity.folder.getId()));
        }
        param.setAttachment(activity.gson.toJson(activity.attachments));
        param.setRemind(activity.remind);
        // The task is chosen here, but only started below, either directly or from an image-upload
        // callback.
        if (isEditing(activity)) {
            // 编辑：按话题的 uuid 更新原话题，而不是新发一个
            param.setUuid(activity.topic.getUuid());
            TopicUploadTask2 editTask = new TopicUploadTask2(activity);
            editTask.setCallback(new CreateTopicCallback3(activity));
            activity.uploadTask = editTask;
        } else {
            TopicUploadTask addTask = new TopicUploadTask(activity);
            addTask.setTaskCallback(new CreateTopicCallback3(activity));
            activity.uploadTask = addTask;
        }
        // With no images the task starts at once. Otherwise the images are uploaded first, and the
        // callback, chosen by whether the param's files URL is empty, goes on with the submit.
        if (activity.selectedImages.isEmpty()) {
            activity.uploadTask.start(new TopicUploadParam[]{param});
        } else if (TextUtils.isEmpty(param.getFilesUrl())) {
            ImageUploader.getInstance(activity).upload(activity.selectedImages, new TopicFilesUploadCallback(activity, param));
        } else {
            ImageUploader.getInstance(activity).upload(activity.selectedImages, new FilesUploadCallback(activity, param));
        }
    }

    public static View getForwardView(CreateTopicActivity activity) {
        return activity.forwardView;
    }

    public static void setGroup(CreateTopicActivity activity, Group group) {
        // Only stores the group; setGroupInfo updates the label and the submit state.
        activity.group = group;
    }

    public static void setGroupInfo(CreateTopicActivity activity, Group group) {
        // A null group clears the label, and updateViews then disables submit.
        activity.groupSelectView.setText(group != null ? group.getName() : "");
        updateViews(activity);
    }

    public static Group getGroup(CreateTopicActivity activity) {
        return activity.group;
    }

    public static OptionSelector getPermissionHelper(CreateTopicActivity activity) {
        return activity.optionSelector;
    }

    public static void onGroupSelected(CreateTopicActivity activity) {
        // The mask is hidden before the follow-up runnable is posted.
        clearSelection(activity);
        activity.handler.post(new CreateTopicRunnable5(activity));
    }

    public static void refreshGroups(CreateTopicActivity activity) {
        // The load listener is replaced before launching, so the result reaches
        // GroupSelectCallback3 and not the callback set in onCreate.
        GroupSelectorLauncher.getInstance().setLoadListener(new GroupSelectCallback3(activity));
        GroupSelectorLauncher.launch(activity);
    }

    public static SelectGroupNotePopup getSelectGroupPopup(CreateTopicActivity activity) {
        return activity.selectGroupPopup;
    }

    public static void setSelectGroupPopup(CreateTopicActivity activity, SelectGroupNotePopup popup) {
        activity.selectGroupPopup = popup;
    }

    public static PopupWindow getGroupPopupWindow(CreateTopicActivity activity) {
        return activity.groupPopupWindow;
    }

    public static void setGroupPopupWindow(CreateTopicActivity activity, PopupWindow window) {
        activity.groupPopupWindow = window;
    }

    public static void clearSelection(CreateTopicActivity activity) {
        // Only hides the mask; the popup fields are left as they are.
        activity.maskView.setVisibility(View.GONE);
    }

    public static TextView getGroupSelectView(CreateTopicActivity activity) {
        return activity.groupSelectView;
    }

    public static void beforeShowGroupSelect(CreateTopicActivity activity) {
        // Shows the mask and posts a reset of the panels before the group selector opens.
        activity.maskView.setVisibility(View.VISIBLE);
        hidePanels(activity);
    }

    public static View getDropDownAnchor(CreateTopicActivity activity) {
        return activity.dropDownAnchor;
    }

    /** 延迟一步：后台读取最近一张照片，读完在界面线程提示。 */
    public static void runDelayedTask(CreateTopicActivity activity) {
        new LoadTopicThread(activity).start();
    }

    public static FileSaver getLoader(CreateTopicActivity activity) {
        return activity.fileSaver;
    }

    public static Handler getHandler(CreateTopicActivity activity) {
        return activity.handler;
    }

    public static View getRecentPictureView(CreateTopicActivity activity) {
        return activity.recentPictureView;
    }

    public static ImageView getRecentPictureImage(CreateTopicActivity activity) {
        return activity.recentPictureImage;
    }

    public static void onRecentPictureShown(CreateTopicActivity activity) {
        // Records the token time of the shown photo under "last_picture_time" in the
        // "recent_picture" preferences.
        activity.getSharedPreferences("recent_picture", Context.MODE_PRIVATE).edit()
                .putLong("last_picture_time", activity.recentImage.getTokenTime()).apply();
        // A tap on the hint inserts the photo at the size the selection has now, which is the end
        // of the list.
        activity.recentPictureView.setOnClickListener(new CreateTopicClickListener(
                new Listener(activity, activity.recentImage, activity.selectedImages.size())));
    }

    public static void performAction(CreateTopicActivity activity, ImageItem data, int position) {
        // Math.min clamps the stored index to the current size. A hint bound at size 3, when the
        // list has since shrunk to 1, inserts at 1 instead of throwing.
        activity.selectedImages.add(Math.min(position, activity.selectedImages.size()), data);
        activity.recentPictureView.setVisibility(View.GONE);
        updateViews(activity);
    }

    public static File getTempFile(CreateTopicActivity activity) {
        return activity.tempFile;
    }

    public static String getSaveName(CreateTopicActivity activity) {
        return activity.saveName;
    }

    /** The remind choice's yes: the members are reminded of the topic. */
    public static void applyPositiveChoice(CreateTopicActivity activity) {
        // Only stores the value; refreshChoiceState must run before the option views show it.
        activity.remind = 1;
    }

    /** The remind choice's no. */
    public static void applyNegativeChoice(CreateTopicActivity activity) {
        activity.remind = 0;
    }

    /** The remind options show the choice made, and their panel closes. */
    public static void refreshChoiceState(CreateTopicActivity activity) {
        OptionSelector.onOptionSelected(activity.optionSelector, activity.remind);
    }

    public static void notifyUploadFinished(CreateTopicActivity activity) {
        // Hides the loading view and refreshes the images and the submit state.
        activity.loadingView.setVisibility(View.GONE);
        updateViews(activity);
    }

    public static ViewPager getViewPager(CreateTopicActivity activity) {
        return activity.viewPager;
    }

    public static View getEditLayout(CreateTopicActivity activity) {
        return activity.editLayout;
    }

    public static View getAttachmentPanel(CreateTopicActivity activity) {
        return activity.attachmentPanel;
    }

    public static View getEmojiPanel(CreateTopicActivity activity) {
        return activity.emojiPanel;
    }

    public static View getMorePanel(CreateTopicActivity activity) {
        return activity.morePanel;
    }

    public static View getToolbarLayout(CreateTopicActivity activity) {
        return activity.toolbarLayout;
    }

    public static ImageView getToggleIcon(CreateTopicActivity activity) {
        return activity.toggleIcon;
    }

    public static void setToolbarState(CreateTopicActivity activity, int state) {
        activity.toolbarState = state;
    }

    public static View getMaskView(CreateTopicActivity activity) {
        return activity.maskView;
    }

    public static View getOptionPanel(CreateTopicActivity activity) {
        return activity.optionPanel;
    }

    public static void hideKeyboard(CreateTopicActivity activity) {
        activity.hideKeyboard();
    }

    public static void showKeyboard(CreateTopicActivity activity) {
        // The title is focused first so the soft keyboard attaches to it.
        activity.titleEdit.requestFocus();
        ImageLoader.showSoftInput(activity, activity.titleEdit);
    }

    public static void hidePanels(CreateTopicActivity activity) {
        // The reset is posted, not run now, so it happens after the current event finishes.
        activity.handler.post(new TopicViewResetTask(activity));
    }

    public static void openImagePicker(CreateTopicActivity activity) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        // The current selection goes to the album, and its result replaces this list in
        // onActivityResult.
        intent.putExtra("selectedBmp", activity.selectedImages);
        activity.startActivityForResult(intent, REQUEST_PREVIEW_IMAGE);
    }

    public static int getOpenMode(CreateTopicActivity activity) {
        return activity.openMode;
    }

    public static View getCommonPanel(CreateTopicActivity activity) {
        return activity.commonPanel;
    }

    public static View getModePanel(CreateTopicActivity activity) {
        return activity.modePanel;
    }

    public static View getDefaultPanel(CreateTopicActivity activity) {
        return activity.defaultPanel;
    }

    public static View getInputLayout(CreateTopicActivity activity) {
        return activity.inputLayout;
    }

    public static View getPanelLayout(CreateTopicActivity activity) {
        return activity.panelLayout;
    }

    public static void setSubmitting(CreateTopicActivity activity, boolean submitting) {
        // This flag decides whether onBackPressed is allowed to act.
        activity.submitting = submitting;
    }

    public static View getLoadingView(CreateTopicActivity activity) {
        return activity.loadingView;
    }

    public static boolean isEditing(CreateTopicActivity activity) {
        // applyResultData assigns a topic after a successful add, after which this returns true
        // and later submits take the edit path.
        return activity.topic != null;
    }

    public static void applyResultData(CreateTopicActivity activity, TData<TopicEditResult> data) {
        // A new Topic is built from the returned id and the current field text; the result's data
        // is dereferenced without a null check.
        activity.topic = new Topic();
        activity.topic.setId(data.getData().getTopicId());
        activity.topic.setTitle(activity.titleEdit.getText().toString());
        activity.topic.setContent(activity.contentEdit.getText().toString());
    }

    public static Parcelable getTopic(CreateTopicActivity activity) {
        return activity.topic;
    }

    public static void setDraftUuid(CreateTopicActivity activity, String uuid) {
        activity.draftUuid = uuid;
    }

    public static EditText getTitleEdit(CreateTopicActivity activity) {
        return activity.titleEdit;
    }

    public static EditText getContentEdit(CreateTopicActivity activity) {
        return activity.contentEdit;
    }

    public static List<Attachment> getAttachments(CreateTopicActivity activity) {
        return activity.attachments;
    }

    public static int getSourceType(CreateTopicActivity activity) {
        return activity.sourceType;
    }

    public static TextView getSubmitButton(CreateTopicActivity activity) {
        return activity.submitButton;
    }

    public static void finishCreate(CreateTopicActivity activity) {
        // Saves the current form as a draft with a null JSON value, then closes the activity.
        saveDraftJson(activity, null);
        activity.finish();
    }

    public static void refreshAttachments(CreateTopicActivity activity) {
        // The layout is refreshed from the list and hidden when the list is empty.
        activity.attachmentLayout.setAttachments(activity.attachments, AttachmentView.TYPE_NORMAL);
        activity.attachmentLayout.setVisibility(activity.attachments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static void addAttachment(CreateTopicActivity activity, Attachment attachment) {
        activity.attachments.add(attachment);
        refreshAttachments(activity);
    }

    public static List<Attachment> convertResources(CreateTopicActivity activity, List<Resource> resources) {
        Account account = AccountManager.getInstance().getCurrentAccount();
        List<Attachment> result = new ArrayList<>();
        for (Resource resource : resources) {
            // Resources for which ForwardHelper returns null are skipped, so the result can be
            // shorter than the input.
            Attachment attachment = ForwardHelper.fromResource(resource, account);
            if (attachment != null) {
                result.add(attachment);
            }
        }
        return result;
    }

    public static void openLocalFile(CreateTopicActivity activity) {
        // Any MIME type may be chosen; CATEGORY_OPENABLE limits the choice to items that can be
        // opened as streams, which copyToCache needs.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, EditorFragment.REQUEST_FILE_PICK);
    }

    public static void openPcFile(CreateTopicActivity activity) {
        // Only shows a hint dialog; nothing is picked or added on this path.
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitleText(activity.getString(R.string.create_topic_pc_file_hint));
        dialog.setOkButton(activity.getString(R.string.create_topic_known), new DialogDismissListener(activity, dialog));
        dialog.show();
    }
}
